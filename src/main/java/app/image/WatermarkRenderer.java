/*
 * Renders a watermark bitmap from a template JSON kept in internal storage and the values held in
 * a WMModel. createBitmapFromJson builds the path, loadJSONFiles reads the text, and
 * createBitmapFromJsonInter parses it, sums the height of the visible items, then draws a
 * background and title chosen by the template field before writing each item as wrapped text.
 * drawWrappedText and the line count in the height pass use the same break rule and 50-pixel line
 * step, so the space reserved matches the lines drawn. formatWeather, CoordinateFormatter and
 * DateTimeUtils turn the model's fields into the item text.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.welrorel.apps.wmcamera.R;
import com.welrorel.apps.wmcamera.entity.WMModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WatermarkRenderer {
    // ----------------------------------------------------- JSON 资源加载 -----------------------------------------------------

    /**
     * 从内部存储 files/json/{@code jsonObjectName} 读取模板 JSON 文本。
     *
     * @param jsonObjectName json 目录下的相对路径
     * @param context       用于获取内部存储目录
     * @return 文件全文；失败返回 {@code null}
     */
    public static String loadJSONFiles(String jsonObjectName ,Context context){
        String json = null;
        try {
            // 使用 getFilesDir() 获取内部存储目录
            File path = new File(context.getFilesDir(), "json" + File.separator + jsonObjectName);

            // A missing file goes through the same catch as read errors, so each failure prints a
            // stack trace and returns null; createBitmapFromJsonInter then draws as if the
            // template had no items.
            if (!path.exists()) {
                throw new Exception("File not found: " + path.getAbsolutePath());
            }

            InputStream is = new FileInputStream(path);
            // available() on a file stream gives the bytes left to read, so the buffer is sized to
            // the whole file before one read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Same read as the overload above, but for a File the caller has built, with no json directory
     * prefix; null on a missing file or any exception.
     */
    public static String loadJSONFiles(File file){
        String json = null;
        try {

            if (!file.exists()) {
                throw new Exception("File not found: " + file.getAbsolutePath());
            }

            InputStream is = new FileInputStream(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // ----------------------------------------------------- 绘制工具 -----------------------------------------------------

    /**
     * 按像素宽度自动换行绘制文本，返回绘制完最后一行之后的 y 坐标（下一行的基线）。
     *
     * @param canvas   目标画布
     * @param paint    绘制画笔（含字号与颜色）
     * @param text     待绘制文本；为空直接返回 {@code y}
     * @param x        起始 x
     * @param y        首行基线 y
     * @param maxWidth 单行最大像素宽度
     * @param lineGap  行间距
     * @return 下一个基线 y
     */
    public static float drawWrappedText(Canvas canvas, Paint paint, String text, float x, float y, float maxWidth, float lineGap) {
        if (TextUtils.isEmpty(text)) return y;

        // lineStart moves forward by at least one character per pass, so the loop ends even when a
        // single character is wider than maxWidth.
        int lineStart = 0;
        int textLength = text.length();

        while (lineStart < textLength) {
            int startIndex = lineStart;
            int endIndex = startIndex + 1;

            // Grows endIndex until the span first reaches maxWidth or passes the end; the
            // short-circuit keeps measureText from seeing textLength + 1. With 40-pixel characters
            // and maxWidth 100, spans of 1 and 2 characters (40, 80) pass and 3 (120) fails, so
            // endIndex stops at 3.
            while (endIndex <= textLength
                    && paint.measureText(text, startIndex, endIndex) < maxWidth) {
                endIndex++;
            }

            // endIndex is one past the last span that fit, so endIndex - 1 ends the line; text
            // that fits entirely leaves endIndex at textLength + 1 and is drawn as one line. A
            // span reaching maxWidth exactly breaks, since the test is strict.
            if (endIndex > startIndex + 1) {
                canvas.drawText(text, startIndex, endIndex - 1, x, y, paint);
                lineStart = endIndex - 1;
            } else {
                // Even the first character alone reached maxWidth, so it is drawn on its own line
                // rather than stalling the loop.
                canvas.drawText(text, startIndex, endIndex, x, y, paint);
                lineStart = endIndex;
            }

            // Each drawn line, including an over-wide one, moves the baseline down by lineGap.
            y += lineGap;
        }

        return y;
    }

    /**
     * 按水印模板的 {@code format} 字段组合天气行文案。
     *
     * @param format                模板内 {@code format} 字段，决定附带哪些气象要素
     * @param weather               天气现象
     * @param temperatureCelsius    温度（摄氏）
     * @param windDirection         风向
     * @param windPowerGrade        风力等级
     * @param humidityPercent       相对湿度
     * @return 拼接好的展示字符串；{@code format} 无匹配分支时只含天气与温度
     */
    public static String formatWeather(
            String format,
            String weather,
            String temperatureCelsius,
            String windDirection,
            String windPowerGrade,
            String humidityPercent) {
        // Switching on a null format throws NullPointerException. For format weather_temp_wind
        // with weather Sunny, temperature 25, direction NE and grade 3 the result is Sunny 25°C
        // NE3级.
        switch (format) {
            case "weather_temp_wind_humidity":
                return weather + " " + temperatureCelsius + "°C " + windDirection + windPowerGrade + "级 湿度"
                        + humidityPercent + "%";
            case "weather_temp":
                return weather + " " + temperatureCelsius + "°C";
            case "weather_temp_wind":
                return weather + " " + temperatureCelsius + "°C " + windDirection + windPowerGrade + "级";
            default:
                // Unknown format strings give the same text as weather_temp.
                return weather + " " + temperatureCelsius + "°C";
        }
    }

    // ----------------------------------------------------- 位图生成 -----------------------------------------------------

    /**
     * 根据内部存储中的模板 JSON 生成水印位图（读文件、算高、画图一步完成）。
     *
     * @param activity    Activity，用于取颜色资源等
     * @param folderName   files/json 下模板目录名
     * @param jsonObjectName 模板文件名（不含 .json）
     * @param watermarkModel 当前采集的时间/地点/速度等数据
     * @param viewWidth    生成图宽度（像素），高度由内部 {@link #createBitmapFromJsonInter} 计算
     * @return ARGB_8888 水印位图
     * @throws JSONException 模板 JSON 解析失败
     */
    public static Bitmap createBitmapFromJson(Activity activity, String folderName, String jsonObjectName, WMModel watermarkModel, int viewWidth) throws JSONException {
        // For folder brands and name acme this gives brands/acme.json, which loadJSONFiles
        // resolves under files/json.
        String jsonPath = folderName+File.separator+jsonObjectName+".json";
        String jsonStr = loadJSONFiles(jsonPath, activity);

        // jsonStr may be null here when the file is missing; jsonObjectName is passed on because
        // the title-drawing branches show the part after its last slash.
        return createBitmapFromJsonInter(activity,folderName,jsonStr, jsonObjectName, watermarkModel, viewWidth);
    }

    public static String substringAfterLastSlash(String input) {
        // Null and empty input come back unchanged.
        if (input == null || input.isEmpty()) {
            return input;
        }

        int lastIndex = input.lastIndexOf('/');
        // With no slash, or a slash as the last character, the whole input is returned: a/b gives
        // b, while a/ gives a/.
        if (lastIndex == -1 || lastIndex + 1 >= input.length()) {
            return input;
        }

        return input.substring(lastIndex + 1);
    }

    /**
     * 根据已加载的模板 JSON 字符串生成水印位图（模板样式分支在内部根据 {@code template} 区分）。
     *
     * @param activity            Activity，用于取颜色资源等
     * @param folderName          模板目录名
     * @param jsonStr             模板文件全文
     * @param jsonObjectName      模板文件名（不含 .json）
     * @param watermarkModel      当前采集的时间/地点/速度等数据
     * @param viewWidth           生成图宽度（像素）
     * @return ARGB_8888 水印位图
     * @throws JSONException JSON 结构错误
     */
    public static Bitmap createBitmapFromJsonInter(Activity activity,String folderName, String jsonStr, String jsonObjectName, WMModel watermarkModel, int viewWidth) throws JSONException {
        // Works in two passes: first it sums the bitmap height from the visible items, then it
        // draws. A null or empty jsonStr, as for a missing file, draws the default template with
        // no items.
        boolean isExist = false;

        // Stays empty when there is no JSON text, which sends drawing to the final else branch.
        String watermarkTemplate = "";
        JSONArray items = null;

        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Once text is present, missing items or template keys, or text that isn't a JSON
            // object, throw JSONException to the caller; an empty items array leaves isExist
            // false.
            items = jsonObject.getJSONArray("items");
            watermarkTemplate = jsonObject.getString("template");
            isExist = items.length() > 0;
        }

        // When isExist is false this stays 10 whatever the template, so any branch then draws into
        // a 10-pixel-high bitmap and drawing below row 10 falls outside it.
        int bitmap_height_before = 10; // 没有模板条目时的默认高度
        // 检查 JSON 模板内容并计算高度
        if (isExist) {

            // Base height before item lines: 170 for 打卡模板 and for any template not named here,
            // including 文字标题模板, and 70 for 图片标题模板. For example 打卡模板 with one single-line and one
            // two-line visible item gives 170 + 3 × 50 = 320.
            if (watermarkTemplate.equals("打卡模板")) {
                bitmap_height_before = 170;
            } else if (watermarkTemplate.equals("图片标题模板")) {
                bitmap_height_before = 70;
            } else {
                bitmap_height_before = 170;
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // getBoolean throws JSONException when an item lacks enable_visible, so every item
                // needs that key, visible or not.
                boolean enableVisible = item.getBoolean("enable_visible");

                if (enableVisible) {
                    String name = item.getString("name");
                    String displayText;

                    // Checks run in order; 时间, 地点 and 速度 match anywhere in the name while 天气 and
                    // 经纬度 must match exactly, so a name holding both 时间 and 地点 is treated as a
                    // time item.
                    if (name.contains("时间")) {
                        displayText = name + ": " + DateTimeUtils.formatDateTime(watermarkModel.getDate());
                    } else if (name.contains("地点")) {
                        String location = watermarkModel.getLocation();
                        displayText = name + ": " + location;
                    } else if (name.equals("天气")) {
                        // 天气的格式化参数
                        String formatType = item.getString("format");
                        String weather = watermarkModel.getWeather();
                        String degrees = watermarkModel.getTemperature();
                        String windDirection = watermarkModel.getWindDirection();
                        String windPower = watermarkModel.getWindPower();
                        String humidity = watermarkModel.getHumidity();
                        String weatherDisplay = formatWeather(formatType, weather, degrees, windDirection, windPower, humidity);

                        displayText = name + ": " + weatherDisplay;
                    } else if (name.equals("经纬度")){
                        // 天气 and 经纬度 items both need a format key; getString throws JSONException
                        // without it, and its value picks the layout in formatWeather or
                        // CoordinateFormatter.
                        String formatType = item.getString("format");
                        double latitude = watermarkModel.getLatitude();
                        double longitude = watermarkModel.getLongitude();
                        String coordinateString = CoordinateFormatter.formatCoordinate(latitude, longitude, formatType);

                        displayText = name + ": " + coordinateString;
                    } else if (name.contains("速度")) {
                        String speed = watermarkModel.getSpeed();
                        displayText = name + ": " + speed;
                    } else if (name.equals("品牌图")||name.equals("标题图")) {
                        // Image items get empty text so they count zero lines, and drawWrappedText
                        // later returns the baseline unchanged for them.
                        displayText = "";
                    } else {
                        // Any visible item outside the named kinds needs a "text" key.
                        String text = item.get("text").toString();
                        displayText = name + ": " + text;
                    }

                    // A fresh Paint at size 40 is used only for measuring; it must keep the size
                    // and typeface the drawing pass uses, or the reserved height and the drawn
                    // lines will disagree.
                    Paint paint = new Paint();
                    paint.setTextSize(40);
                    // 图片标题模板 draws its items in bold, which is wider, so they are measured in bold.
                    if (watermarkTemplate.equals("图片标题模板")) {
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    String text = displayText;
                    // Matches the bitmap_width - 10 every branch passes to drawWrappedText.
                    float maxWidth = viewWidth-10;
                    int lineCount = 0;
                    if (!TextUtils.isEmpty(text)) {
                        int lineStart = 0;
                        int textLength = text.length();

                        while (lineStart < textLength) {
                            int startIndex = lineStart;
                            int endIndex = startIndex + 1;

                            // Same break rule as drawWrappedText, counting lines instead of
                            // drawing them; both outcomes add one line, and lineStart advances the
                            // same way.
                            while (endIndex <= textLength && paint.measureText(text, startIndex, endIndex) < maxWidth) {
                                endIndex++;
                            }

                            if (endIndex > startIndex + 1) {
                                lineCount++;
                                lineStart = endIndex - 1;
                            } else {
                                lineCount++;
                                lineStart = endIndex;
                            }
                        }
                    }

                    // 品牌图和标题图不占用文字行高
                    if (!(name.equals("品牌图") || name.equals("标题图"))) {
                        // Each line adds 50, the lineGap each branch later passes to
                        // drawWrappedText.
                        bitmap_height_before += lineCount * 50;
                    }

                }
            }
        }

        int bitmap_width = viewWidth;
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0 or less,
        // so viewWidth must be positive; a new ARGB_8888 bitmap starts fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(bitmap_width, bitmap_height_before, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 使用Path和RectF来裁切角落
        Path path = new Path();
        RectF rect = new RectF(0, 0, bitmap_width, bitmap_height_before);

        float radius = 40.0f; // 圆角半径，可以根据需要调整
        // The rounded-rect clip set next stays on the canvas for all later drawing, so every
        // template's corners, 40 pixels in radius, remain transparent.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        // 设置裁剪路径
        canvas.clipPath(path);

        // 创建Paint对象
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One Paint is shared by every branch; each branch resets the size, color, alignment or
        // typeface it needs before drawing items.
        paint.setColor(Color.WHITE); // 设置文字颜色为白色
        int textSize = 40; // 设置字体大小
        paint.setTextSize(textSize);

        // 绘制JSON中的文字到图像上
        if (watermarkTemplate.equals("打卡模板")){

            canvas.drawColor(Color.TRANSPARENT); // 背景
            Paint.Align align = Paint.Align.LEFT; // 左对齐
            paint.setTextAlign(align);
            // Set to 60 before any measuring, so the button bounds and the time width below are
            // both taken at the size they are drawn with.
            paint.setTextSize(60); // 打卡部分字体大

            // 测量 "打卡" 字符串的宽度和高度
            String btnText = "打卡";
            float btnPaddingHorizontal = 20;
            float btnPaddingVertical = 10;
            float boxPadding = 40;

            Rect bounds = new Rect();
            paint.getTextBounds(btnText, 0, btnText.length(), bounds);
            // Button size is the 打卡 text bounds plus 20 pixels each side and 10 above and below.
            float textWidth = bounds.width() + btnPaddingHorizontal * 2;
            float textHeight = bounds.height() + btnPaddingVertical * 2;

            // 获取字体指标
            Paint.FontMetrics fm = paint.getFontMetrics();

            float dateWidth = paint.measureText(watermarkModel.getTime());
            // 打卡按钮和时间部分的总宽度
            float totalWidth = textWidth + boxPadding + dateWidth + boxPadding;
            float totalHeight = textHeight + boxPadding; // 包括打卡部分的高度

            // 防止越界
            if (totalWidth > bitmap_width-5) {
                totalWidth = bitmap_width -5;
            }

            float boxLeft = 5;
            float boxTop = 5;
            // After the clamp, 5 + totalWidth can still equal bitmap_width, so this min keeps the
            // right edge 5 pixels in.
            float boxRight = Math.min(boxLeft + totalWidth, bitmap_width-5); // 防止越界
            float boxBottom = boxTop + totalHeight;

            // 绘制打卡部分的白色背景
            Paint whiteBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            whiteBgPaint.setColor(Color.WHITE); // 白色背景
            whiteBgPaint.setStyle(Paint.Style.FILL);
            RectF boxRect = new RectF(boxLeft, boxTop, boxRight, boxBottom);
            canvas.drawRoundRect(boxRect, radius, radius, whiteBgPaint);

            // 绘制打卡部分的蓝色背景
            float offsetY = (totalHeight - textHeight) / 2;
            Paint blueBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            blueBgPaint.setColor(activity.getColor(R.color.blue_da_ka)); // 蓝色背景
            blueBgPaint.setStyle(Paint.Style.FILL);
            // Centers button, 20-pixel gap and time as one group inside the box, then keeps the
            // button no further left than 5. E.g. a 140-wide button and 300-wide time give
            // totalWidth 520, and 260 + 5 - 230 = 35.
            float buttonLeft = totalWidth / 2 + boxLeft - (textWidth + dateWidth + 20) / 2;
            buttonLeft = Math.max(boxTop, buttonLeft);
            RectF btnRect = new RectF(buttonLeft, boxTop + offsetY, buttonLeft + textWidth, boxTop + offsetY + textHeight);

            canvas.drawRoundRect(btnRect, 20, 20, blueBgPaint);
            // 计算垂直和水平方向上居中的文本绘制位置
            float offsetX = (textWidth - bounds.width()) / 2f;
            float btnTextX = btnRect.left + offsetX;
            // Centers the font's ascent-to-descent span in the button; ascent is negative, so
            // subtracting it moves from that span's top down to the baseline. With a button top of
            // 25, height 80, ascent -56 and descent 14: (80 - 70) / 2 + 25 + 56 = 86.
            float btnTextY = (textHeight - (fm.descent - fm.ascent)) / 2f + boxTop + offsetY - fm.ascent;
            canvas.drawText(btnText, btnTextX, btnTextY, paint);

            // 绘制日期文字
            paint.setColor(Color.parseColor("#666666")); // 灰色文字
            paint.setTextSize(60); // 标题字体大小，可根据需要调整
            // The time shares the button's baseline and starts 20 pixels right of the button.
            canvas.drawText(watermarkModel.getTime(), buttonLeft + textWidth + 20, btnTextY, paint);

            // The first item's baseline sits 50 below the box.
            float textY = boxBottom + 50;

            if ( isExist ) {
                paint.setColor(Color.WHITE);
                paint.setTextAlign(align); // 重置左对齐
                // Items drop back to size 40 in white, the size the height pass measured at.
                paint.setTextSize(40);
                // 循环遍历 JSON 中的每个项目,对于非品牌和标志图的项目，绘制文字并计算下一个项目的起始高度
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    boolean enableVisible = item.getBoolean("enable_visible");
                    if (enableVisible) {
                        String name = item.getString("name");
                        String displayText;
                        if (name.contains("时间")) {
                            displayText = name + ": " + DateTimeUtils.formatDate(watermarkModel.getDate());
                        } else if (name.contains("地点")) {
                            String location = watermarkModel.getLocation();
                            displayText = name + ": " + location;
                        } else if (name.equals("天气")) {
                            String formatType = item.getString("format");

                            String weather = watermarkModel.getWeather();
                            String degrees = watermarkModel.getTemperature();
                            String windDirection = watermarkModel.getWindDirection();
                            String windPower = watermarkModel.getWindPower();
                            String humidity = watermarkModel.getHumidity();
                            String weatherDisplay = formatWeather(formatType, weather, degrees, windDirection, windPower, humidity);

                            displayText = name + ": " + weatherDisplay;
                        } else if (name.equals("经纬度")){
                            String formatType = item.getString("format");
                            double latitude = watermarkModel.getLatitude();
                            double longitude = watermarkModel.getLongitude();
                            String coordinateString = CoordinateFormatter.formatCoordinate(latitude, longitude, formatType);

                            displayText = name + ": " + coordinateString;
                        } else if (name.contains("速度")) {
                            String speed = watermarkModel.getSpeed();
                            displayText = name + ": " + speed;
                        } else if (name.equals("品牌图")||name.equals("标题图")) {
                            displayText = "";
                        } else {
                            String text = item.get("text").toString();
                            displayText = name + ": " + text;
                        }
                        // Each item wraps from x = 5 and returns the next baseline, so items stack
                        // 50 pixels per line.
                        textY = drawWrappedText(canvas, paint, displayText, boxLeft, textY, bitmap_width-10, 50);
                    }
                }
            }

        }else if (watermarkTemplate.equals("文字标题模板")){

            float baseLineHeight = 5;
            String lastItem = substringAfterLastSlash(jsonObjectName); // 获取品牌名
            Paint.FontMetrics fm;
            float titleHeight;

            fm = paint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            // Title baseline is the size-40 font height plus 5.
            titleHeight = textHeight + baseLineHeight; // 基础边距

            int backgroundColor = activity.getColor(R.color.blue_da_ka_transparent);
            // This fill covers the whole bitmap; with items, the part under the title is cleared
            // and refilled below.
            canvas.drawColor(backgroundColor);
            paint.setTextAlign(Paint.Align.CENTER);

            // Integer division: an odd width such as 1081 centers at 540.
            canvas.drawText(lastItem, bitmap_width / 2, titleHeight, paint); // 在图片中央绘制标题
            // Content starts below the title's descent plus another 5 pixels.
            float contentTop = titleHeight + fm.descent + baseLineHeight;


            if (isExist) {
                // 清空标题下方区域后填充半透明灰色背景
                canvas.save();
                // Clearing first stops the translucent gray from blending with the blue under it;
                // save and restore keep this extra clip from limiting later drawing.
                canvas.clipRect(0, contentTop, bitmap_width, bitmap_height_before);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.restore();
                paint.setColor(activity.getColor(R.color.bright_gray_transparent));
                // Fills from contentTop to the bottom, the area the items are drawn over.
                canvas.drawRect(0, contentTop, bitmap_width, bitmap_height_before, paint);

                // 循环遍历 JSON 中的每个项目,对于非品牌和标志图的项目，绘制文字并计算下一个项目的起始高度
                paint.setTextSize(textSize);
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.LEFT); // 重置左对齐
                // First item baseline 50 below the top of the gray area.
                float textY = contentTop + 50;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    boolean enableVisible = item.getBoolean("enable_visible");
                    if (enableVisible) {
                        String name = item.getString("name");
                        String displayText;
                        if (name.contains("时间")) {
                            displayText = name + ": " + DateTimeUtils.formatDateTime(watermarkModel.getDate());
                        } else if (name.contains("地点")) {
                            String location = watermarkModel.getLocation();
                            displayText = name + ": " + location;
                        } else if (name.equals("天气")) {
                            String formatType = item.getString("format");

                            String weather = watermarkModel.getWeather();
                            String degrees = watermarkModel.getTemperature();
                            String windDirection = watermarkModel.getWindDirection();
                            String windPower = watermarkModel.getWindPower();
                            String humidity = watermarkModel.getHumidity();
                            String weatherDisplay = formatWeather(formatType, weather, degrees, windDirection, windPower, humidity);

                            displayText = name + ": " + weatherDisplay;
                        } else if (name.equals("经纬度")){
                            String formatType = item.getString("format");
                            double latitude = watermarkModel.getLatitude();
                            double longitude = watermarkModel.getLongitude();
                            String coordinateString = CoordinateFormatter.formatCoordinate(latitude, longitude, formatType);

                            displayText = name + ": " + coordinateString;
                        } else if (name.contains("速度")) {
                            String speed = watermarkModel.getSpeed();
                            displayText = name + ": " + speed;
                        } else if (name.equals("品牌图")||name.equals("标题图")) {
                            displayText = "";
                        } else {
                            String text = item.get("text").toString();
                            displayText = name + ": " + text;
                        }
                        // Items wrap from x = 5, the baseLineHeight value.
                        textY = drawWrappedText(canvas, paint, displayText, baseLineHeight, textY, bitmap_width-10, 50);
                    }
                }
            }

        }else if (watermarkTemplate.equals("图片标题模板")){

            // Leaves the transparent new bitmap as it is; only the bottom line and the items are
            // drawn.
            canvas.drawColor(Color.TRANSPARENT); // 背景

            // 绘制底部白色横线
            Paint.FontMetrics fm = paint.getFontMetrics();
            float bottomPadding = 2; // Padding from bottom edge
            paint.setStrokeWidth(2);
            // The 2-pixel white line is drawn 4 pixels above the bottom edge, at height minus
            // stroke width minus 2.
            float lineY = bitmap_height_before - paint.getStrokeWidth() - bottomPadding;
            canvas.drawLine(0, lineY, bitmap_width, lineY, paint);

            if ( isExist ) {

                // Bold here matches the bold paint the height pass used for this template.
                paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体类型为粗体
                paint.setTextSize(40); // 设置字体大小
                paint.setColor(Color.WHITE); // 设置字体颜色

                paint.setTextAlign(Paint.Align.LEFT); // 左对齐

                // Initialize text start point
                float textStartX = 5; // Left padding from the edge
                // fm was taken before the switch to bold, at size 40; the first baseline is that
                // font height plus 5.
                float textY = fm.descent - fm.ascent + textStartX; // 计算文本起始高度

                // 循环遍历 JSON 中的每个项目,对于非品牌和标志图的项目，绘制文字并计算下一个项目的起始高度
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    boolean enableVisible = item.getBoolean("enable_visible");

                    if (enableVisible) {
                        String name = item.getString("name");
                        String displayText;
                        if (name.contains("时间")) {
                            displayText = name + ": " + DateTimeUtils.formatDateTime(watermarkModel.getDate());
                        } else if (name.contains("地点")) {
                            String location = watermarkModel.getLocation();
                            displayText = name + ": " + location;
                        } else if (name.equals("天气")) {
                            String formatType = item.getString("format");

                            String weather = watermarkModel.getWeather();
                            String degrees = watermarkModel.getTemperature();
                            String windDirection = watermarkModel.getWindDirection();
                            String windPower = watermarkModel.getWindPower();
                            String humidity = watermarkModel.getHumidity();
                            String weatherDisplay = formatWeather(formatType, weather, degrees, windDirection, windPower, humidity);

                            displayText = name + ": " + weatherDisplay;
                        } else if (name.equals("经纬度")){
                            String formatType = item.getString("format");
                            double latitude = watermarkModel.getLatitude();
                            double longitude = watermarkModel.getLongitude();
                            String coordinateString = CoordinateFormatter.formatCoordinate(latitude, longitude, formatType);

                            displayText = name + ": " + coordinateString;
                        } else if (name.contains("速度")) {
                            String speed = watermarkModel.getSpeed();
                            displayText = name + ": " + speed;
                        } else if (name.equals("品牌图")||name.equals("标题图")) {
                            displayText = "";
                        } else {
                            String text = item.get("text").toString();
                            displayText = name + ": " + text;
                        }
                        // Stacks items from x = 5 at 50 pixels per line, as the 70-pixel base
                        // height plus 50 per line reserved.
                        textY = drawWrappedText(canvas, paint, displayText, textStartX, textY, bitmap_width-10, 50) ;

                    }
                }
            }

        } else{
            // The green fill below is drawn over this one.
            int backgroundColor = Color.argb(128, 0, 0, 0); // 半透明黑色
            // 背景颜色填充
            canvas.drawColor(backgroundColor);

            // This branch also runs when the JSON was missing, since the template is then empty,
            // and shows the part of jsonObjectName after its last slash as the title.
            String lastItem = substringAfterLastSlash(jsonObjectName); // 获取品牌名

            Paint.FontMetrics fm;

            fm = paint.getFontMetrics();

            float first_baseLineHeight = 5;
            // 标题基线位置
            float nextItemY = fm.descent - fm.ascent + first_baseLineHeight;

            // 整个画布填充绿色
            int greenColor = activity.getColor(R.color.green_template); // 绿色背景
            canvas.drawColor(greenColor);

            // 绘制标题
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(lastItem, bitmap_width / 2, nextItemY, paint); // 在图片中央绘制标题

            // Moves from the title baseline past its descent and 5 more pixels to the top of the
            // content area.
            nextItemY += fm.descent+first_baseLineHeight;  // 标题下方区域的起始点
            float textY = nextItemY;

            if ( isExist ) {

                // 在标题下面填充灰色矩形
                int grayColor = activity.getColor(R.color.gray_template); // 灰色
                paint.setColor(grayColor);
                // Gray covers only the area under the title, down to the bitmap's bottom.
                canvas.drawRect(0, textY, bitmap_width, bitmap_height_before, paint);


                // 循环遍历 JSON 中的每个项目,对于非品牌和标志图的项目，绘制文字并计算下一个项目的起始高度
                paint.setTextSize(textSize);
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.LEFT); // 重置左对齐
                // The first item's baseline is 50 below the gray top.
                textY += 50;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    boolean enableVisible = item.getBoolean("enable_visible");
                    if (enableVisible) {
                        String name = item.getString("name");
                        String displayText;
                        if (name.contains("时间")) {
                            displayText = name + ": " + DateTimeUtils.formatDateTime(watermarkModel.getDate());
                        } else if (name.contains("地点")) {
                            String location = watermarkModel.getLocation();
                            displayText = name + ": " + location;
                        } else if (name.equals("天气")) {
                            String formatType = item.getString("format");

                            String weather = watermarkModel.getWeather();
                            String degrees = watermarkModel.getTemperature();
                            String windDirection = watermarkModel.getWindDirection();
                            String windPower = watermarkModel.getWindPower();
                            String humidity = watermarkModel.getHumidity();
                            String weatherDisplay = formatWeather(formatType, weather, degrees, windDirection, windPower, humidity);

                            displayText = name + ": " + weatherDisplay;
                        } else if (name.equals("经纬度")){
                            String formatType = item.getString("format");
                            double latitude = watermarkModel.getLatitude();
                            double longitude = watermarkModel.getLongitude();
                            String coordinateString = CoordinateFormatter.formatCoordinate(latitude, longitude, formatType);

                            displayText = name + ": " + coordinateString;
                        } else if (name.contains("速度")) {
                            String speed = watermarkModel.getSpeed();
                            displayText = name + ": " + speed;
                        } else if (name.equals("品牌图")||name.equals("标题图")) {
                            displayText = "";
                        } else {
                            String text = item.get("text").toString();
                            displayText = name + ": " + text;
                        }
                        // Items are black on gray, wrapping from x = 5.
                        textY = drawWrappedText(canvas, paint, displayText, first_baseLineHeight, textY, bitmap_width-10, 50);
                    }
                }
            }

        } // 模板判断结束

        // Every branch ends here with the same bitmap, sized by the height pass.
        return bitmap;
    }



}
