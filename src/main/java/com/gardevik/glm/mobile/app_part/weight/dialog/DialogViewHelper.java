/*
 * Wraps a dialog's content view and finds its children by id, caching each hit as a weak reference
 * so repeat lookups skip findViewById. The click, text and visibility setters all go through
 * getView and do nothing when the id is not found.
 */
package com.gardevik.glm.mobile.app_part.weight.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 对话框ViewHolder
 */

class DialogViewHelper {

    private View mContentView = null;

    // 按 id 缓存已查找过的子 View
    private SparseArray<WeakReference<View>> mViews;

    public DialogViewHelper() {
        mViews = new SparseArray<>();
    }

    public DialogViewHelper(Context context, int layoutResId) {
        this();
        mContentView = LayoutInflater.from(context).inflate(layoutResId, null);
    }

    public View getContentView() {
        return mContentView;
    }

    public <T extends View> T getView(int viewId) {
        WeakReference<View> viewWeakReference = mViews.get(viewId);
        View view = null;
        if (viewWeakReference != null) {
            // A view that has been garbage collected reads as null here, so it is looked up again
            // below.
            view = viewWeakReference.get();
        }
        if (view == null) {
            // A content view must already be set, either by the inflating constructor or by
            // setContentView; with none, this call throws.
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<>(view));
            }
        }
        // The cast is unchecked, so the caller's target type must match the found view, as
        // setText's TextView assignment does.
        return (T) view;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
