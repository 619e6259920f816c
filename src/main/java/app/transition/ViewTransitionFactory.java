package app.transition;

import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.bumptech.glide.load.DataSource;

/**
 * A factory that caches a {@link ViewTransition} for loads that are not served from the memory cache.
 */
public final class ViewTransitionFactory implements TransitionFactory {
  /**
   * Built on the first qualifying build and then shared.
   */
  public ViewTransition cachedViewTransition;
  public final ViewPropertyTransition.Animator animator;
  public ViewTransitionFactory(ViewPropertyTransition.Animator animator) {
    this.animator = animator;
  }
  @Override
  public TransitionStrategy build(DataSource dataSource, boolean isFirstResource) {
    // Memory-cache hits and calls with the flag false skip the transition entirely.
    if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
      return NoTransition.get();
    }
    if (cachedViewTransition == null) {
      cachedViewTransition = new ViewTransition(animator);
    }
    return cachedViewTransition;
  }
}
