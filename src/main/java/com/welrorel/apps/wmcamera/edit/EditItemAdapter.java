/*
 * Binds a list of watermark items, one row each with a name, text, a visibility switch or check
 * box, and inline editors; it also opens dialogs for choosing a coordinate or weather format.
 * onBindViewHolder detaches the row's old listeners, fills the views, attaches listeners for the
 * current item and finally calls ViewHolder.bind. bind shows only the name view and records its
 * text watchers so the next bind can remove them. updateItem writes into the items list, and
 * saveData hands the whole list to the SaveDataListener. Both dialogs keep parallel label, key and
 * preview arrays and report the chosen key through their listener classes.
 */
package com.welrorel.apps.wmcamera.edit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.entity.EditItemModel;

import app.edit.ui.ActivityResultListener;
import app.edit.ui.EditItemClickListener;
import app.edit.ui.FormatDismissListener;
import app.edit.ui.FormatItemClickListener;
import app.edit.ui.FormatListAdapter;
import app.edit.ui.FormatPreviewAdapter;
import app.edit.ui.FormatSelectListener;
import app.edit.ui.ItemCheckListener;
import app.edit.ui.ItemClickListener;
import app.edit.ui.ItemFocusListener;
import app.edit.ui.ItemSwitchListener;
import app.edit.ui.OnFormatSelectedListener;
import app.edit.ui.SaveDataListener;
import app.image.AppConstants;
import app.image.CoordinateFormatter;

import org.json.JSONException;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;

/**
 * 水印编辑界面的适配器
 */
public class EditItemAdapter extends RecyclerView.Adapter<EditItemAdapter.ViewHolder> {
    /**
     * Chooses the row control: true shows the check box and hides the switch, false does the
     * reverse; fixed for the adapter's lifetime.
     */
    public final boolean editable;
    /**
     * The caller's list itself is kept, so addItem, editItem and updateItem change the list the
     * caller holds.
     */
    public final List<EditItemModel> items;
    public final Context context;
    public final int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Receives the whole items list on every saveData call.
     */
    public final SaveDataListener dataChangeListener;

    /**
     * 事件监听器
     */
    public ActivityResultListener activityResultListener;

    public EditItemAdapter(Context context, List<EditItemModel> items, boolean editable, SaveDataListener dataChangeListener) {
        this.context = context;
        this.items = items;
        this.editable = editable;
        this.dataChangeListener = dataChangeListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the row layout's layout_ parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.excel_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Takes the position from the holder rather than the parameter and skips the whole bind
        // when RecyclerView reports NO_POSITION.
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            // 设置被点击的条目背景颜色
            if (adapterPosition == selectedPosition) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray));
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            // 获取当前条目的数据
            EditItemModel currentItem = items.get(adapterPosition);

            // A recycled row still holds the listeners of the item it showed before: they go
            // first, or filling the row would write this item's values into that one and save it.
            holder.visibleSwitch.setOnCheckedChangeListener(null);
            holder.nameEdit.removeTextChangedListener(holder.nameWatcher);
            holder.textEdit.removeTextChangedListener(holder.textWatcher);

            // 根据编辑状态切换视图
            if (editable) {
                // 编辑状态
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.visibleSwitch.setVisibility(View.GONE);
            } else {
                // 显示状态
                holder.checkBox.setVisibility(View.GONE);
                holder.visibleSwitch.setVisibility(View.VISIBLE);
            }

            // 设置条目名称
            holder.nameView.setText(currentItem.getName());

            String text = currentItem.getText().toString();
            holder.textView.setText(text);

            // 设置展示开关的当前状态
            holder.visibleSwitch.setChecked(currentItem.getVisible());

            // 设置Checkbox变更事件
            holder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(currentItem, 0));
            // 设置Switch变更事件
            holder.visibleSwitch.setOnCheckedChangeListener(new ItemCheckListener(currentItem, 1));

            // title填充
            holder.nameEdit.setText(currentItem.getName());
            holder.textEdit.setText(currentItem.getText().toString());

            // 设置点击事件
            String name = holder.nameView.getText().toString();
            // The click listeners take the name as nameView now reads, which is
            // currentItem.getName(); code 0 marks the name view and 1 the text view, and the focus
            // listeners below use the same codes for the two editors.
            holder.nameView.setOnClickListener(new ItemClickListener(name, holder, 0));
            holder.textView.setOnClickListener(new ItemClickListener(name, holder, 1));

            // Name Edit设置监听器
            holder.nameEdit.setOnFocusChangeListener(new ItemFocusListener(0, holder, currentItem));
            // Text Edit设置监听器
            holder.textEdit.setOnFocusChangeListener(new ItemFocusListener(1, holder, currentItem));

            // 初始化条目视图状态
            holder.bind(currentItem, adapterPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 新增条目
     *
     * @param item 要增加的条目
     */
    public void addItem(EditItemModel item) {
        items.add(item);
        // The new row's index is size - 1 after the add; for example, adding to 3 items notifies
        // position 3.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * 更新条目
     *
     * @param position 位置
     * @param item     要更新的条目
     */
    public void editItem(int position, EditItemModel item) {
        // position must be a valid index: List.set throws IndexOutOfBoundsException otherwise,
        // before any row is notified.
        items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * 更新品牌图或标题图
     *
     * @param logoPath   图片地址
     * @param format     图片合成格式
     * @param eventCode  更新类型（品牌图/标题图）
     */
    public void updateItem(String logoPath, String format, int eventCode) throws JSONException, ParseException {
        // -1 means "not found"; it survives only when the searched name is missing, and then
        // nothing is changed or saved.
        int position = -1;
        switch (eventCode) {
            case AppConstants.REQUEST_CODE_SELECT_LOGO:
                // 查找"品牌图"的位置
                for (int i = 0; i < items.size(); i++) {
                    // The first item with the name wins when several share it; for example, items
                    // named [A, 品牌图, 标题图] give position 1.
                    if (items.get(i).getName().equals("品牌图")) {
                        position = i;
                        break;
                    }
                }
                break;
            case AppConstants.REQUEST_CODE_SELECT_TITLE_IMAGE:
                // 查找"标题图"的位置
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getName().equals("标题图")) {
                        position = i;
                        break;
                    }
                }
                break;
            default:
                // Any other event code updates the first item without checking its name; with an
                // empty list, items.get(0) below throws IndexOutOfBoundsException.
                position = 0;
                break;
        }

        // The row is redrawn before saving; if saveData throws, the exception leaves the method
        // before AppConstants.reset_watermark is set, so the watermark is not flagged for a
        // rebuild.
        if (position != -1) {
            // 取得该条目
            EditItemModel item = items.get(position);
            item.setText(logoPath);
            item.setFormat(format);
            // 更新该条目
            notifyItemChanged(position);

            // 更新数据
            saveData();

            // 标记需要重新生成水印
            AppConstants.reset_watermark = true;
        }
    }

    /**
     * 自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the listeners that receive this holder reach the enclosing adapter.
         */
        public final EditItemAdapter adapter = EditItemAdapter.this;
        /**
         * 条目标题
         */
        public final TextView nameView;
        /**
         * 条目内容
         */
        public final TextView textView;
        /**
         * 内容图
         */
        public final ImageView textImageView;
        /**
         * 条目标题编辑
         */
        public final EditText nameEdit;
        /**
         * 条目内容编辑
         */
        public final EditText textEdit;
        /**
         * 展示文本
         */
        public final ImageView showTextIcon;
        /**
         * 编辑内容
         */
        public final ImageView editIcon;
        /**
         * 编辑条目开关
         */
        public final Switch visibleSwitch;
        /**
         * 编辑条
         */
        public final CheckBox checkBox;
        /**
         * 编辑条目内容的布局
         */
        public final LinearLayout textEditLayout;

        /**
         * 水印条目的展开状态
         */
        public boolean expanded = false;
        /**
         * The watchers bind() gave the editors, taken off again when the row is bound anew.
         */
        public EditNameWatcher nameWatcher;
        public EditTextWatcher textWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused for every item the row later shows.
            visibleSwitch = itemView.findViewById(R.id.switch_visible);
            checkBox = itemView.findViewById(R.id.check_box_item);
            nameView = itemView.findViewById(R.id.nameTextView);
            textView = itemView.findViewById(R.id.textTextView);
            textImageView = itemView.findViewById(R.id.textImageView);
            nameEdit = itemView.findViewById(R.id.nameEditText);
            textEdit = itemView.findViewById(R.id.textEditText);
            showTextIcon = itemView.findViewById(R.id.iv_show_text);
            editIcon = itemView.findViewById(R.id.iv_edit);
            textEditLayout = itemView.findViewById(R.id.ll_text_edit);
        }

        /**
         * Called last in onBindViewHolder: it resets visibility so a reused row shows only the
         * name view, then attaches this item's switch, text and icon listeners.
         */
        public void bind(EditItemModel item, int position) {
            // 条目标题
            nameView.setText(item.getName());
            // The name, text and switch state repeat what onBindViewHolder just set. The switch
            // already holds this value, and CompoundButton calls its listener only on a change, so
            // the ItemCheckListener still attached does not fire before the ItemSwitchListener
            // below replaces it.
            textView.setText(item.getText().toString());
            // 开关状态
            visibleSwitch.setChecked(item.getVisible());

            // 设置条目标题
            nameView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            nameEdit.setVisibility(View.GONE);
            textEdit.setVisibility(View.GONE);
            textImageView.setVisibility(View.GONE);

            // 设置开关切换事件
            visibleSwitch.setOnCheckedChangeListener(new ItemSwitchListener(this, item));
            // 设置标题names变化事件
            nameWatcher = new EditNameWatcher(this, item);
            // addTextChangedListener adds to the editor's list rather than replacing it, so
            // without the stored reference each rebind would stack another watcher.
            nameEdit.addTextChangedListener(nameWatcher);
            // 设置标题texts变化事件
            textWatcher = new EditTextWatcher(this, item);
            textEdit.addTextChangedListener(textWatcher);
            // 展开图标点击事件
            showTextIcon.setOnClickListener(new EditItemClickListener(0, this, item));
            // 编辑图标点击事件
            editIcon.setOnClickListener(new EditItemClickListener(1, this, item));
        }
    }

    /**
     * 保存所有修改内容
     */
    public final void saveData() throws JSONException, ParseException {
        // A null listener means nothing is persisted.
        if (dataChangeListener != null) {
            // 更新excel数据(用于更新本地文件)
            dataChangeListener.onSaveData(items);
        }
    }

    /**
     * 展示坐标格式选择对话框
     *
     * @param currentFormat 当前使用的格式
     * @param listener      事件监听器
     */
    public final void showCoordinateFormatDialog(String currentFormat, FormatSelectListener listener) {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 加载自定义布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // The root is null because the builder takes the view through setView, so the root
        // element's layout_ parameters are not applied.
        View dialogView = inflater.inflate(R.layout.dialog_coordinate_format, null);
        builder.setView(dialogView);

        // 获取列表视图
        ListView listView = dialogView.findViewById(R.id.format_list);

        // formats, formatTypeNames and previews are parallel: index i in each describes one
        // option, so any option is added or reordered in all three together. The previews read
        // AppConstants when the dialog opens. The fourth uses Locale.getDefault(), so its decimal
        // separator follows the device locale, and it prints six decimals, so 39.9 becomes
        // 39.900000.
        String[] formats = {
                "度分秒格式(带符号)",
                "度分格式(中文)",
                "十进制格式(带符号)",
                "纯十进制格式"
        };

        // 定义格式类型-通过对应的格式类型获取对应的坐标格式字符串
        String[] formatTypeNames = {
                "dms_symbol",
                "dm_chinese",
                "decimal_symbol",
                "decimal"
        };

        // 创建示例文本
        String[] previews = {
                CoordinateFormatter.convertToDMS(AppConstants.latitude, AppConstants.longitude, true, false),
                CoordinateFormatter.convertToDM(AppConstants.latitude, AppConstants.longitude),
                CoordinateFormatter.convertToDecimalWithSymbol(AppConstants.latitude, AppConstants.longitude),
                String.format(Locale.getDefault(), "%.6f, %.6f", AppConstants.latitude, AppConstants.longitude)
        };

        // 创建适配器并设置给ListView
        FormatListAdapter adapter = new FormatListAdapter(context, R.layout.list_item_format, R.id.format_text,
                formats, formats, previews, listView);
        listView.setAdapter(adapter);
        // Single choice lets the setItemChecked call at the end mark exactly one row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // 单选模式

        // 创建对话框
        AlertDialog dialog = builder.create();

        // 设置ListView项目点击监听器
        listView.setOnItemClickListener(new FormatItemClickListener(formatTypeNames, dialog, listener, 1));

        // 设置对话框消失监听器
        dialog.setOnDismissListener(new FormatDismissListener(listView, formatTypeNames, listener, 1));

        // 显示对话框
        dialog.show();

        // 设置对话框的位置，使其靠近底部
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 设置当前选中项
        int currentSelection = 0;
        // A currentFormat that matches no key, null included, keeps index 0, "dms_symbol"; for
        // example, "decimal_symbol" selects index 2.
        for (int i = 0; i < formatTypeNames.length; i++) {
            if (formatTypeNames[i].equals(currentFormat)) {
                currentSelection = i;
                break;
            }
        }
        listView.setItemChecked(currentSelection, true);
    }

    /**
     * 展示天气格式选择对话框
     *
     * @param currentFormat 当前使用的格式
     * @param listener      事件监听器
     */
    public final void showWeatherFormatDialog(String currentFormat, OnFormatSelectedListener listener) {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 加载自定义布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_weather_format, null);
        builder.setView(dialogView);

        // 获取列表视图
        ListView listView = dialogView.findViewById(R.id.format_list);

        // Same parallel-array layout as the coordinate dialog, here with three options; the
        // listener classes receive 0 here, where the coordinate dialog passes 1.
        String[] formats = {
                "格式一: 天气+温度",
                "格式二: 天气+温度+风向+风力",
                "格式三: 天气+温度+风向+风力+湿度"
        };

        // 定义格式类型-通过对应的格式类型获取对应的天气格式字符串
        String[] formatTypeNames = {
                "weather_temp",
                "weather_temp_wind",
                "weather_temp_wind_humidity"
        };

        // 创建示例文本
        String[] previews = {
                getWeatherTextForKey(formatTypeNames[0]),
                getWeatherTextForKey(formatTypeNames[1]),
                getWeatherTextForKey(formatTypeNames[2]),
        };

        // 创建适配器并设置给ListView
        FormatPreviewAdapter adapter = new FormatPreviewAdapter(context, R.layout.list_item_format, R.id.format_text,
                formats, formats, previews, listView);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); // 单选模式

        // 创建对话框
        AlertDialog dialog = builder.create();

        // 设置ListView项目点击监听器
        listView.setOnItemClickListener(new FormatItemClickListener(formatTypeNames, dialog, listener, 0));

        // 设置对话框消失监听器
        dialog.setOnDismissListener(new FormatDismissListener(listView, formatTypeNames, listener, 0));

        // 显示对话框
        dialog.show();

        // 设置对话框的位置，使其靠近底部
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 设置当前选中项
        int currentSelection = 0;
        // An unmatched or null currentFormat falls back to index 0, "weather_temp".
        for (int i = 0; i < formatTypeNames.length; i++) {
            if (formatTypeNames[i].equals(currentFormat)) {
                currentSelection = i;
                break;
            }
        }
        listView.setItemChecked(currentSelection, true);
    }

    /**
     * 获取天气格式化文本
     *
     * @param formatType 格式类型
     * @return 格式化后的字符串
     */
    public static String getWeatherText(EditItemAdapter adapter, String formatType) {
        // Builds the same strings as getWeatherTextForKey from the current AppConstants values.
        String text = "";
        // A null formatType makes the String switch throw NullPointerException; any other unknown
        // key gets the weather-and-temperature text.
        switch (formatType) {
            case "weather_temp":
                text = AppConstants.weather + " " + AppConstants.temperature + "°C";
                break;
            case "weather_temp_wind":
                text = AppConstants.weather + " " + AppConstants.temperature + "°C "
                        + AppConstants.windDirection + AppConstants.windPower + "级";
                break;
            case "weather_temp_wind_humidity":
                text = AppConstants.weather + " " + AppConstants.temperature + "°C "
                        + AppConstants.windDirection + AppConstants.windPower + "级 " + "湿度" + AppConstants.humidity + "%";
                break;
            default:
                text = AppConstants.weather + " " + AppConstants.temperature + "°C";
                break;
        }

        return text;
    }

    /**
     * 获取天气格式化文本
     *
     * @param formatType 格式类型
     * @return 格式化后的字符串
     */
    public static String getWeatherTextForKey(String formatType) {
        String text = "";
        // Example with weather "Sunny", temperature 25, windDirection "N", windPower 3 and
        // humidity 60: "weather_temp" gives "Sunny 25°C", "weather_temp_wind" gives "Sunny 25°C
        // N3级", and "weather_temp_wind_humidity" gives "Sunny 25°C N3级 湿度60%".
        switch (formatType) {
            case "weather_temp":
                text = AppConstants.weather + " " + AppConstants.temperature + "°C";
                break;
            case "weather_temp_wind":
                text = AppConstants.weather + " " + AppConstants.temperature + "°C "
                        + AppConstants.windDirection + AppConstants.windPower + "级";
                break;
            case "weather_temp_wind_humidity":
                text = AppConstants.weather + " " + AppConstants.temperature + "°C "
                        + AppConstants.windDirection + AppConstants.windPower + "级 " + "湿度" + AppConstants.humidity + "%";
                break;
            default:
                text = AppConstants.weather + " " + AppConstants.temperature + "°C";
                break;
        }

        return text;
    }

    public ActivityResultListener getOnActivityResultListener() {
        return activityResultListener;
    }

    /**
     * The constructor does not set this listener, so getOnActivityResultListener returns null
     * until this is called.
     */
    public void setOnActivityResultListener(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }
}
