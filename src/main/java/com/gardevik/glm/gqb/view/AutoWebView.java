/*
 * A WebView that re-applies AutoSize's global density conversion each time its over-scroll mode is
 * set. Otherwise it defers to the standard WebView constructors.
 */
package com.gardevik.glm.gqb.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import me.jessyan.autosize.AutoSize;

public class AutoWebView extends WebView {
    public AutoWebView(Context context) {
        super(context);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // The context is cast to Activity, so this view must be created with an Activity context
        // or the call throws ClassCastException.
        AutoSize.autoConvertDensityOfGlobal((Activity) this.getContext());
    }
    public AutoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AutoWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }
}
