/*
 * Shows map search results (PoiInfo) in a RecyclerView, one item_poi row per entry with its name
 * and address. The list is kept by reference, so later changes to it appear only after the owner
 * calls a notify method.
 */
package com.welrorel.apps.wmcamera.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welrorel.apps.wmcamera.R;

import java.util.List;

import rows.PoiViewHolder;

public class PoiAdapter extends RecyclerView.Adapter<PoiViewHolder> {
    public final List<PoiInfo> pois;

    public PoiAdapter(List<PoiInfo> pois) {
        this.pois = pois;
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi, parent, false);
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiViewHolder holder, int position) {
        // position must lie within pois, or List.get throws.
        PoiInfo poi = pois.get(position);
        holder.nameView.setText(poi.getName());
        holder.addressView.setText(poi.getAddress());
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }
}
