package image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.util.FileUtils;

/**
 * Bitmap helpers for the offline clock-in photo.
 */
public class ImageUtils {

    /**
     * Turns a raw portrait capture upright. cameraFacing is Camera.CameraInfo's facing: 1 (front)
     * is turned 270 degrees and mirrored so it looks like the preview, 0 (back) is turned 90
     * degrees. A null bitmap gives null.
     */
    public static Bitmap transformBitmap(int cameraFacing, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (cameraFacing == 1) {
            matrix.postRotate(270);
            matrix.postScale(-1, 1);
        } else {
            matrix.postRotate(90);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG (quality 100) to path, creating the folder. Returns whether the
     * file was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        return FileUtils.save(path, out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out));
    }
}
