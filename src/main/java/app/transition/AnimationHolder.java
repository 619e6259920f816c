/*
 * Wraps one pre-built Animation and returns that same instance from every build call, ignoring the
 * Context.
 */
package app.transition;

import android.content.Context;
import android.view.animation.Animation;

public final class AnimationHolder implements AnimationBuilder {
  public final Animation animation;

  public AnimationHolder(Animation animation) {
    this.animation = animation;
  }


  @Override
  public Animation build(Context context) {
    return animation;
  }
}
