/*
 * Holds the logo ImageView of one ImageAdapter row, looked up once when the holder is created; the
 * adapter argument is not stored.
 */
package app.edit.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.edit.ImageAdapter;

public final class LogoImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView logoImage;

    public LogoImageViewHolder(ImageAdapter adapter, View itemView) {
        super(itemView);
        logoImage = itemView.findViewById(R.id.logo_image);
    }

}
