/*
 * Plays an Animation on the view behind a Glide ViewTarget. Any running animation is cleared
 * first, then a new one is built from the view's Context and started. The result is false on every
 * path, including when the view is null.
 */
package app.transition;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.bumptech.glide.request.target.ViewTarget;

public final class AnimationTransition implements TransitionStrategy {
  public final AnimationBuilder animationBuilder;

  public AnimationTransition(AnimationBuilder animationBuilder) {
    this.animationBuilder = animationBuilder;
  }

  @Override
  public boolean transition(Object current, TransitionTarget target) {
    // The target must be a Glide ViewTarget. A null view skips the animation.
    View targetView = ((ViewTarget<?, ?>)target).getView();
    if (targetView != null) {
      targetView.clearAnimation();
      Context context = targetView.getContext();
      Animation animation = animationBuilder.build(context);
      targetView.startAnimation(animation);
    }
    return false;
  }
}
