package app.transition;

import android.content.Context;
import android.view.animation.Animation;

/**
 * Builds instances of {@link Animation} to be started on {@link android.view.View#startAnimation(Animation)}.
 */
public interface AnimationBuilder {
  /**
   * Called with the target view's context each time a transition starts.
   */
  Animation build(Context context);
}
