package app.transition;

import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.bumptech.glide.request.target.ViewTarget;

public final class ViewTransition implements TransitionStrategy {

  public ViewTransition(ViewPropertyTransition.Animator listener) {
  }

  @Override
  public boolean transition(Object current, TransitionTarget target) {
    // The target is cast to Glide's ViewTarget, so any other TransitionTarget type fails with
    // ClassCastException.
    if (((ViewTarget<?, ?>)target).getView() != null) {
      ((ViewTarget<?, ?>)target).getView();
      throw new NullPointerException();
    }

    return false;
  }
}
