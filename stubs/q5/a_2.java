// Stand-in for the bitmap drawing helper (q5.a_2) that QRActivityNMulti calls: a(bitmap, drawer)
// returns a mutable copy of the bitmap after drawer has drawn on it with a stroke paint.
package q5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class a_2 {

    public interface Drawer {
        void draw(Canvas canvas, Paint paint);
    }

    public static Bitmap a(Bitmap bitmap, Drawer drawer) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, Math.min(copy.getWidth(), copy.getHeight()) / 100f));
        paint.setColor(Color.RED);
        drawer.draw(canvas, paint);
        return copy;
    }
}
