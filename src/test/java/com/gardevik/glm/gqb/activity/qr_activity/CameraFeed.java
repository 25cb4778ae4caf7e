package com.gardevik.glm.gqb.activity.qr_activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test side of the camera device: Robolectric's camera shadow, plus the camera the screen last
 * started (so a test can push frames through its preview callback) and a picture for takePicture
 * (the stock shadow hands back an empty one and does not answer the four-callback form).
 */
@Implements(Camera.class)
public class CameraFeed extends ShadowCamera {
    public static Camera last;
    public static byte[] picture = new byte[0];

    @RealObject
    private Camera real;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        last = real;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        takePicture(shutter, raw, null, jpeg);
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, real);
        }
    }

    /** Bitmap of the given size, white, with a QR code of each text drawn at its (left, top). */
    public static Bitmap qrFrame(int width, int height, int size, Object... textLeftTop) throws Exception {
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, Color.WHITE);
        for (int k = 0; k < textLeftTop.length; k += 3) {
            BitMatrix m = new QRCodeWriter().encode((String) textLeftTop[k], BarcodeFormat.QR_CODE, size, size);
            int left = (Integer) textLeftTop[k + 1], top = (Integer) textLeftTop[k + 2];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (m.get(x, y)) {
                        pixels[(top + y) * width + left + x] = Color.BLACK;
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The bitmap as a camera preview frame (NV21: luma plane, then neutral chroma). */
    public static byte[] nv21(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) {
            int c = px[i];
            out[i] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
        }
        java.util.Arrays.fill(out, w * h, out.length, (byte) 128);
        return out;
    }

    /** A real JPEG of the given size, as a camera's sensor would hand it over. */
    public static byte[] jpeg(int width, int height) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x40);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
