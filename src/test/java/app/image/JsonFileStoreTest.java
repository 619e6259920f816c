/*
 * Checks JsonFileStore against the Robolectric app's files directory. A template saved under a
 * category folder reads back by its bare name through loadJSONFiles and by its relative path
 * through readJsonFile. A second save to the same name replaces the first, line breaks are dropped
 * on reading, and a missing path throws FileNotFoundException.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonFileStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedTemplateIsReadBackFromItsCategoryFolder() throws Exception {
        String template = "{\"name\":\"上班打卡\",\"items\":[{\"name\":\"时间\",\"enable_visible\":true}]}";
        JsonFileStore.saveJSONFiles("上班打卡.json", template, context, "考勤打卡");

        // loadJSONFiles takes the name without ".json". The next line shows the same file at
        // json/<category>/<name>.json.
        assertEquals(template, JsonFileStore.loadJSONFiles("上班打卡", context, "考勤打卡"));
        assertEquals(template, JsonFileStore.readJsonFile(context, "json/考勤打卡/上班打卡.json"));
        // The same name asked for in another category gives null rather than an exception.
        assertNull(JsonFileStore.loadJSONFiles("上班打卡", context, "通用"));
    }

    @Test
    public void savingOverwritesAndReadingJoinsLines() throws Exception {
        JsonFileStore.saveJSONFiles("a.json", "{\"v\":1,\n\"w\":2}", context, "我的");
        JsonFileStore.saveJSONFiles("a.json", "{\"v\":3,\n\"w\":4}", context, "我的");

        // Only the second save's content is left, and its newline is removed: {"v":3,\n"w":4}
        // reads back as {"v":3,"w":4}.
        assertEquals("{\"v\":3,\"w\":4}", JsonFileStore.readJsonFile(context, "json/我的/a.json"));
    }

    @Test(expected = FileNotFoundException.class)
    public void readingAMissingFileThrows() throws Exception {
        // Deleted first, so a file left by an earlier run cannot make the read succeed.
        new File(context.getFilesDir(), "json/none.json").delete();
        JsonFileStore.readJsonFile(context, "json/none.json");
    }
}
