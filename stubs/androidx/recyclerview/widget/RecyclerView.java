// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView, not served
// here): a vertical LinearLayout whose children are the adapter's rows. Setting the adapter or
// layout manager, or notifyDataSetChanged, creates and binds one ViewHolder per position (a holder
// of the same view type at the same position is bound again rather than re-created). The list
// measures its rows at full height and scrolls them by touch or scrollToPosition, telling
// OnScrollListeners of each scroll.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator = new DefaultItemAnimator();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private int contentHeight;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastTouchY;
    private float downTouchY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVerticalScrollBarEnabled(true);
    }

    /** Rows are always measured at full height, so this changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        if (layout instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layout).orientation);
        }
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.attached.add(this);
        }
        rebuild();
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** Scrolls so that the row at position is at the top (or as far as the list can scroll). */
    public void scrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < holders.size()) {
                    scrollTo(0, holders.get(position).itemView.getTop() - getPaddingTop());
                }
            }
        });
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Rows of the current adapter, created or rebound, in position order. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    rebuild();
                }
            });
            return;
        }
        if (adapter == null || layoutManager == null) {
            // Like the real list: with no layout manager nothing is laid out.
            removeAllViews();
            holders.clear();
            return;
        }
        int count = adapter.getItemCount();
        List<ViewHolder> next = new ArrayList<>(count);
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder;
            if (position < holders.size() && holders.get(position).itemViewType == viewType) {
                holder = holders.get(position);
            } else {
                holder = adapter.createViewHolder(this, viewType);
            }
            adapter.onBindViewHolder(holder, position);
            next.add(holder);
        }
        removeAllViews();
        boolean reverse = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).reverseLayout;
        for (int i = 0; i < count; i++) {
            View row = next.get(reverse ? count - 1 - i : i).itemView;
            ViewParent parent = row.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(row);
            }
            addView(row);
        }
        holders.clear();
        holders.addAll(next);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() == VERTICAL) {
            // Rows keep their own height however many there are; the list shows a window of them.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            contentHeight = getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(contentHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            contentHeight = getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps the scroll position inside the content after the rows change.
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        int maxY = Math.max(0, contentHeight - getHeight());
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouchY = ev.getY();
                lastTouchY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // A vertical drag past the touch slop becomes a scroll of the list.
                return Math.abs(ev.getY() - downTouchY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTouchY = ev.getY();
                lastTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                int dy = (int) (lastTouchY - ev.getY());
                lastTouchY = ev.getY();
                scrollBy(0, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    /** Supplies the rows: how many, of which view type, and their views bound to positions. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.itemViewType = viewType;
            return holder;
        }

        /** Every list showing this adapter creates or rebinds all its rows. */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(attached)) {
                recyclerView.rebuild();
            }
        }
    }

    /** One row's view, as the adapter created it. */
    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /** How the rows are arranged; LinearLayoutManager is the one used. */
    public abstract static class LayoutManager {
    }

    /** Timings for row changes; rows change without animation, so the timings are not kept. */
    public abstract static class ItemAnimator {
        public void setAddDuration(long addDuration) {
        }

        public void setRemoveDuration(long removeDuration) {
        }
    }

    /** Told when the list scrolls and when a drag starts or ends. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
