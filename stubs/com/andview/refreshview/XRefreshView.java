// Stand-in for com.andview.refreshview.XRefreshView (XRefreshView, a pull-to-refresh library not
// served here): a vertical LinearLayout around the screen's RecyclerView. A downward pull that
// starts with the list at its top asks the listener to refresh; an upward pull at the bottom, or
// (with auto load-more) scrolling to the bottom, asks it to load more. startLoadMore() does
// the same from code. A refresh or load-more stays in progress, and is not
// asked for again, until i0() (stop refresh) or f0() (stop load-more). The shrunk setters K and J
// switch release-to-load-more and pull-up on the RecyclerView; I (pull-up after a completed load)
// changes nothing, as that pull-up always works here.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class XRefreshView extends LinearLayout {
    private XRefreshViewListener listener;
    private RecyclerView.OnScrollListener userScrollListener;
    private RecyclerView scrollListenerTarget;
    private boolean pullLoadEnable;
    private boolean autoLoadMore;
    private boolean releaseToLoadMore = true;
    private boolean recyclerViewPullUp = true;
    private boolean moveForHorizontal;
    private boolean refreshing;
    private boolean loadingMore;
    private float downX;
    private float downY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** How long (ms) the refresh header stays after a refresh ends; there is no header to keep. */
    public void setPinnedTime(int pinnedTime) {
    }

    /** Whether a mostly sideways drag may still be taken as a pull. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        attachScrollListener();
    }

    /** Release-to-load-more: an upward pull at the bottom loads more when let go. */
    public void K(boolean enable) {
        releaseToLoadMore = enable;
    }

    /** Whether the upward pull works on the RecyclerView child. */
    public void J(boolean enable) {
        recyclerViewPullUp = enable;
    }

    /** Whether an upward pull may load more again after a load has ended; it always may here. */
    public void I(boolean enable) {
    }

    /** Also tells listener of the RecyclerView child's scrolls. */
    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        userScrollListener = listener;
        attachScrollListener();
    }

    /** Stop refresh: the refresh in progress is over. */
    public void i0() {
        refreshing = false;
    }

    /** Stop load-more: the load in progress is over. */
    public void f0() {
        loadingMore = false;
    }

    /** Starts a refresh as a pull-down would. */
    private void startRefresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        listener.onRefresh(false);
    }

    /** Starts loading more as a pull-up at the bottom would. */
    public void startLoadMore() {
        if (!pullLoadEnable || loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        listener.onLoadMore(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachScrollListener();
    }

    private RecyclerView recyclerView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        return null;
    }

    private void attachScrollListener() {
        final RecyclerView rv = recyclerView();
        if (rv == null || rv == scrollListenerTarget) {
            return;
        }
        scrollListenerTarget = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (userScrollListener != null) {
                    userScrollListener.onScrolled(recyclerView, dx, dy);
                }
                if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                onPullReleased(ev.getX() - downX, ev.getY() - downY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onPullReleased(float dx, float dy) {
        if (!moveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
            return;
        }
        float threshold = 60 * getResources().getDisplayMetrics().density;
        RecyclerView rv = recyclerView();
        if (dy > threshold && (rv == null || !rv.canScrollVertically(-1))) {
            startRefresh();
        } else if (-dy > threshold && releaseToLoadMore && recyclerViewPullUp
                && (rv == null || !rv.canScrollVertically(1))) {
            startLoadMore();
        }
    }

    /** Told when the user (or code) asks for a refresh or for more rows. */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    /** A listener with nothing to do by default; screens override what they need. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
