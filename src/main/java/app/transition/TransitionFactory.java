package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A generic interface for building an {@link TransitionStrategy}.
 */
public interface TransitionFactory {
  /**
   * Builds a {@link TransitionStrategy} for the given {@link DataSource} and resource flag.
   */
  TransitionStrategy build(DataSource dataSource, boolean isFirstResource);
}
