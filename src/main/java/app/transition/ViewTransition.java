package app.transition;

import app.target.ViewTransitionTarget;

public final class ViewTransition implements TransitionStrategy {

  public ViewTransition(FormatDismissListener listener) {
  }

  @Override
  public boolean transition(Object current, TransitionTarget target) {
    // The target is cast to ViewTransitionTarget, so any other TransitionTarget type fails with
    // ClassCastException.
    if (((ViewTransitionTarget)target).getView() != null) {
      ((ViewTransitionTarget)target).getView();
      throw new NullPointerException();
    }

    return false;
  }
}
