/*
 * Lists menu button labels in a RecyclerView and highlights one of them, the row at
 * selectedPosition, which is marked selected and given the selected text style.
 * setSelectedPosition moves the highlight, redraws every row and reports the choice to the
 * registered CategoryMenuItemClickListener. Each row's clicks go to a MultiClickListener made with
 * the value 4, this adapter and the holder.
 */
package com.welrorel.apps.wmcamera.layout;

import app.listeners.MultiClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;

import rows.CategoryMenuItemClickListener;
import rows.CategoryMenuViewHolder;

public class CategoryMenuAdapter extends RecyclerView.Adapter<CategoryMenuViewHolder> {
    public final String[] items;
    /**
     * NO_POSITION (-1) matches no row, so nothing is highlighted until setSelectedPosition is
     * called.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public CategoryMenuItemClickListener onItemClickListener;

    public CategoryMenuAdapter(String[] items) {
        this.items = items;
    }

    @NonNull
    @Override
    public CategoryMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_button, parent, false);
        return new CategoryMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryMenuViewHolder holder, int position) {
        holder.textView.setText(items[position]);
        holder.itemView.setSelected(position == selectedPosition); // Применяем состояние

        // Both branches set a style because holders are reused; without the else, a recycled row
        // could keep the selected style.
        if (position == selectedPosition)
            holder.textView.setTextAppearance(R.style.ButtonText_Selected);
        else
            holder.textView.setTextAppearance(R.style.ButtonText);

        holder.itemView.setOnClickListener(new MultiClickListener(4, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setOnItemClickListener(CategoryMenuItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * position must be a valid index, because items[position] throws otherwise, for example with
     * NO_POSITION. The listener is called even when the position has not changed.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged(); // Обновляем список для визуального изменения
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, items[position]);
        }
    }
}
