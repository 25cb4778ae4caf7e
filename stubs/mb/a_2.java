// Stand-in for the QR scanning analyzer (mb.a_2) that QRActivityN/QRActivityNMulti create with
// mb.a_2(true): decodes a frame with the QR detector stand-in (kb.a_2, zxing core). With output of
// vertices on, the result is an a_3 carrying the frame and each code's corners.
package mb;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.List;

public class a_2 implements gb.a_2<List<String>> {
    private final boolean outputVertices;

    public a_2(boolean outputVertices) {
        this.outputVertices = outputVertices;
    }

    @Override
    public fb.a_2<List<String>> a(Bitmap frame) {
        List<Mat> points = outputVertices ? new ArrayList<>() : null;
        List<String> texts = kb.a_2.a(frame, points);
        if (texts.isEmpty()) {
            return null;
        }
        if (outputVertices) {
            return new a_3(texts, frame, points);
        }
        return new fb.a_2<>(texts, frame.getWidth(), frame.getHeight());
    }

    /** A result with the analysed frame (a()) and the corners of each code (e()). */
    public static class a_3 extends fb.a_2<List<String>> {
        private final Bitmap bitmap;
        private final List<Mat> points;

        public a_3(List<String> result, Bitmap bitmap, List<Mat> points) {
            super(result, bitmap.getWidth(), bitmap.getHeight());
            this.bitmap = bitmap;
            this.points = points;
        }

        public Bitmap a() {
            return bitmap;
        }

        public List<Mat> e() {
            return points;
        }
    }
}
