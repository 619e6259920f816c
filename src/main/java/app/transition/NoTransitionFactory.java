package app.transition;

import app.load.CacheStrategy;

/**
 * Ignores both arguments and always returns the shared NoTransition instance.
 */
public final class NoTransitionFactory implements TransitionFactory {
  @Override
  public TransitionStrategy build(CacheStrategy cacheStrategy, boolean isFirstResource) {
    return NoTransition.NO_TRANSITION;
  }
}
