package com.gardevik.glm.mobile.app_part.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import tb.ImageEngine;

/**
 * The picture selector's image engine: loads images with Glide.
 */
public class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
