/*
 * Shows an array of strings as a RecyclerView list, inflating item_category for each row and
 * marking the row at selectedPosition as selected. Each row's click goes to an
 * AdapterClickListener built with this adapter, the row's position and the value 1, while the
 * CategoryClickListener passed in is only held in a public field.
 */
package com.welrorel.apps.wmcamera.editlogo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;

import app.edit.ui.AdapterClickListener;

import category.CategoryViewHolder;
import category.CategoryClickListener;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    public final String[] items;
    /**
     * Starts at 0, so the first row shows as selected before any click. Nothing in this class
     * changes it or calls notify, so code that writes it must also refresh the list.
     */
    public int selectedPosition = 0;

    public final CategoryClickListener itemClickListener;

    public CategoryAdapter(String[] items, CategoryClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.textView.setText(items[position]);
        holder.itemView.setSelected(position == selectedPosition);
        // A new listener is made on every bind, and it keeps the position given to this bind.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 1));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
