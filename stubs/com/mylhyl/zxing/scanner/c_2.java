// Stand-in for the zxing scanner view library's options (com.mylhyl.zxing.scanner.c_2), its
// builder a_2 and laser styles b_2, with the setters QRActivity calls:
// b(style, drawable) laser, c(boolean) scan the whole preview instead of the frame, d(formats) the
// barcode formats to decode, f(dp) frame corner length, e(colour) frame corner colour, a() build.
package com.mylhyl.zxing.scanner;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;

public class c_2 {

    public enum b_2 {
        COLOR_LINE, DRAWABLE_LINE
    }

    b_2 laserStyle = b_2.COLOR_LINE;
    Drawable laserDrawable;
    boolean scanFullScreen;
    BarcodeFormat[] formats = new BarcodeFormat[0];
    int frameCornerLengthDp = 15;
    int frameCornerColor = Color.GREEN;

    c_2() {
    }

    public static class a_2 {
        private final c_2 options = new c_2();

        public a_2 b(b_2 style, Drawable drawable) {
            options.laserStyle = style;
            options.laserDrawable = drawable;
            return this;
        }

        public a_2 c(boolean scanFullScreen) {
            options.scanFullScreen = scanFullScreen;
            return this;
        }

        public a_2 d(BarcodeFormat... formats) {
            options.formats = formats;
            return this;
        }

        public a_2 f(int frameCornerLengthDp) {
            options.frameCornerLengthDp = frameCornerLengthDp;
            return this;
        }

        public a_2 e(int frameCornerColor) {
            options.frameCornerColor = frameCornerColor;
            return this;
        }

        public c_2 a() {
            return options;
        }
    }
}
