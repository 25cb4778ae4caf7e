// Stand-in for the camera-scan library's point helper (jb.d_2): a(x, y, srcWidth, srcHeight,
// viewWidth, viewHeight) maps a point of the analysed frame onto the preview view, which shows
// the whole frame stretched to its size.
package jb;

import android.graphics.Point;

public class d_2 {
    public static Point a(int x, int y, int srcWidth, int srcHeight, int viewWidth, int viewHeight) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new Point(x, y);
        }
        return new Point((int) ((long) x * viewWidth / srcWidth), (int) ((long) y * viewHeight / srcHeight));
    }
}
