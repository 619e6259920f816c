/*
 * Lets the rows of the template editor be reordered by long-press drag, up or down only, with
 * swiping off. Each move swaps the two entries in the items list and tells
 * activity.editItemAdapter about the move. It then saves the new order to the template named by
 * model.getJsonTemplate() through MainActivity.saveTemplateAndRefresh.
 */
package app.listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.apps.wmcamera.MainActivity;
import com.welrorel.apps.wmcamera.entity.ItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemDragCallback extends ItemTouchHelper.SimpleCallback
{
    public final MainActivity activity;
    /**
     * Holds the constructor's ArrayList by reference, so onMove reorders the caller's list itself,
     * not a copy.
     */
    public final List items;
    public final ItemModel model;

    public ItemDragCallback(final MainActivity activity, final ArrayList items, final ItemModel model)
    {
        // UP | DOWN as drag directions, with no swipe; getMovementFlags below returns the
        // same.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.activity = activity;
        this.items = items;
        this.model = model;
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        // 禁用滑动删除功能
        return false;
    }

    /**
     * With this returning true, ItemTouchHelper starts a drag on long press with no explicit
     * startDrag call.
     */
    @Override
    public boolean isLongPressDragEnabled()
    {
        // 启用长按拖动功能
        return true;
    }

    @Override
    public int getMovementFlags(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder)
    {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, @androidx.annotation.NonNull RecyclerView.ViewHolder target)
    {
        final ItemModel model = this.model;
        // A binding position is NO_POSITION when the row was removed or the data set changed since
        // the last layout. Such a move is skipped but still reported as handled.
        final int from = viewHolder.getBindingAdapterPosition();
        final int to = target.getBindingAdapterPosition();
        
        if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION)
        {
            // E.g. dragging row 2 onto row 3 swaps entries 2 and 3, then notifyItemMoved(2, 3)
            // moves the row on screen without rebinding the whole list.
            Collections.swap(items, from, to);
            activity.editItemAdapter.notifyItemMoved(from, to);
            try
            {
                // Every move writes the new order, so one long drag rewrites the
                // template once per position crossed.
                MainActivity.saveTemplateAndRefresh(activity, items, model.getJsonTemplate());
                // No reload: these items are the list's own, and a new list would end the drag.
            }
            catch (Exception e)
            {
                // A failed save is rethrown unchecked from inside the touch handling.
                throw new RuntimeException(e);
            }
        }
        
        return true; // 返回 true 表示消费了该事件
    }

    @Override
    public void onSwiped(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int direction)
    {
        // 不需要实现
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
    }
}
