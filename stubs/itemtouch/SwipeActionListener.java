// Stand-in for the list-adapter library's drag-and-swipe listener (not served here): told when a
// row's drag or swipe starts, moves and ends, and asked whether dragging and swiping are on.
package itemtouch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeActionListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder);

    void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder);

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder);

    void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder);

    void onItemSwipeClear(RecyclerView.ViewHolder viewHolder);

    boolean isDragEnabled();

    boolean isSwipeEnabled();

    boolean isSwipeBlocked();
}
