/*
 * Shows the logo images of one category in a RecyclerView, one row per file name in logoNames.
 * Each bind builds the path from the category and name under the app's internal files directory
 * and loads it with Glide. It then gives the row an AdapterClickListener holding this adapter, the
 * bound position and code 0.
 */
package com.welrorel.apps.wmcamera.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrorel.apps.wmcamera.R;

import app.edit.ui.AdapterClickListener;
import app.edit.ui.LogoImageViewHolder;
import app.edit.ui.OnItemClickListener;

import java.io.File;
import java.util.List;

/**
 * 图片适配器
 */
public class ImageAdapter extends RecyclerView.Adapter<LogoImageViewHolder> {
    public final Context context;
    public final List<String> logoNames;
    public String currentCategory;
    /**
     * Null until setOnItemClickListener is called.
     */
    public OnItemClickListener itemClickListener;

    public ImageAdapter(Context context, List<String> logoNames, String currentCategory) {
        this.context = context;
        this.logoNames = logoNames;
        this.currentCategory = currentCategory;
    }

    @Override
    public LogoImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_logo_image, parent, false);
        return new LogoImageViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(LogoImageViewHolder holder, int position) {
        String logoName = logoNames.get(position);
        // Example: category "food" and name "a.png" give <filesDir>/brand_logo/food/a.png.
        File file = new File(context.getFilesDir(), "brand_logo" + File.separator + currentCategory + File.separator + logoName);
        Glide.with(context)
                .load(file)
                .into(holder.logoImage);

        // 添加点击事件
        holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 0));
    }

    @Override
    public int getItemCount() {
        return logoNames.size();
    }

    /**
     * Only rows bound after this call read the new category; the method itself triggers no rebind.
     */
    public void setCurrentCategory(String category) {
        this.currentCategory = category;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
