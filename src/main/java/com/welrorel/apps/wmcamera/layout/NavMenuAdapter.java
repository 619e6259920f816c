/*
 * Lists navigation labels in a RecyclerView, binding each one through its holder together with a
 * flag for whether it is the selected row. Row clicks go to an AdapterClickListener made with this
 * adapter, the position and the value 2. setSelectedPosition moves the highlight by refreshing
 * only the old and the new rows.
 */
package com.welrorel.apps.wmcamera.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;

import app.edit.ui.AdapterClickListener;

import rows.NavMenuViewHolder;
import rows.NavMenuItemClickListener;

public class NavMenuAdapter extends RecyclerView.Adapter<NavMenuViewHolder> {
    public final String[] items;
    /**
     * Starts at 1, so the second label is highlighted first. With fewer than two items, no row
     * matches.
     */
    public int selectedPosition = 1;
    public NavMenuItemClickListener onItemClickListener;

    public NavMenuAdapter(String[] items) {
        this.items = items;
    }

    @NonNull
    @Override
    public NavMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nav_menu, parent, false);
        return new NavMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavMenuViewHolder holder, int position) {
        holder.bind(items[position], position == selectedPosition);
        // Each bind makes a new listener that keeps this bind's position.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 2));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setOnItemClickListener(NavMenuItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        // An unchanged position is skipped, so no row is redrawn. No listener is called here:
        // onItemClickListener is only stored.
        if (position != selectedPosition) {
            int previousPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(previousPosition);
            notifyItemChanged(selectedPosition);
        }
    }
}
