package app.listeners;

import android.annotation.SuppressLint;

import java.util.List;

public final class UploadProgressUpdate implements Runnable
{
    public final UploadAllTask owner;
    public final int index;
    public final String text;
    public final List list;

    public UploadProgressUpdate(final UploadAllTask owner, final String text, final List list, final int index)
    {
        this.owner = owner;
        this.index = index;
        this.text = text;
        this.list = list;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run()
    {
        // index is the zero-based item just handled, so 5 items show 1 to 5.
        owner.statusText.setText("正在上传：" + text + "总共" + this.list.size() + "个," + "正在上传第" + (index + 1) + "个");
    }
}
