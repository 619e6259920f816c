/*
 * Reads and writes text files in the app's internal files directory, mostly under
 * files/json/{folder}. loadJSONFiles and saveJSONFiles share that layout, but only loadJSONFiles
 * appends .json, so a saved file is found by it only when its name ends in .json and the load name
 * omits that suffix. readJsonFile takes a path relative to files itself and lets IO errors reach
 * the caller.
 */
package app.image;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class JsonFileStore {
    /**
     * 模板信息文件加载方法，读取 files/json/{folderName}/{jsonObjectName}.json
     */
    public static String loadJSONFiles(String jsonObjectName ,Context context,String folderName){
        String json = null;
        try {
            // 使用 getFilesDir() 获取内部存储目录
            File path = new File(context.getFilesDir(), "json" + File.separator + folderName + File.separator + jsonObjectName + ".json");

            // A missing file goes through the same catch as read errors, so every failure prints a
            // stack trace and returns null.
            if (!path.exists()) {
                throw new Exception("File not found: " + path.getAbsolutePath());
            }

            InputStream is = new FileInputStream(path);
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

    public static String readJsonFile(Context context, String filePath) throws IOException {
        File file = new File(context.getFilesDir(), filePath);
        StringBuilder stringBuilder = new StringBuilder();

        // 使用 FileReader 和 BufferedReader 读取文件内容
        BufferedReader br = new BufferedReader(new FileReader(file));
        String line;
        // Lines are appended without separators, so the result has its line breaks dropped; a
        // missing file throws to the caller.
        while ((line = br.readLine()) != null) {
            stringBuilder.append(line);
        }
        br.close();

        return stringBuilder.toString();
    }

    public static void saveJSONFiles(String filename,String data,Context context,String folderName) {

        try {
            // 获取应用内部存储的 files 目录
            File filesDir = context.getFilesDir();

            // 创建子目录
            File directory = new File(filesDir , "json" + File.separator +  folderName);
            if (!directory.exists()) {
                // If the folder can't be created the method returns without writing or logging
                // anything.
                if (!directory.mkdirs()) {
                    return; // 目录创建失败
                }
            }

            // 创建要保存的文件对象
            File file = new File(directory, filename);

            // 创建 FileOutputStream 并将数据写入文件
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data.getBytes());
            }
        }catch (IOException e) {
            e.printStackTrace();

        }


    }


}
