/*
 * Callback for a list item click, with the view and its position.
 */
package app.edit.ui;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
