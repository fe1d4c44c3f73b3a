/*
 * Custom View that draws a score chart from whatever the setters last stored. Each setter updates
 * a field and calls invalidate, so onDraw recomputes every point from the current size, density,
 * stepSpace and data on each pass. The single Paint and Path are reused across passes, so each
 * drawing step sets its style and colour before use.
 */
package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.sydalin.garrotec.legacy.views.transitionPopup.LineViewMultipleScores;

import java.util.ArrayList;
import java.util.List;

/**
 * Plots a lesson's scores (0..100) from left to right, one point every stepSpace pixels (fewer
 * when the points would not fit), joined by a line that is smoothed when bezierLine is set. The
 * latest or current score is filled green, starred scores gold, the next star's target is an open
 * circle; each point carries its score above it.
 */
public class PointPlotView extends View {
    /**
     * Owned list: setData clears and refills it, so later adds or removals in the caller's list do
     * not reach the plot.
     */
    private final List<LineViewMultipleScores.Data> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private boolean bezierLine;
    /**
     * Pixels between neighbouring points. It is 0 until setStepSpace is called, which puts every
     * point at the left padding.
     */
    private int stepSpace;

    public PointPlotView(Context context) {
        this(context, null);
    }

    public PointPlotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointPlotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setBezierLine(boolean bezierLine) {
        this.bezierLine = bezierLine;
        invalidate();
    }

    public void setStepSpace(int stepSpace) {
        this.stepSpace = stepSpace;
        invalidate();
    }

    public void setData(List<LineViewMultipleScores.Data> scores) {
        data.clear();
        if (scores != null) {
            data.addAll(scores);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also guards points.get(0) below, which would fail on an empty list.
        if (data.isEmpty()) return;
        float radius = 6 * density;
        float padding = 24 * density;
        float height = getHeight() - 2 * padding;
        float width = getWidth() - 2 * padding;
        int n = data.size();
        float step = stepSpace;
        // Shrinks the step so the last point fits inside the padded width. For example, 6 points
        // at stepSpace 100 on a 300-pixel width would need 500 pixels, so step becomes 300 / 5 =
        // 60.
        if (n > 1 && (n - 1) * step > width) {
            step = width / (n - 1);
        }
        List<PointF> points = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // Clamped for position only; the label still prints the raw value. On a 200-pixel plot
            // height, a score of 75 sits 50 pixels below the top padding (200 - 75 * 200 / 100).
            int value = Math.max(0, Math.min(100, data.get(i).getValue()));
            points.add(new PointF(padding + i * step, padding + height - value * height / 100f));
        }

        path.reset();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < n; i++) {
            PointF previous = points.get(i - 1);
            PointF current = points.get(i);
            if (bezierLine) {
                // Both control points sit midway in x, one at each end's height, so each segment
                // leaves and enters its points level.
                float midX = (previous.x + current.x) / 2f;
                path.cubicTo(midX, previous.y, midX, current.y, current.x, current.y);
            } else {
                path.lineTo(current.x, current.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);

        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            LineViewMultipleScores.Data d = data.get(i);
            PointF p = points.get(i);
            // Target wins over every other flag and is drawn as an outline. Among filled points,
            // latest or current wins over starred.
            if (d.isTarget()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
            } else {
                paint.setStyle(Paint.Style.FILL);
                if (d.isLatest() || d.isCurrent()) {
                    paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
                } else if (d.isStarred()) {
                    paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
                } else {
                    paint.setColor(Color.WHITE);
                }
            }
            canvas.drawCircle(p.x, p.y, radius, paint);
            // Resets the shared paint, which the circle may have left as a stroke or in a fill
            // colour.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // Centred on the point, with its baseline two radii (12 dp) above the point's centre.
            canvas.drawText(String.valueOf(d.getValue()), p.x, p.y - 2 * radius, paint);
        }
    }
}
