// Stand-in for the image compressor library (compress.ImageCompressor): of(source, outDir),
// setMaxSize(kilobytes), setLevel(n), start(listener). Compression is done with Android's
// BitmapFactory/Bitmap.compress on a worker thread; the listener is called on the main thread.
package compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    private final File source;
    private final File outDir;
    /** Largest size of the result in kilobytes; 0 means no limit. */
    private int maxSize;
    /** How hard each pass squeezes: the JPEG quality drops by 5 * level per pass. */
    private int level = 1;

    private ImageCompressor(File source, File outDir) {
        this.source = source;
        this.outDir = outDir;
    }

    public static ImageCompressor of(File source, File outDir) {
        return new ImageCompressor(source, outDir);
    }

    public ImageCompressor setMaxSize(int maxSizeKb) {
        this.maxSize = maxSizeKb;
        return this;
    }

    public ImageCompressor setLevel(int level) {
        this.level = level;
        return this;
    }

    public void start(final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                final File result = compress();
                main.post(() -> listener.onSuccess(result));
            } catch (final Throwable e) {
                main.post(() -> listener.onError(e));
            }
        }, "ImageCompressor").start();
    }

    private File compress() throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("source image not found: " + source);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + source);
        }
        int step = Math.max(1, level) * 5;
        long limit = maxSize > 0 ? maxSize * 1024L : Long.MAX_VALUE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 95;
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= limit) {
                break;
            }
            if (quality - step >= 10) {
                quality -= step;
            } else if (bitmap.getWidth() > 16 && bitmap.getHeight() > 16) {
                // Quality is used up: halve the picture and start again.
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                bitmap.recycle();
                bitmap = smaller;
                quality = 95;
            } else {
                break;
            }
        }
        bitmap.recycle();
        File dir = outDir != null ? outDir : source.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File result = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(result)) {
            out.writeTo(fos);
        }
        return result;
    }
}
