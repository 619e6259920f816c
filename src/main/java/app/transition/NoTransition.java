/*
 * Shared do-nothing transition strategy: transition performs no work and returns false, while the
 * static accessors hand out one shared strategy and one shared NoTransitionFactory instance.
 */
package app.transition;

public final class NoTransition implements TransitionStrategy {
  public static final NoTransitionFactory NO_TRANSITION_FACTORY = new NoTransitionFactory();
  public static final NoTransition NO_TRANSITION = new NoTransition();

  public static <R> TransitionStrategy get() {
    return NO_TRANSITION;
  }


  public static <R> TransitionFactory getFactory() {
    return NO_TRANSITION_FACTORY;
  }

  @Override
  public boolean transition(Object current, TransitionTarget adapter) {
    return false;
  }


}
