/*
 * Shows a list of ItemModel templates, each row with a title, a preview image loaded from app
 * storage and a set of action buttons. One row at a time is selected: it gets a border and shows
 * its share, edit, upload, copy, rename and delete buttons, while every other row hides them. A
 * row whose model is in editing mode swaps its title for an EditText. Button clicks go to listener
 * objects built with this adapter, and the callbacks registered through the setters sit in public
 * fields those objects can reach.
 */
package com.welrorel.apps.wmcamera.layout;

import app.image.StringUtils;

import app.listeners.PayloadExtraTaskRunnable;
import app.listeners.MultiClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rows.ModelEditClickListener;
import rows.ModelActionClickListener;
import rows.ModelItemClickListener;
import rows.ModelEditorActionListener;
import rows.ModelFocusChangeListener;
import rows.UploadCallback;
import rows.CopyCallback;
import rows.DeleteCallback;
import rows.EditCallback;
import rows.ItemClickCallback;
import rows.RenameCallback;
import rows.EditTextHolder;

public class ModelListAdapter extends RecyclerView.Adapter<EditTextHolder> {
    public final Context context;
    public int selectedPosition = RecyclerView.NO_POSITION; // Хранит позицию выбранного элемента
    public EditCallback editClickListener;
    public DeleteCallback deleteListener;
    public ItemClickCallback itemClickListener;
    public RenameCallback renameListener;
    public CopyCallback copyClickListener;
    /**
     * Raw List, so onBindViewHolder casts each element to ItemModel. The constructor fills it with
     * a List<ItemModel>.
     */
    public final List models;
    public final SharedPreferences preferences;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ModelListAdapter(Context context, List<ItemModel> itemModels) {
        this.context = context;
        models = itemModels;
        // The same preferences file from which uploadSelectedTemplate reads menu_name and
        // watermark_json_file_name.
        preferences = context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Decodes the image at relativePath under the app's files directory into imageView. Returns
     * false when the file is missing, when decoding gives null, or when reading throws an
     * IOException, which is printed. In each of these cases the view is left unchanged.
     */
    public static boolean setImageFromInternalStorage(@NonNull Context context, @NonNull ImageView imageView, @NonNull String relativePath) {
        File file = new File(context.getFilesDir(), relativePath);
        if (!file.exists()) return false;

        try (FileInputStream fis = new FileInputStream(file)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1; // Можно настраивать масштабирование здесь
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @NonNull
    @Override
    public EditTextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_container, parent, false);
        return new EditTextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EditTextHolder holder, int position) {
        ItemModel model = (ItemModel) models.get(position);

        ViewGroup container = holder.container;
        ImageView shareButton = holder.itemView.findViewById(R.id.shareButton);
        ImageView editButton = holder.itemView.findViewById(R.id.editButton);
        ImageView uploadButton = holder.itemView.findViewById(R.id.uploadButton);
        ImageView copyButton = holder.itemView.findViewById(R.id.copyButton);
        ImageView renameButton = holder.itemView.findViewById(R.id.renameButton);
        ImageView deleteButton = holder.itemView.findViewById(R.id.deleteButton);

        // In editing mode only the text field is filled. The preview, border, buttons and their
        // click listeners stay as the recycled holder last had them.
        if (model.isEditing()) {
            holder.titleView.setVisibility(View.GONE);
            holder.editText.setVisibility(View.VISIBLE);
            holder.editText.setText(model.getTitle());
            // Posted with a 100 ms delay, so the task runs after this bind returns and the
            // EditText has been made visible.
            holder.editText.postDelayed(new PayloadExtraTaskRunnable(7, this, holder), 100);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
            holder.titleView.setText(model.getTitle());

            // A fresh ImageView is made on each bind. If the file is missing, it stays empty but
            // still replaces the container's contents.
            ImageView imageView = new ImageView(context);
            // For a menu name "M" and a template "T", this reads template_images/M_T.png under the
            // files directory.
            setImageFromInternalStorage(context, imageView, "template_images/" + model.getMenuName() + '_' + model.getJsonTemplate() + ".png");
            // The border and all six buttons are set in both branches because holders are recycled
            // and could otherwise keep another row's state.
            if (position == selectedPosition) {
                holder.itemView.setBackgroundResource(R.drawable.item_border);
                shareButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                uploadButton.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
                renameButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setBackgroundResource(0);
                shareButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                uploadButton.setVisibility(View.GONE);
                copyButton.setVisibility(View.GONE);
                renameButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }

            // Clearing first means a reused holder shows only this row's preview, not one left
            // over from an earlier bind.
            container.removeAllViews();
            container.addView(imageView);

            holder.titleView.setText(model.getTitle());
            editButton.setOnClickListener(new ModelEditClickListener(this, model, 0));
            // Upload and copy share one listener class, told apart by 0 and 1, and neither
            // receives the model.
            uploadButton.setOnClickListener(new ModelActionClickListener(this, 0));
            copyButton.setOnClickListener(new ModelActionClickListener(this, 1));
            renameButton.setOnClickListener(new MultiClickListener(5, holder, model));
            deleteButton.setOnClickListener(new ModelEditClickListener(this, model, 1));
            // Can differ from the position passed in, and is NO_POSITION (-1) while the holder has
            // no adapter position.
            int pos = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(new ModelItemClickListener(this, model, pos));
        }
        // Set in both modes, so editor actions and focus changes on the EditText are handled for
        // every row.
        holder.editText.setOnEditorActionListener(new ModelEditorActionListener(this, holder, model));
        holder.editText.setOnFocusChangeListener(new ModelFocusChangeListener(this, holder, model));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setOnEditClickListener(EditCallback listener) {
        this.editClickListener = listener;
    }

    public void setOnRenameListener(RenameCallback listener) {
        this.renameListener = listener;
    }

    public void setOnCopyClickListener(CopyCallback listener) {
        this.copyClickListener = listener;
    }

    public void setOnDeleteListener(DeleteCallback listener) {
        this.deleteListener = listener;
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    /**
     * Both the old and the new row are rebound, so the old one loses its border and buttons.
     * Unlike NavMenuAdapter, this notifies even when the position is unchanged.
     */
    public void setSelectedPosition(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition); // Обновляем старый выбранный элемент
        notifyItemChanged(selectedPosition); // Обновляем новый выбранный элемент
    }

    /**
     * Builds the JSON path from the saved menu and template names, using the shown defaults when a
     * key is absent. It resolves that path under files/json and uploads the file to server_url
     * joined to upload_url with a separator. The result is handed to an UploadCallback made with
     * this adapter.
     */
    public void uploadSelectedTemplate() {
        String menuName = preferences.getString("menu_name", "考勤打卡");
        String templateName = preferences.getString("watermark_json_file_name", "上班打卡");
        String name_json = StringUtils.appendAll(StringUtils.newBuilder(menuName), File.separator, templateName, ".json");

        File file = new File(context.getFilesDir(), StringUtils.concat("json", File.separator, name_json));
        String serverUrl = context.getString(R.string.server_url) + File.separator + context.getString(R.string.upload_url);

        app.image.HttpUploader.uploadFile(context, file, serverUrl, new UploadCallback(this));
    }
}
