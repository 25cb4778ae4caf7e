// Stand-in for com.bumptech.glide.RequestBuilder (Glide, not served here): into(ImageView)
// shows the requested image. A file is decoded with BitmapFactory (scaled down by a power of two
// to fit the view, or 2048 px when the view has no size yet) each time, so nothing is cached; a
// resource id is set as the view's drawable. A missing or undecodable file clears the view.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class RequestBuilder {
    private static final int MAX_SIDE = 2048;

    private final Object model;

    RequestBuilder(Object model) {
        this.model = model;
    }

    /** Nothing is cached, so there is nothing to skip. */
    public RequestBuilder skipMemoryCache(boolean skip) {
        return this;
    }

    /** No disk cache is kept, so every strategy reads the file afresh. */
    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        String path = (String) model;
        File file = path == null ? null
                : path.startsWith("file:") ? new File(Uri.parse(path).getPath()) : new File(path);
        Bitmap bitmap = file != null && file.isFile() ? decode(file, view) : null;
        view.setImageBitmap(bitmap);
    }

    private static Bitmap decode(File file, ImageView view) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int targetW = view.getWidth() > 0 ? view.getWidth() : MAX_SIDE;
        int targetH = view.getHeight() > 0 ? view.getHeight() : MAX_SIDE;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= targetW && bounds.outHeight / (sample * 2) >= targetH) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
