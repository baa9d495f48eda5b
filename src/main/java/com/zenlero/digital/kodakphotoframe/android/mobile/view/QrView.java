/*
 * Draws on top of the scanner library's ViewfinderView. The parent draws first, then the frame
 * rectangle is stroked with framePaint and, when colours are set, a gradient line is filled across
 * its middle. Both setters only store the value and invalidate, so the next draw uses it, and the
 * parent's own laser is turned off in the constructor.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * The scanner's viewfinder: the scan frame outlined in one colour and a laser line across its
 * middle that fades through the given colours.
 */
public class QrView extends ViewfinderView {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] laserLineColors;

    public QrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        setLaserVisibility(false);
    }

    public void setColorScanQr(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    /**
     * Needs at least two colours, because LinearGradient rejects fewer; null turns the line off.
     */
    public void setLaserLineColors(int[] colors) {
        laserLineColors = colors;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No frame or line is drawn while framingRect is null.
        if (framingRect == null) {
            return;
        }
        canvas.drawRect(framingRect, framePaint);
        if (laserLineColors != null) {
            int middle = framingRect.centerY();
            laserPaint.setShader(new LinearGradient(framingRect.left, middle, framingRect.right, middle,
                    laserLineColors, null, Shader.TileMode.CLAMP));
            // A 3 px high line, from middle - 1 to middle + 2, inset 2 px at each end, where the
            // inner edge of the 4 px frame stroke lies.
            canvas.drawRect(framingRect.left + 2, middle - 1, framingRect.right - 2, middle + 2, laserPaint);
        }
    }
}
