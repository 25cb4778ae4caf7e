// Stand-in for the camera library's focus overlay (com.rmondjone.camera.OverCameraView), as
// OfflineTakePhotoActivity calls it: i(camera, callback, x, y) sets the focus area around the
// touch, starts android.hardware.Camera's autofocus and draws the focus frame; c() clears the frame.
package com.rmondjone.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.Collections;

public class OverCameraView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect touchFocusRect;
    private boolean isFoucuing;

    public OverCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.GREEN);
    }

    public void setFoucuing(boolean foucuing) {
        this.isFoucuing = foucuing;
    }

    /** Clears the focus frame. */
    public void c() {
        touchFocusRect = null;
        invalidate();
    }

    /** Focuses the camera on the touched point and draws the frame there. */
    public void i(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        int half = (int) (50 * getResources().getDisplayMetrics().density);
        touchFocusRect = new Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        invalidate();
        int w = getWidth() > 0 ? getWidth() : 1;
        int h = getHeight() > 0 ? getHeight() : 1;
        Rect area = new Rect(clamp(touchFocusRect.left * 2000 / w - 1000), clamp(touchFocusRect.top * 2000 / h - 1000),
                clamp(touchFocusRect.right * 2000 / w - 1000), clamp(touchFocusRect.bottom * 2000 / h - 1000));
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0 && area.width() > 0 && area.height() > 0) {
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            camera.setParameters(parameters);
        }
        isFoucuing = true;
        camera.autoFocus(callback);
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchFocusRect != null) {
            paint.setColor(isFoucuing ? Color.WHITE : Color.GREEN);
            canvas.drawRect(touchFocusRect, paint);
        }
    }
}
