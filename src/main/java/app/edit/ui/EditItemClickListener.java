/*
 * Handles clicks inside one editable watermark item row: kind 0 is the expand/collapse toggle and
 * any other kind is the edit-icon action. The toggle flips the text-edit area and then acts on the
 * holder's expanded flag. When the row is open, the click writes the two edit fields back into the
 * EditItemModel and returns to read-only views. When the row is closed, the click fills it
 * according to the label shown in nameView: live values from AppConstants or formatters for the
 * data labels, a thumbnail for the two image labels, and edit fields for any other label. The
 * edit-icon path reopens the format dialogs or starts activities for result, so
 * EditItemAdapter.context must be an Activity.
 */
package app.edit.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.image.AppConstants;
import app.image.CoordinateFormatter;
import app.image.MediaFileUtils;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.edit.CoordinateFormatListener;
import com.welrorel.apps.wmcamera.edit.CoordinateTextListener;
import com.welrorel.apps.wmcamera.edit.EditImageActivity;
import com.welrorel.apps.wmcamera.edit.EditItemAdapter;
import com.welrorel.apps.wmcamera.edit.FormatLabelListener;
import com.welrorel.apps.wmcamera.edit.FormatLabelPlainListener;
import com.welrorel.apps.wmcamera.edit.LogoSelectActivity;
import com.welrorel.apps.wmcamera.entity.EditItemModel;

import java.text.DateFormat;
import java.util.Date;

public final class EditItemClickListener implements View.OnClickListener {
    /**
     * 0 selects the expand/collapse toggle; every other value selects the edit-icon behaviour.
     */
    public final int kind;
    /**
     * Shared per-row state: its expanded flag survives between clicks and decides which half of
     * the toggle runs next.
     */
    public final EditItemAdapter.ViewHolder holder;
    public final EditItemModel model;

    public EditItemClickListener(int kind, EditItemAdapter.ViewHolder holder, EditItemModel model) {
        this.kind = kind;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            {
                // The arrow only mirrors textEditLayout's current visibility. The branches below
                // can change that visibility again, e.g. collapsing always hides the layout at the
                // end.
                if (holder.textEditLayout.getVisibility() == View.GONE) {
                    holder.textEditLayout.setVisibility(View.VISIBLE);
                    holder.showTextIcon.setImageDrawable(ContextCompat.getDrawable(holder.adapter.context, R.drawable.arrow_top_blue));
                } else {
                    holder.textEditLayout.setVisibility(View.GONE);
                    holder.showTextIcon.setImageDrawable(ContextCompat.getDrawable(holder.adapter.context, R.drawable.arrow_bottom_blue));
                }
                // expanded is the real open/closed state. When it is true, this click commits the
                // edits and closes the row.
                if (holder.expanded) {
                    // The edit fields are saved into the model first and the read-only views are
                    // then refreshed from the model. This runs for every label, including rows
                    // that showed no edit fields when they were opened.
                    model.setName(holder.nameEdit.getText().toString());
                    model.setText(holder.textEdit.getText().toString());
                    holder.nameView.setText(model.getName());
                    holder.textView.setText(model.getText().toString());
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.VISIBLE);
                    holder.nameEdit.setVisibility(View.GONE);
                    holder.textEdit.setVisibility(View.GONE);
                    holder.textEditLayout.setVisibility(View.GONE);
                    holder.expanded = false;
                } else {
                    // The branch is chosen by the exact label text shown in nameView, not by a
                    // type in the model, so these literals must match what the adapter displays.
                    String str = holder.nameView.getText().toString();
                    if (str.equals("时间")) {
                        holder.textView.setVisibility(View.VISIBLE);
                        Date now = new Date();
                        // The pattern prints year.month.day followed by the weekday name in the
                        // device locale. The zone is pinned to Asia/Shanghai, so the day shown
                        // does not follow the device's time zone.
                        DateFormat formatter = new java.text.SimpleDateFormat("yyyy.MM.dd EEEE", java.util.Locale.getDefault());
                        formatter.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
                        holder.textView.setText(formatter.format(now));
                    } else if (str.equals("地点")) {
                        holder.textView.setVisibility(View.VISIBLE);
                        String address = AppConstants.address;
                        // While AppConstants.address is null, a placeholder text is shown instead
                        // of a location.
                        if (address == null){
                            holder.textView.setText("定位获取中...");
                        } else {
                            holder.textView.setText(address);
                        }
                    } else if (str.equals("速度")) {
                        holder.textView.setVisibility(View.VISIBLE);
                        // %.1f rounds to one decimal, e.g. a speed of 12.34 prints as "12.3
                        // 公里/小时". The device's default locale decides the decimal separator.
                        holder.textView.setText(String.format("%.1f 公里/小时", AppConstants.speed));
                    } else if (str.equals("天气")) {
                        holder.textView.setVisibility(View.VISIBLE);
                        // An empty format means none has been picked yet. In that case the dialog
                        // opens first and FormatLabelListener fills the row. Otherwise the stored
                        // format is rendered at once and the edit icon is shown for later changes.
                        if (model.getFormat().isEmpty()) {
                            holder.adapter.showWeatherFormatDialog(model.getFormat(), new FormatLabelListener(holder, model));
                        } else {
                            holder.textView.setText(EditItemAdapter.getWeatherText(holder.adapter, model.getFormat()));
                            holder.editIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (str.equals("经纬度")) {
                        holder.textView.setVisibility(View.VISIBLE);
                        // Same rule as the weather row: with no stored format,
                        // CoordinateFormatListener finishes the job after the dialog. With a
                        // format, the current latitude and longitude are formatted directly.
                        if (model.getFormat().isEmpty()) {
                            holder.adapter.showCoordinateFormatDialog(model.getFormat(), new CoordinateFormatListener(holder, model));
                        } else {
                            holder.textView.setText(CoordinateFormatter.formatCoordinate(AppConstants.latitude, AppConstants.longitude, model.getFormat()));
                            holder.editIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (str.equals("品牌图")) {
                        // Image rows keep textView visible but empty and show the picture in
                        // textImageView instead.
                        holder.textView.setVisibility(View.VISIBLE);
                        holder.textView.setText("");
                        holder.textImageView.setVisibility(View.VISIBLE);
                        String logoName = (String)model.getText();
                        // The model text is split at its first slash into category and file, e.g.
                        // "sports/ball.png" gives category "sports" and file "ball.png". Without a
                        // slash, nothing is loaded and textImageView keeps whatever image it had.
                        if (logoName != null && logoName.contains("/")) {
                            String category = logoName.substring(0, logoName.indexOf("/"));
                            String fileName = logoName.substring(logoName.indexOf("/") + 1);

                            Bitmap bitmap = MediaFileUtils.getImageBitmap(holder.adapter.context, fileName, category, 200);
                            // A failed load sets a null bitmap, so a reused row does not keep
                            // showing an earlier logo.
                            if (bitmap != null) {
                                holder.textImageView.setImageBitmap(bitmap);
                            } else {
                                holder.textImageView.setImageBitmap(null);
                            }
                        }
                        // The edit icon appears even when no image is set yet, which gives the
                        // user the way into the logo selector.
                        holder.editIcon.setVisibility(View.VISIBLE);
                    } else if (str.equals("标题图")) {
                        holder.textView.setVisibility(View.VISIBLE);
                        holder.textView.setText("");
                        holder.textImageView.setVisibility(View.VISIBLE);
                        String logoName = (String)model.getText();
                        if (logoName != null && logoName.contains("/")) {
                            String category = logoName.substring(0, logoName.indexOf("/"));
                            String fileName = logoName.substring(logoName.indexOf("/") + 1);

                            Bitmap bitmap = MediaFileUtils.getImageBitmap(holder.adapter.context, fileName, category, 200);
                            if (bitmap != null) {
                                holder.textImageView.setImageBitmap(bitmap);
                            } else {
                                holder.textImageView.setImageBitmap(null);
                            }
                        }
                        holder.editIcon.setVisibility(View.VISIBLE);
                    } else {
                        // Any other label counts as free text: the read-only views are swapped for
                        // the edit fields, which are filled from the model so the user edits the
                        // saved values.
                        holder.nameView.setVisibility(View.GONE);
                        holder.textView.setVisibility(View.GONE);
                        holder.nameEdit.setVisibility(View.VISIBLE);
                        holder.textEdit.setVisibility(View.VISIBLE);
                        holder.textEditLayout.setVisibility(View.VISIBLE);
                        holder.nameEdit.setText(model.getName());
                        holder.textEdit.setText(model.getText().toString());
                    }
                    // Set for every label, so the next toggle click always takes the
                    // commit-and-collapse path.
                    holder.expanded = true;
                }
                break;
            }
            default:
            {
                // The edit-icon path also keys off the displayed label. Labels not listed below do
                // nothing here.
                String str = holder.nameView.getText().toString();
                if (str.equals("品牌图")) {
                    String logoName = model.getText().toString();
                    // A stored "category/fileName" value opens the image editor on that file.
                    // Otherwise the logo selector opens so the user can pick one first. Both
                    // routes use this label's request code.
                    if (logoName != null && logoName.contains("/")) {
                        final String category = logoName.substring(0, logoName.indexOf("/"));
                        final String fileName = logoName.substring(logoName.indexOf("/") + 1);
                        Intent editorIntent = new Intent(holder.adapter.context, EditImageActivity.class);
                        // The stored format is passed on so the editor opens with the row's
                        // current setting.
                        editorIntent.putExtra("format", model.getFormat());
                        editorIntent.putExtra("category_name", category);
                        editorIntent.putExtra("file_name", fileName);
                        editorIntent.putExtra("name", "品牌图");
                        ((Activity) holder.adapter.context).startActivityForResult(editorIntent, AppConstants.REQUEST_CODE_SELECT_LOGO);
                    } else {
                        Intent intent = new Intent(holder.adapter.context, LogoSelectActivity.class);
                        intent.putExtra("name", "品牌图");
                        ((Activity) holder.adapter.context).startActivityForResult(intent, AppConstants.REQUEST_CODE_SELECT_LOGO);
                    }
                } else if (str.equals("标题图")) {
                    String logoName = model.getText().toString();
                    // Mirrors the brand-image case but reports under the title-image request code
                    // and label.
                    if (logoName != null && logoName.contains("/")) {
                        final String category = logoName.substring(0, logoName.indexOf("/"));
                        final String fileName = logoName.substring(logoName.indexOf("/") + 1);
                        Intent editorIntent = new Intent(holder.adapter.context, EditImageActivity.class);
                        editorIntent.putExtra("format", model.getFormat());
                        editorIntent.putExtra("category_name", category);
                        editorIntent.putExtra("file_name", fileName);
                        editorIntent.putExtra("name", "标题图");
                        ((Activity) holder.adapter.context).startActivityForResult(editorIntent, AppConstants.REQUEST_CODE_SELECT_TITLE_IMAGE);
                    } else {
                        Intent intent = new Intent(holder.adapter.context, LogoSelectActivity.class);
                        intent.putExtra("name", "标题图");
                        ((Activity) holder.adapter.context).startActivityForResult(intent, AppConstants.REQUEST_CODE_SELECT_TITLE_IMAGE);
                    }
                } else if (str.equals("经纬度")) {
                    // Unlike the first expansion, the dialog opens with the current format so it
                    // can be changed, and CoordinateTextListener takes the result.
                    holder.adapter.showCoordinateFormatDialog(model.getFormat(), new CoordinateTextListener(holder, model));
                } else if (str.equals("天气")) {
                    // The weather format is edited the same way, with FormatLabelPlainListener
                    // taking the chosen format.
                    holder.adapter.showWeatherFormatDialog(model.getFormat(), new FormatLabelPlainListener(holder, model));
                }
                break;
            }
        }
    }
}
