/*
 * Abstraction of a view target whose current drawable can be read, possibly as null, and replaced.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface TransitionTarget {
  View getView();

  @Nullable
  Drawable getCurrentDrawable();

  void setDrawable(Drawable drawable);
}
