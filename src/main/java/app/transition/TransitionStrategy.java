package app.transition;

/**
 * A generic interface for animating from a model object to a target.
 */
public interface TransitionStrategy {
  /**
   * The implementations in this package all return false.
   */
  boolean transition(Object model, TransitionTarget target);
}
