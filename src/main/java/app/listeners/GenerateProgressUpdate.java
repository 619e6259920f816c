/*
 * Status line for GenerateAllTask, run on the UI thread. Category "A" with 3 templates shows
 * "正在生成：A3个"; only the list's size is read.
 */
package app.listeners;

import java.util.List;

public final class GenerateProgressUpdate implements Runnable
{
    public final GenerateAllTask owner;
    public final String categoryName;
    public final List itemList;

    public GenerateProgressUpdate(final GenerateAllTask owner, final String categoryName, final List itemList)
    {
        this.owner = owner;
        this.categoryName = categoryName;
        this.itemList = itemList;
    }

    @Override
    public void run()
    {
        owner.statusText.setText("正在生成：" + categoryName + this.itemList.size() + "个");
    }
}
