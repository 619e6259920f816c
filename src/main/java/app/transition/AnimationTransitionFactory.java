package app.transition;

import android.view.animation.Animation;

import com.bumptech.glide.load.DataSource;

/**
 * A factory class that produces a generic transition that either does no transition, or does a
 * generic android framework animation on a view.
 */
public final class AnimationTransitionFactory implements TransitionFactory {
  public final AnimationBuilder animationBuilder;
  /**
   * Created on the first animated build and reused for all later ones.
   */
  public AnimationTransition cachedTransition;
  public AnimationTransitionFactory(Animation animation) {
    this(new AnimationHolder(animation));
  }

  public AnimationTransitionFactory(int animationId) {
    this(new AnimationResIdLoader(animationId));
  }

  public AnimationTransitionFactory(AnimationBuilder animationBuilder) {
    this.animationBuilder = animationBuilder;
  }

  @Override
  public TransitionStrategy build(DataSource dataSource, boolean isFirstResource) {
    // Memory-cache hits and calls with the flag false get no animation. All other loads share one
    // AnimationTransition.
    if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
      return NoTransition.get();
    }
    if (cachedTransition == null) {
      cachedTransition = new AnimationTransition(animationBuilder);
    }
    return cachedTransition;
  }
}
