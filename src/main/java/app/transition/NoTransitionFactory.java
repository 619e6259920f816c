/*
 * Factory that ignores its data source and flag and always returns the shared NoTransition.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public final class NoTransitionFactory implements TransitionFactory {
  @Override
  public TransitionStrategy build(DataSource dataSource, boolean isFirstResource) {
    return NoTransition.NO_TRANSITION;
  }
}
