/*
 * Status line for UploadAllTask, run on the UI thread, giving the category, its template count and
 * the current position. E.g. the first of five templates in "A" shows "正在上传：A总共5个,正在上传第1个".
 */
package app.listeners;

import android.annotation.SuppressLint;

import java.util.List;

public final class UploadProgressUpdate implements Runnable
{
    public final UploadAllTask owner;
    public final int index;
    public final String categoryName;
    /**
     * Only its size is read.
     */
    public final List itemList;

    public UploadProgressUpdate(final UploadAllTask owner, final String categoryName, final List itemList, final int index)
    {
        this.owner = owner;
        this.index = index;
        this.categoryName = categoryName;
        this.itemList = itemList;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run()
    {
        // index is the zero-based item just handled, so 5 items show 1 to 5.
        owner.statusText.setText("正在上传：" + categoryName + "总共" + this.itemList.size() + "个," + "正在上传第" + (index + 1) + "个");
    }
}
