/*
 * Turns on the torch for the back camera, and saves captured image bytes to a file that is then
 * re-oriented. saveImage passes an empty target to saveImageToPath, which then lets FileUtils
 * choose a file under "/DCIM". After writing, the method reads the file's orientation degree,
 * decodes it, rotates it by an angle chosen from that degree and the camera facing, and saves it
 * again. The held Context is used only to query system features.
 */
package app.camera;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import app.util.FileUtils;
import app.util.ImageUtils;

public class CameraHelper {
    private Context context;
    private final String tag = this.getClass().getName();

    public CameraHelper(Context context) {
        this.context = context;
    }

    /**
     * Acts only on the back camera. The flash mode changes only if the system lists
     * FEATURE_CAMERA_FLASH, but the parameters are still written back either way.
     */
    public void applyFlashMode(boolean isFlashed, Camera camera, int cameraType) {
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
            Camera.Parameters parameter = camera.getParameters();
            FeatureInfo[] featureInfos = context.getPackageManager().getSystemAvailableFeatures();
            // The loop does not stop at the first match, so a repeated entry just sets the same
            // mode again.
            for (FeatureInfo f : featureInfos) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                    if (isFlashed) {
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                }
            }
            camera.setParameters(parameter);
        }
    }

    public String saveImage(byte[] data, int cameraType) {
        return saveImageToPath(data, cameraType, "");
    }

    /**
     * Returns null if no file was written, an empty string if decoding or rotating threw, and
     * otherwise the path returned by the last save.
     */
    public String saveImageToPath(byte[] data, int cameraType, String targetPath) {
        String path = targetPath;
        if (TextUtils.isEmpty(path)) {
            // With no target, the returned path decides success: an empty result skips the
            // rotation and leads to null.
            path = FileUtils.saveToDirectory(data, "/DCIM");
        } else {
            // Here the return value is ignored and the caller's path is kept as the result.
            FileUtils.saveToPath(data, path);
        }
        if (!TextUtils.isEmpty(path)) {
            // The degree is read from the file just written, before it is decoded into a bitmap.
            int degree = ImageUtils.readPictureDegree(path);
            Log.i(tag, degree + "");
            // If decoding yields null, the getWidth call below throws, and the catch turns the
            // result into an empty string.
            Bitmap mBitmap = BitmapFactory.decodeFile(path);
            Bitmap faceBitmap = null;
            try {
                Log.i(tag, "保存图片大小：" + "width = " + mBitmap.getWidth() + "   ------ height = " + mBitmap.getHeight());
                // The rotated image is only written back for the four known degrees
                if (cameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    // For example, a back-camera image with degree 90 is rotated by 180 and saved
                    // over the same path.
                    switch (degree) {
                        case 0:
                            faceBitmap = ImageUtils.rotateBitmap(mBitmap, 270);
                            // If rotation returns null, the unrotated bitmap is saved instead.
                            path = ImageUtils.saveBitmap(faceBitmap == null ? mBitmap : faceBitmap, path);
                            break;
                        case 180:
                            faceBitmap = ImageUtils.rotateBitmap(mBitmap, 270);
                            path = ImageUtils.saveBitmap(faceBitmap == null ? mBitmap : faceBitmap, path);
                            break;
                        case 270:
                            faceBitmap = ImageUtils.rotateBitmap(mBitmap, 360);
                            path = ImageUtils.saveBitmap(faceBitmap == null ? mBitmap : faceBitmap, path);
                            break;
                        case 90:
                            faceBitmap = ImageUtils.rotateBitmap(mBitmap, 180);
                            path = ImageUtils.saveBitmap(faceBitmap == null ? mBitmap : faceBitmap, path);
                            break;
                    }
                } else if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // These angles match the back-camera table except at degree 180, which rotates
                    // by 90 here instead of 270.
                    switch (degree) {
                        case 0:
                            faceBitmap = ImageUtils.rotateBitmap(mBitmap, 270);
                            path = ImageUtils.saveBitmap(faceBitmap == null ? mBitmap : faceBitmap, path);
                            break;
                        case 180:
                            faceBitmap = ImageUtils.rotateBitmap(mBitmap, 90);
                            path = ImageUtils.saveBitmap(faceBitmap == null ? mBitmap : faceBitmap, path);
                            break;
                        case 270:
                            faceBitmap = ImageUtils.rotateBitmap(mBitmap, 360);
                            path = ImageUtils.saveBitmap(faceBitmap == null ? mBitmap : faceBitmap, path);
                            break;
                        case 90:
                            faceBitmap = ImageUtils.rotateBitmap(mBitmap, 180);
                            path = ImageUtils.saveBitmap(faceBitmap == null ? mBitmap : faceBitmap, path);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            } finally {
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
                if (faceBitmap != null) {
                    faceBitmap.recycle();
                }
            }
            // Any other camera facing skips rotation and returns the path as written.
            return path;
        }
        return null;
    }

}
