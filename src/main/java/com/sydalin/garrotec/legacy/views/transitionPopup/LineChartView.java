/*
 * Draws a line chart as a solid white smoothed curve through the points passed to setData,
 * labelling each point with its y value and a bitmap from bitmaps. setData records the array and
 * its largest y. draw scales the points into the padded area, joins neighbours with cubic segments
 * and paints with one shared Paint. The constructors load a bold font and build a radial gradient.
 * draw installs that gradient on the paint as it finishes and removes it at the start of the next
 * pass.
 */
package com.sydalin.garrotec.legacy.views.transitionPopup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

public class LineChartView extends View {
    public float minY;
    public float maxY;
    /**
     * Per-point icons keyed by the point index as a decimal string, such as "0" for the first
     * point; draw looks up an entry for every index, so callers fill it before data is drawn.
     */
    public HashMap<String, Bitmap> bitmaps = new HashMap<>();
    public final float pointDiameter;
    public final float strokeWidth;
    public final float padding;
    public final Paint paint;
    public final Path path;

    public PointF[] points;

    public Typeface typeface;

    /**
     * Radial gradient centred at (10, 10) with a 20 px radius; colours blend between the stops,
     * and CLAMP repeats the end colours outside them.
     */
    public Shader gradient;
    public int[] gradientColors = {Color.BLUE, Color.GREEN, Color.RED};
    public float[] gradientStops = new float[]{0.4f, 0.7f, 0.9f};

    public LineChartView(Context context) {
        // Delegates to the three-argument constructor, then builds the gradient again from the
        // same colours and stops.
        this(context, null, 0);
        gradient = new RadialGradient(10, 10, 20,
                gradientColors, gradientStops, Shader.TileMode.CLAMP);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        gradient = new RadialGradient(10, 10, 20,
                gradientColors, gradientStops, Shader.TileMode.CLAMP);

    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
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

        Path gradientFillPath = new Path();


        // Loaded once here, because draw applies it to every label.
        typeface = ResourcesCompat.getFont(context, R.font.nunito_bold_font_family);

        // Field initializers run right after the super call, so gradientColors and gradientStops
        // are already set when this is built.
        gradient = new RadialGradient(10, 10, 20,
                gradientColors, gradientStops, Shader.TileMode.CLAMP);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (points == null || points.length == 0) return;

        final int length = points.length;

        // Basic properties of the graph
        final float measuredHeight = getMeasuredHeight();
        final float measuredWidth = getMeasuredWidth();
        final float height = measuredHeight - padding * 2;
        final float width = measuredWidth - padding * 2;
        float rangeX = points[points.length - 1].x - points[0].x;
        // Zero, negative or NaN spans, such as a single point, fall back to 2 so the scaling below
        // never divides by zero.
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
            // Points map linearly into the padded box; the y term is subtracted because canvas y
            // grows downward, so maxY reaches the top padding edge.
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
        // Zero factors make the first leading control point coincide with the first point; each
        // iteration leaves the factors for the next segment's leading control point.
        float connectorLengthFactor = 0;
        for (int i = 1; i < length; i++) {
            PointF current = plottedPoints.get(i);
            PointF previous = plottedPoints.get(i - 1);
            float connectorLength = (float) sqrt(pow(current.x - previous.x, 2) +
                    pow(current.y - previous.y, 2));

            float previousControlX = previous.x + controlPointFactor * connectorLength;
            // Capping at the midpoint x keeps the two control points in horizontal order, so a
            // segment cannot loop back.
            previousControlX = Math.min(previousControlX, (previous.x + current.x) / 2f);
            float previousControlY = previous.y + connectorLengthFactor * connectorLength;

            // At the final point, next falls back to current, so the tangent follows the last
            // segment itself.
            int localCounter = i + 1;
            if (localCounter >= length) {
                localCounter = i;
            }
            PointF next = plottedPoints.get(localCounter);

            float nextConnectorLength = (float) sqrt(pow(next.x - previous.x, 2) +
                    pow(next.y - previous.y, 2));
            // The tangent at current is the unit vector from previous to next, scaled by 0.5; for
            // previous (0,0), current (10,0) and next (20,0) the control x is 10 - 5 = 5, exactly
            // the midpoint.
            controlPointFactor = ((next.x - previous.x) / nextConnectorLength) * 0.5f;
            connectorLengthFactor = ((next.y - previous.y) / nextConnectorLength) * 0.5f;

            float currentControlX = current.x - controlPointFactor * connectorLength;
            currentControlX = Math.max(currentControlX, (previous.x + current.x) / 2f);
            float currentControlY = current.y - connectorLengthFactor * connectorLength;

            path.cubicTo(previousControlX, previousControlY,
                    currentControlX, currentControlY,
                    current.x, current.y);
        }



        // For drawing line.
        paint.setShader(null);
        // The shader is cleared just above because the end of each draw installs gradient on this
        // paint, which would otherwise colour the curve and labels.
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.STROKE);
        canvas.drawPath(path, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setStyle(Style.FILL);
        paint.setTypeface(typeface);

        // points and plottedPoints share indices; the label shows the data y 50 px above the point
        // centre and 20 px left of it, with the bitmap for index i drawn from 30 px above.
        for (int i = 0; i < plottedPoints.size(); i++) {
            canvas.drawText(String.valueOf(points[i].y), plottedPoints.get(i).x - 20, plottedPoints.get(i).y - 50, paint);
            canvas.drawBitmap(bitmaps.get(i + ""), plottedPoints.get(i).x - 20, plottedPoints.get(i).y - 30, paint);
        }

        // Prepare the paint for a gradient fill
        paint.setColor(0xFF0099CC); // Blue 0099CC
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setShader(gradient);
    }

    /**
     * Stores the array and scans it for the largest y; null or empty data keeps the old maxY, and
     * draw then returns without painting.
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
