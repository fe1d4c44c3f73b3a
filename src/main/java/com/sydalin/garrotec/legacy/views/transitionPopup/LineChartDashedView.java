/*
 * Draws a line chart as a dashed blue smoothed curve through the points given to setData, with a
 * ring marker and a white label at each point. setData stores the array, sets maxY to the largest
 * y and requests a redraw. draw then maps each data point into the padded view area and builds one
 * cubic segment per pair of neighbours. It paints the path, the markers and the labels with one
 * shared Paint. minY is never changed here, so it stays 0 unless a caller assigns it.
 */
package com.sydalin.garrotec.legacy.views.transitionPopup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.sydalin.garrotec.R;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

public class LineChartDashedView extends View {
    /**
     * Vertical data bounds: a point whose y equals minY lands on the bottom padding edge, and one
     * equal to maxY lands on the top padding edge.
     */
    public float minY;
    public float maxY;
    // Constants
    public final float pointDiameter;
    public final float strokeWidth;
    /**
     * Equal to pointDiameter, so a marker centred on the outermost points stays inside the view.
     */
    public final float padding;
    public final Paint paint;
    public final Path path;

    /**
     * Kept in caller order; the first and last entries alone set the horizontal range, so x is
     * expected to rise along the array.
     */
    public PointF[] points;


    public LineChartDashedView(Context context) {
        this(context, null, 0);
    }

    public LineChartDashedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LineChartDashedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        float logicalDensity = context.getResources().getDisplayMetrics().density;

        // Constants
        pointDiameter = 18 * logicalDensity;
        strokeWidth = 3 * logicalDensity;
        padding = pointDiameter;

        // Instance variables
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        path = new Path();

        // Create the gradient.
        Shader gradient = new LinearGradient(
                0,
                0,
                0,
                (float) (getMeasuredHeight() * 1.0),
                Color.GRAY,
                Color.WHITE,
                Shader.TileMode.CLAMP
        );
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (points == null || points.length == 0) return;

        final int length = points.length;

        // Basic properties of the graph
        final float measuredHeight = getMeasuredHeight();
        final float measuredWidth = getMeasuredWidth();
        // Drawable area left after padding on both sides; a measuredHeight of 236 with padding 18
        // leaves 200.
        final float height = measuredHeight - padding * 2;
        final float width = measuredWidth - padding * 2;
        float rangeX = points[points.length - 1].x - points[0].x;
        // A zero, negative or NaN range, as with a single point or equal first and last x, falls
        // back to 2 so the division below stays finite.
        if (!(rangeX > 0)) {
            rangeX = 2;
        }
        float rangeY = maxY - minY;
        if (!(rangeY > 0)) {
            rangeY = 2;
        }

        // Reset path object for drawing
        path.reset();

        // Calculate points to draw
        List<PointF> plottedPoints = new ArrayList<>(length);
        for (PointF p : points) {
            // x maps points[0] to the left padding edge and the last point to measuredWidth minus
            // padding; with padding 18, height 200, minY 0 and maxY 10, y=10 lands at 18 and y=0
            // at 218.
            plottedPoints.add(
                    new PointF(padding + width * (p.x - points[0].x) / (rangeX),
                            // Since Android Y is measured from the top, so the lower
                            // values want to go towards the bottom, so the direction is reversed.
                            padding + (measuredHeight - 2 * padding) -
                                    (p.y - minY) * height / rangeY)
            );
        }
        // Starting point
        path.moveTo(plottedPoints.get(0).x,
                plottedPoints.get(0).y);

        // Done plotting.



        // Calculate path as smooth cubic segments between neighbouring points.
        float controlPointFactor = 0;
        // Both factors start at 0, so the first segment's leading control point sits on the first
        // point; each later segment reuses the factors computed at the previous joint.
        float connectorLengthFactor = 0;
        for (int i = 1; i < length; i++) {
            PointF current = plottedPoints.get(i);
            PointF previous = plottedPoints.get(i - 1);
            float connectorLength = (float) sqrt(pow(current.x - previous.x, 2) +
                    pow(current.y - previous.y, 2));

            float previousControlX = previous.x + controlPointFactor * connectorLength;
            // Clamping to the horizontal midpoint keeps the leading control point no further right
            // than the trailing one for rising x, so a segment does not bulge backwards.
            previousControlX = Math.min(previousControlX, (previous.x + current.x) / 2f);
            float previousControlY = previous.y + connectorLengthFactor * connectorLength;

            // The last point has no successor, so the tangent falls back to the direction from
            // previous to current.
            int localCounter = i + 1;
            if (localCounter >= length) {
                localCounter = i;
            }
            PointF next = plottedPoints.get(localCounter);

            float nextConnectorLength = (float) sqrt(pow(next.x - previous.x, 2) +
                    pow(next.y - previous.y, 2));
            // The unit direction from the previous point to the next, scaled by 0.7, is the
            // tangent at current; for previous (0,0), current (10,0), next (20,0) it gives 0.7 and
            // a control x of 10 - 7 = 3, raised to the midpoint 5 below.
            controlPointFactor = ((next.x - previous.x) / nextConnectorLength) * 0.7f;
            connectorLengthFactor = ((next.y - previous.y) / nextConnectorLength) * 0.7f;

            float currentControlX = current.x - controlPointFactor * connectorLength;
            currentControlX = Math.max(currentControlX, (previous.x + current.x) / 2f);
            float currentControlY = current.y - connectorLengthFactor * connectorLength;

            path.cubicTo(previousControlX, previousControlY,
                    currentControlX, currentControlY,
                    current.x, current.y);
        }



        // For drawing line.
        paint.setPathEffect(new DashPathEffect(new float[]{20, 20, 20, 20, 20, 20, 20}, 0));
        // The dash effect of 20 px dashes and 20 px gaps set just above is not cleared before the
        // markers are drawn.
        paint.setColor(0xFF0099CC); // Blue 0099CC
        paint.setStyle(Style.STROKE);
        canvas.drawPath(path, paint);

        // For drawing the circle border.
        paint.setColor(0xFF0099CC); // Blue 0099CC
        // Markers take two passes: a blue disc of the full diameter, then a white disc narrower by
        // strokeWidth on top, leaving a blue ring.
        paint.setStyle(Style.FILL_AND_STROKE);
        for (PointF p : plottedPoints) {
            canvas.drawCircle(p.x, p.y, pointDiameter / 2, paint);
        }

        paint.setStyle(Style.FILL);
        paint.setColor(0xFFFFFFFF);
        // For drawing the circle fill.
        for (PointF p : plottedPoints) {
            canvas.drawCircle(p.x, p.y, (pointDiameter - strokeWidth) / 2, paint);
        }

        paint.setColor(getResources().getColor(R.color.colorAccent));
        paint.setTextSize(40);
        paint.setStyle(Style.FILL);
        paint.setColor(0xFFFFFFFF);

        // The label shows the plotted pixel x rather than the data value, placed 20 px left of and
        // 40 px above the point centre.
        for (PointF p : plottedPoints) {
            canvas.drawText(String.valueOf(p.x), p.x - 20, p.y - 40, paint);
        }
    }

    /**
     * Replaces the data and recomputes maxY as the largest y; a null or empty array leaves maxY
     * unchanged and makes draw return early.
     */
    public void setData(PointF[] data) {
        points = data;
        if (data != null && data.length > 0) {
            maxY = data[0].y;
            for (PointF p : data) {
                if (p.y > maxY) {
                    maxY = p.y;
                }
            }
        }
        invalidate();
    }
}
