/*
 * Routes a click to one of three adapter kinds, chosen by the fixed kind code given at
 * construction. Kind 0 forwards an ImageAdapter item click to its listener as a
 * LogoSelectCallback. Kind 1 marks a CategoryAdapter row as selected, redraws the list and reports
 * the category name. Any other value treats the adapter as a NavMenuAdapter, notifies its
 * MainActivityListener and then moves the menu selection. Each instance is tied to one adapter and
 * one position, so the index is fixed when the listener is created.
 */
package app.edit.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MainActivityListener;
import rows.NavMenuItemClickListener;

import com.welrorel.apps.wmcamera.edit.ImageAdapter;
import com.welrorel.apps.wmcamera.editlogo.CategoryAdapter;
import com.welrorel.apps.wmcamera.layout.NavMenuAdapter;

public final class AdapterClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 for ImageAdapter, 1 for CategoryAdapter, anything else for
     * NavMenuAdapter. The adapter must match the kind, or the cast throws ClassCastException.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    /**
     * The row index captured when the listener was made. If rows move later, this value can point
     * at a different item.
     */
    public final int position;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                OnItemClickListener listener = ((ImageAdapter) adapter).itemClickListener;
                // With no listener set, the click is dropped and nothing else happens.
                if (listener != null) {
                    ((LogoSelectCallback) listener).onItemClick(view, position);
                }
                break;
            }
            case 1:
            {
                CategoryAdapter categoryAdapter = (CategoryAdapter) adapter;
                // The selection is stored before notifyDataSetChanged, so every row that rebinds
                // sees the new choice and the old highlight is cleared in the same pass.
                categoryAdapter.selectedPosition = position;
                categoryAdapter.notifyDataSetChanged();
                // The clicked row's label comes from the adapter's items array at the same index,
                // e.g. position 2 reports items[2].
                final String category = categoryAdapter.items[position];
                ((LogoSelectCallback) categoryAdapter.itemClickListener).onCategoryClick(category);
                break;
            }
            default:
            {
                NavMenuAdapter menuAdapter = (NavMenuAdapter) adapter;
                NavMenuItemClickListener listener = menuAdapter.onItemClickListener;
                // Without a listener the menu selection is not moved either, so the highlight only
                // changes when the click is actually delivered.
                if (listener != null) {
                    // Notify listener and update selected position
                    ((MainActivityListener) listener).onItemClick(position);
                    menuAdapter.setSelectedPosition(position);
                }
                break;
            }
        }
    }
}
