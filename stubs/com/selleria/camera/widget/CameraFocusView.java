// Stand-in for the camera library's focus widget (com.selleria.camera.widget.CameraFocusView), as
// TakePhotoActivity calls it: a touch on the view draws a focus ring and reports the point to
// the registered IAutoFocus.
package com.selleria.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CameraFocusView extends View {

    public interface IAutoFocus {
        void onFocus(float x, float y);
    }

    private IAutoFocus mIAutoFocus;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX = -1;
    private float focusY = -1;
    private final Runnable hideRing = () -> {
        focusX = -1;
        focusY = -1;
        invalidate();
    };

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setmIAutoFocus(IAutoFocus iAutoFocus) {
        this.mIAutoFocus = iAutoFocus;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            focusX = event.getX();
            focusY = event.getY();
            invalidate();
            removeCallbacks(hideRing);
            postDelayed(hideRing, 1000);
            if (mIAutoFocus != null) {
                mIAutoFocus.onFocus(focusX, focusY);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusX >= 0 && focusY >= 0) {
            float radius = 40 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(focusX, focusY, radius, paint);
        }
    }
}
