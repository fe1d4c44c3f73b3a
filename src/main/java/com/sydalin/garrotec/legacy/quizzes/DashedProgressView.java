/*
 * Draws a row of equal horizontal dashes across the view's vertical middle, painting the first
 * filledCount with one color and the rest with another. setDashedProgress stores the counts and
 * spacing and asks for a redraw, onSizeChanged records the view size, and onDraw works out each
 * dash's length from those values on every pass.
 */
package com.sydalin.garrotec.legacy.quizzes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sydalin.garrotec.R;

public class DashedProgressView extends View {

    public float width, height;

    /**
     * Read only by initPaints during construction, so changing it afterwards leaves both paints at
     * the old width.
     */
    public float strokeWidth = 12f;
    public float padding = 12f;

    public int dashCount;
    public int filledCount;
    public float dashStep;
    public float dashGap;
    public float totalLength;

    public Paint filledPaint = new Paint();
    public Paint emptyPaint = new Paint();

    public float cursorX;
    public float lineEndX;


    public DashedProgressView(Context context) {
        this(context, null);
    }

    public DashedProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        filledPaint.setStyle(Paint.Style.FILL);
        filledPaint.setColor(getResources().getColor(R.color.success_toast_msg));
        filledPaint.setStrokeWidth(strokeWidth);
        filledPaint.setStrokeCap(Paint.Cap.ROUND);

        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(getResources().getColor(R.color.quiz_progress_bg));
        emptyPaint.setStrokeWidth(strokeWidth);
        emptyPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // dashStep is the space between dashes; the rest of the width is shared out as dash length
        totalLength = dashCount*dashStep;
        // Example: width 312, padding 12, dashCount 5, dashStep 10 gives totalLength 50 and
        // dashGap (312 - 62) / 5 = 50, so dashes run 12–62, 72–122, 132–182, 192–242 and 252–302.
        dashGap = (width - (totalLength + padding))/dashCount;

        cursorX = padding;
        lineEndX = cursorX + dashGap;

        // With dashCount 0 the float division above throws nothing and this loop runs no times, so
        // nothing is drawn; a filledCount at or above dashCount fills every dash.
        for (int i = 0; i < dashCount; i++) {
            if (i < filledCount) {
                canvas.drawLine(cursorX, height / 2, lineEndX, height / 2, filledPaint);
            } else {
                canvas.drawLine(cursorX, height / 2, lineEndX, height / 2, emptyPaint);
            }
            cursorX = lineEndX + dashStep;
            lineEndX = cursorX + dashGap;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    public void setDashedProgress(int numDashes, int numFilledDashes, float stepLength) {
        this.dashCount = numDashes;
        this.filledCount = numFilledDashes;
        this.dashStep = stepLength;
        // invalidate only schedules onDraw, which recomputes the dash lengths from the stored
        // width, so no new layout pass is requested.
        invalidate();
    }
}
