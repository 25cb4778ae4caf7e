package app.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import itemtouch.SwipeActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDragCallbackTest {
    private static final int SPECIAL_TYPE = 268435729;

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private boolean swipeBlocked;

    private final SwipeActionListener listener = new SwipeActionListener() {
        @Override public void onItemDragStart(RecyclerView.ViewHolder h) { events.add("dragStart"); }
        @Override public void onItemDragMoving(RecyclerView.ViewHolder s, RecyclerView.ViewHolder t) { events.add("moving"); }
        @Override public void onItemDragEnd(RecyclerView.ViewHolder h) { events.add("dragEnd"); }
        @Override public void onItemSwipeStart(RecyclerView.ViewHolder h) { events.add("swipeStart"); }
        @Override public void onItemSwiping(Canvas c, RecyclerView.ViewHolder h, float dX, float dY, boolean a) { events.add("swiping"); }
        @Override public void onItemSwiped(RecyclerView.ViewHolder h) { events.add("swiped"); }
        @Override public void onItemSwipeClear(RecyclerView.ViewHolder h) { events.add("swipeClear"); }
        @Override public boolean isDragEnabled() { return true; }
        @Override public boolean isSwipeEnabled() { return true; }
        @Override public boolean isSwipeBlocked() { return swipeBlocked; }
    };

    private RecyclerView.ViewHolder holder(int viewType) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(context)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        return adapter.createViewHolder(null, viewType);
    }

    @Test
    public void dragAndSwipeAreReportedOnceForOrdinaryRowsOnly() {
        SwipeDragCallback callback = new SwipeDragCallback(listener);
        RecyclerView list = new RecyclerView(context);
        RecyclerView.ViewHolder row = holder(0);
        RecyclerView.ViewHolder special = holder(SPECIAL_TYPE);

        assertEquals(ItemTouchHelper.Callback.t(15, 32), callback.getMovementFlags(list, row));
        assertEquals(0, callback.getMovementFlags(list, special));

        callback.onSelectedChanged(row, 2);
        callback.clearView(list, row);
        callback.clearView(list, row);
        callback.onSelectedChanged(row, 1);
        callback.onSwiped(row, 32);
        callback.clearView(list, row);
        assertEquals(List.of("dragStart", "dragEnd", "swipeStart", "swiped", "swipeClear"), events);

        events.clear();
        callback.onSelectedChanged(special, 2);
        callback.onSwiped(special, 32);
        callback.clearView(list, special);
        assertEquals(List.of(), events);

        assertTrue(callback.onMove(list, row, holder(0)));
        assertFalse(callback.onMove(list, row, special));
    }

    @Test
    public void swipeNeedsAListenerAndIsBlockable() {
        assertTrue(new SwipeDragCallback(listener).r());
        swipeBlocked = true;
        assertFalse(new SwipeDragCallback(listener).r());
        assertFalse(new SwipeDragCallback(null).r());
        assertFalse(new SwipeDragCallback(null).q());
    }

    @Test
    public void swipeDrawingIsClippedToTheUncoveredStrip() {
        SwipeDragCallback callback = new SwipeDragCallback(listener);
        RecyclerView.ViewHolder row = holder(0);
        row.itemView.layout(0, 10, 1080, 110);
        List<Float> origins = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                origins.add(dx);
                origins.add(dy);
            }
        };

        callback.v(canvas, new RecyclerView(context), row, -120f, 0f, 1, true);
        callback.v(canvas, new RecyclerView(context), row, 50f, 0f, 1, true);

        assertEquals(List.of(960f, 10f, 0f, 10f), origins);
        assertEquals(List.of("swiping", "swiping"), events);
    }
}
