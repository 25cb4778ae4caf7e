// Stand-in for the QR code detector (kb.a_2) that QRActivityN.launch initialises with d(context)
// and the scanning analyzer (mb.a_2) decodes with. Decoding hands on to zxing core's
// QRCodeMultiReader, so one frame can give several codes, each with its four corners as OpenCV's Mat.
package kb;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import org.bytedeco.javacpp.Loader;
import org.bytedeco.opencv.opencv_java;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    static {
        Loader.load(opencv_java.class); // Mat's native library, once
    }

    /** Initialises the detector; the zxing reader needs no set-up. */
    public static void d(Context context) {
    }

    /**
     * Finds and decodes the QR codes in the bitmap. When points is not null, each code's corners
     * are added to it (top-left, top-right, bottom-right, bottom-left).
     */
    public static List<String> a(Bitmap bitmap, List<Mat> points) {
        List<String> texts = new ArrayList<>();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] results;
        try {
            results = new QRCodeMultiReader().decodeMultiple(binary, hints);
        } catch (NotFoundException e) {
            results = new Result[0];
        }
        if (results.length == 0) {
            try {
                results = new Result[]{new QRCodeReader().decode(binary, hints)};
            } catch (Exception e) {
                return texts;
            }
        }
        for (Result result : results) {
            texts.add(result.getText());
            if (points != null) {
                Mat corners = corners(result.getResultPoints());
                if (corners != null) {
                    points.add(corners);
                }
            }
        }
        return texts;
    }

    /**
     * zxing gives the finder pattern centres (bottom-left, top-left, top-right); the code's corners
     * lie 3.5 modules further out, and the bottom-right one completes the parallelogram.
     */
    private static Mat corners(ResultPoint[] p) {
        if (p == null || p.length < 3) {
            return null;
        }
        ResultPoint bl = p[0], tl = p[1], tr = p[2];
        double ux = tr.getX() - tl.getX(), uy = tr.getY() - tl.getY();
        double vx = bl.getX() - tl.getX(), vy = bl.getY() - tl.getY();
        double ul = Math.hypot(ux, uy), vl = Math.hypot(vx, vy);
        double m = 0;
        if (tl instanceof FinderPattern) {
            m = 3.5 * ((FinderPattern) tl).getEstimatedModuleSize();
        }
        if (ul > 0) { ux /= ul; uy /= ul; }
        if (vl > 0) { vx /= vl; vy /= vl; }
        double brX = tr.getX() + bl.getX() - tl.getX();
        double brY = tr.getY() + bl.getY() - tl.getY();
        Mat mat = new Mat(4, 2, CvType.CV_64F);
        put(mat, 0, tl.getX() - m * ux - m * vx, tl.getY() - m * uy - m * vy);
        put(mat, 1, tr.getX() + m * ux - m * vx, tr.getY() + m * uy - m * vy);
        put(mat, 2, brX + m * ux + m * vx, brY + m * uy + m * vy);
        put(mat, 3, bl.getX() - m * ux + m * vx, bl.getY() - m * uy + m * vy);
        return mat;
    }

    private static void put(Mat mat, int row, double x, double y) {
        mat.put(row, 0, x);
        mat.put(row, 1, y);
    }
}
