// Stand-in for com.bumptech.glide.Glide (an image loader whose served AAR needs AndroidX
// Fragment, not served here): Glide.with(context) gives a RequestManager for load(...).into(view).
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
