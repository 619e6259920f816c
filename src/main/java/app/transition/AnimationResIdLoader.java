/*
 * Loads a fresh Animation from an animation resource id through AnimationUtils on each build call,
 * so every caller gets its own instance.
 */
package app.transition;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class AnimationResIdLoader implements AnimationBuilder {
  public final int animationId;

  public AnimationResIdLoader(int resourceId) {
    this.animationId = resourceId;
  }

  @Override
  public Animation build(Context context) {
    return AnimationUtils.loadAnimation(context, animationId);
  }
}
