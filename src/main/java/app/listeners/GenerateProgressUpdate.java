package app.listeners;

import java.util.List;

public final class GenerateProgressUpdate implements Runnable
{
    public final GenerateAllTask owner;
    public final String text;
    public final List list;

    public GenerateProgressUpdate(final GenerateAllTask owner, final String text, final List list)
    {
        this.owner = owner;
        this.text = text;
        this.list = list;
    }

    @Override
    public void run()
    {
        // Name and count are joined with no separator, e.g. "正在生成：a3个".
        owner.statusText.setText("正在生成：" + text + this.list.size() + "个");
    }
}
