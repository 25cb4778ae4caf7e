// Stand-in for the camera-scan library's viewfinder (the view lb.c_2 keeps in its field d), as
// QRActivityN calls it: it shows a moving scan line; showResultPoints(points) stops that and marks
// each found code, a tap on a mark reports its index to the OnItemClickListener, showScanner()
// goes back to scanning, isShowPoints() tells which of the two is showing.
package lb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Point> points = new ArrayList<>();
    private boolean showPoints;
    private OnItemClickListener onItemClickListener;
    private int laserTop;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            laserTop += 8;
            invalidate();
            if (!showPoints) {
                postDelayed(this, 16);
            }
        }
    };

    public ViewfinderView(Context context) {
        super(context);
    }

    public boolean isShowPoints() {
        return showPoints;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void showResultPoints(List<Point> resultPoints) {
        points.clear();
        if (resultPoints != null) {
            points.addAll(resultPoints);
        }
        showPoints = true;
        removeCallbacks(tick);
        invalidate();
    }

    public void showScanner() {
        points.clear();
        showPoints = false;
        removeCallbacks(tick);
        post(tick);
        invalidate();
    }

    private float markRadius() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!showPoints) {
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches on a mark are taken; the rest reach the views underneath.
        int hit = showPoints ? markAt(event.getX(), event.getY()) : -1;
        if (hit < 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
            onItemClickListener.onItemClick(hit);
        }
        return true;
    }

    private int markAt(float x, float y) {
        float reach = markRadius() * 2;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (Math.hypot(x - p.x, y - p.y) <= reach) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showPoints) {
            canvas.drawColor(0x66000000);
            paint.setStyle(Paint.Style.FILL);
            float r = markRadius();
            for (Point p : points) {
                paint.setColor(Color.GREEN);
                canvas.drawCircle(p.x, p.y, r, paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, r / 2, paint);
            }
        } else if (getHeight() > 0) {
            if (laserTop > getHeight() * 3 / 4 || laserTop < getHeight() / 4) {
                laserTop = getHeight() / 4;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GREEN);
            canvas.drawRect(getWidth() / 8f, laserTop, getWidth() * 7 / 8f,
                    laserTop + 2 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
