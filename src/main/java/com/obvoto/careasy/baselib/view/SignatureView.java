/*
 * Records finger strokes into one Path and draws it with a black 3dp stroke. Touches extend the
 * path, clear() empties it, and toPng() renders only the part holding ink as PNG bytes. The signed
 * flag turns true on the first move event, so a tap alone doesn't count as a signature.
 */
package com.obvoto.careasy.baselib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obvoto.careasy.baselib.library.utils.DensityUtils;

import java.io.ByteArrayOutputStream;

/**
 * 签名板，画出手指划过的轨迹
 */
public class SignatureView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean signed;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(context, 3));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each down starts a new sub-path at the touch point and keeps the earlier strokes.
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
            signed = true;
        }
        invalidate();
        // Returning true claims the gesture, so the move events keep coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public boolean isSigned() {
        return signed;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    /** 签名画成的PNG: 笔迹所在的区域加上笔宽, 不超出签名板 */
    public byte[] toPng() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // The stroke's edges lie outside the path's own bounds, so widening by the stroke width
        // keeps them in the image; e.g. with a 9px stroke, a path spanning x 100 to 200 becomes 91
        // to 209.
        bounds.inset(-paint.getStrokeWidth(), -paint.getStrokeWidth());
        Rect area = new Rect();
        bounds.roundOut(area);
        // Clipping to the view keeps the bitmap no larger than the pad itself.
        area.intersect(0, 0, getWidth(), getHeight());
        Bitmap bitmap = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The shift puts the area's top-left corner at the bitmap's origin before the view draws
        // itself into it.
        canvas.translate(-area.left, -area.top);
        draw(canvas);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
