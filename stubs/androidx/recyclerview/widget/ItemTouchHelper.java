// Stand-in for androidx.recyclerview.widget.ItemTouchHelper (AndroidX RecyclerView, not served
// here): the Callback that app/swipe/SwipeDragCallback extends, with the shrunk member names it
// overrides and calls: t(drag, swipe) builds the movement flags, j/m are the swipe and move
// thresholds, q/r say whether long-press drag and swipe are on, v draws a moved row.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.View;

public class ItemTouchHelper {

    public abstract static class Callback {
        private static final int ACTION_STATE_IDLE = 0;
        private static final int ACTION_STATE_SWIPE = 1;
        private static final int ACTION_STATE_DRAG = 2;
        private static final int DIRECTION_FLAG_COUNT = 8;

        /**
         * Movement flags: each action state (idle, swipe, drag) gets its directions in its own
         * byte; idle holds the union of both.
         */
        public static int t(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        private static int makeFlag(int actionState, int directions) {
            return directions << (actionState * DIRECTION_FLAG_COUNT);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                            RecyclerView.ViewHolder target, int toPos, int x, int y) {
        }

        /** Puts a row back where it belongs once its drag or swipe is over. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View view = viewHolder.itemView;
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        /** Fraction of the row's width a swipe must cover to count. */
        public float j(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        /** Fraction of the row's height a drag must cover to count as a move. */
        public float m(RecyclerView.ViewHolder viewHolder) {
            return .5f;
        }

        /** Whether a long press starts a drag. */
        public boolean q() {
            return true;
        }

        /** Whether a row can be swiped. */
        public boolean r() {
            return true;
        }

        /** Draws a row being dragged or swiped by moving it by dX, dY. */
        public void v(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            View view = viewHolder.itemView;
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }
    }
}
