package app.transition;

import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.bumptech.glide.request.target.ViewTarget;

public final class ViewTransition implements TransitionStrategy {
  public final ViewPropertyTransition.Animator animator;

  public ViewTransition(ViewPropertyTransition.Animator animator) {
    this.animator = animator;
  }

  @Override
  public boolean transition(Object current, TransitionTarget target) {
    // The target is cast to Glide's ViewTarget, so any other TransitionTarget type fails with
    // ClassCastException.
    if (((ViewTarget<?, ?>)target).getView() != null) {
      animator.animate(((ViewTarget<?, ?>)target).getView());
    }

    return false;
  }
}
