package app.target;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.request.SizeReadyRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A pre draw listener that notifies the pending size callbacks once the tracked view has valid dimensions.
 */
public final class SizeReadyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  /**
   * Held weakly so a pending listener does not keep the tracker and its view alive; once the
   * tracker is collected, onPreDraw does nothing.
   */
  public final WeakReference<SizeTracker> targetRef;

  public SizeReadyPreDrawListener(SizeTracker target) {
    this.targetRef = new WeakReference<>(target);
  }

  @Override
  public boolean onPreDraw() {
    if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
      Log.v("ViewTarget", "OnGlobalLayoutListener called" + " attachStateListener=" + this);
    }

    SizeTracker target = targetRef.get();
    if (target != null) {
      ArrayList<SizeReadyCallback> callbacks = target.callbacks;
      if (!callbacks.isEmpty()) {
        View view = target.view;
        int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int layoutWidth = layoutParams != null ? layoutParams.width : 0;
        int width = target.getTargetDimen(view.getWidth(), layoutWidth, horizontalPadding);
        int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams verticalLayoutParams = view.getLayoutParams();
        int layoutHeight = verticalLayoutParams != null ? verticalLayoutParams.height : 0;
        int height = target.getTargetDimen(view.getHeight(), layoutHeight, verticalPadding);
        // Integer.MIN_VALUE counts as a valid dimension along with positive sizes. Zero or other
        // negatives leave the callbacks pending until a later pre-draw pass.
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
          // Iterate over a copy so callbacks may modify the original list
          for (SizeReadyCallback callback : new ArrayList<>(callbacks)) {
            ((SizeReadyRequest) callback).onSizeReady(width, height);
          }
          // The listener is removed only after a usable size was delivered, so until then it runs
          // on every pre-draw.
          ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
          if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(target.preDrawListener);
          }
          target.preDrawListener = null;
          callbacks.clear();
        }
      }
    }
    // Returning true lets the current draw go ahead.
    return true;
  }
}
