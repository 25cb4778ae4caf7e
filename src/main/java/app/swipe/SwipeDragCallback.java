/*
 * Drives drag-to-reorder and swipe gestures on RecyclerView items and reports each stage to a
 * SwipeActionListener. Items whose view type matches isSpecialItem get no movement and trigger no
 * listener calls. onSelectedChanged tags the item view for drag or swipe when a gesture starts,
 * and clearView reads and resets those tags to send the matching end event, so the two must stay
 * paired. A drag may only swap items of the same view type, and during a swipe the canvas is
 * clipped to the uncovered strip before the listener draws.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import itemtags.ViewTagKeys;
import itemtouch.SwipeActionListener;

public class SwipeDragCallback extends ItemTouchHelper.Callback {
    private SwipeActionListener listener;
    /**
     * Values returned by j and m; they are the same for every holder.
     */
    private float swipeFraction = 0.1f;
    private float moveFraction = 0.7f;
    // up, down, left and right
    private int dragDirections = 15;
    // end
    private int swipeDirections = 32;

    /**
     * A null listener is allowed: every listener call is guarded, and q and r then return false.
     */
    public SwipeDragCallback(SwipeActionListener listener) {
        this.listener = listener;
    }

    // fixed item view types that are excluded from drag and swipe
    private boolean isSpecialItem(RecyclerView.ViewHolder viewHolder) {
        int viewType = viewHolder.getItemViewType();
        return viewType == 268435729 || viewType == 268436002 || viewType == 268436275
                || viewType == 268436821;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 2: drag, 1: swipe
        if (actionState == 2 && !isSpecialItem(viewHolder)) {
            if (listener != null) {
                listener.onItemDragStart(viewHolder);
            }
            // The tag tells clearView that this holder was dragged, so onItemDragEnd fires when
            // the gesture ends.
            viewHolder.itemView.setTag(ViewTagKeys.DRAG_TAG, true);
        } else if (actionState == 1 && !isSpecialItem(viewHolder)) {
            if (listener != null) {
                listener.onItemSwipeStart(viewHolder);
            }
            viewHolder.itemView.setTag(ViewTagKeys.SWIPE_TAG, true);
        }

        // The base class still receives every state change, including those for special items and
        // the idle state.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (!isSpecialItem(viewHolder) && listener != null) {
            listener.onItemSwiped(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (isSpecialItem(viewHolder)) {
            return;
        }

        // The tag is cast to boolean, so anything stored under these keys must be a Boolean.
        // Resetting it to false stops a later clearView from firing the end event again.
        if (viewHolder.itemView.getTag(ViewTagKeys.DRAG_TAG) != null
                && (boolean) viewHolder.itemView.getTag(ViewTagKeys.DRAG_TAG)) {
            if (listener != null) {
                listener.onItemDragEnd(viewHolder);
            }
            viewHolder.itemView.setTag(ViewTagKeys.DRAG_TAG, false);
        }
        if (viewHolder.itemView.getTag(ViewTagKeys.SWIPE_TAG) != null
                && (boolean) viewHolder.itemView.getTag(ViewTagKeys.SWIPE_TAG)) {
            if (listener != null) {
                listener.onItemSwipeClear(viewHolder);
            }
            viewHolder.itemView.setTag(ViewTagKeys.SWIPE_TAG, false);
        }
    }

    @Override
    public float j(RecyclerView.ViewHolder viewHolder) {
        return swipeFraction;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isSpecialItem(viewHolder)) {
            // Special items pass zero for both directions; all other items pass the drag and swipe
            // direction fields.
            return ItemTouchHelper.Callback.t(0, 0);
        }
        return ItemTouchHelper.Callback.t(dragDirections, swipeDirections);
    }

    @Override
    public float m(RecyclerView.ViewHolder viewHolder) {
        return moveFraction;
    }

    @Override
    public boolean q() {
        if (listener != null) {
            return listener.isDragEnabled();
        }
        return false;
    }

    @Override
    public boolean r() {
        // Swiping needs a listener that enables swipe and is not currently blocking it.
        return listener != null && listener.isSwipeEnabled() && !listener.isSwipeBlocked();
    }

    @Override
    public void v(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                  float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.v(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == 1 && !isSpecialItem(viewHolder)) {
            View itemView = viewHolder.itemView;
            c.save();
            // When dX > 0 the clip runs from the left edge to left + dX, so dX 120 exposes the
            // first 120 px. Otherwise it runs from right + dX to the right edge. The translate
            // puts the origin at the strip's top-left, so the listener draws in strip coordinates.
            if (dX > 0) {
                c.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
                c.translate(itemView.getLeft(), itemView.getTop());
            } else {
                c.clipRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                c.translate(itemView.getRight() + dX, itemView.getTop());
            }
            if (listener != null) {
                listener.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);
            }
            // Undoes the clip and translate so later drawing is not affected.
            c.restore();
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Returning false for different view types rejects the move, so reordering stays within
        // one type.
        return current.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int toX, int toY) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, toX, toY);

        if (listener != null) {
            // Reports both holders after the base class has handled the move; the positions are
            // not passed on.
            listener.onItemDragMoving(viewHolder, target);
        }
    }
}
