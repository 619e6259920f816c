package app.transition;

import app.load.CacheStrategy;

/**
 * A factory that caches a {@link ViewTransition} for loads that are not served from the memory cache.
 */
public final class ViewTransitionFactory implements TransitionFactory {
  /**
   * Built on the first qualifying build and then shared.
   */
  public ViewTransition cachedViewTransition;
  public ViewTransitionFactory(FormatDismissListener listener) {
  }
  @Override
  public TransitionStrategy build(CacheStrategy cacheStrategy, boolean isMemoryCacheable) {
    // Memory-cache hits and calls with the flag false skip the transition entirely.
    if (cacheStrategy == CacheStrategy.MEMORY_CACHE || !isMemoryCacheable) {
      return NoTransition.get();
    }
    if (cachedViewTransition == null) {
      cachedViewTransition = new ViewTransition(null);
    }
    return cachedViewTransition;
  }
}
