package app.transition;

import app.load.CacheStrategy;

/**
 * A generic interface for building an {@link TransitionStrategy}.
 */
public interface TransitionFactory {
  /**
   * Builds a {@link TransitionStrategy} for the given {@link CacheStrategy} and resource flag.
   */
  TransitionStrategy build(CacheStrategy strategy, boolean isFirstResource);
}
