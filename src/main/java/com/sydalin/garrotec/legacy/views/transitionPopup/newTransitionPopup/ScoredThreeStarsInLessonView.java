/*
 * Draws a four-point score graph: four scores passed to setScore are placed at fixed fractions of
 * the width and at heights between 100 px margins, joined by three bowed cubic curves, and each
 * point gets a bitmap and a rounded score label. onSizeChanged stores the view size, and onDraw
 * derives the vertical scale from the height. onDraw then has computePoints rebuild the points
 * list, draws the curves from that list, and has drawStarsAndLabels read points and scores by
 * index. setScore must have been called at least four times before the first draw, because indices
 * 0 to 3 of scores are read unconditionally.
 */
package com.sydalin.garrotec.legacy.views.transitionPopup.newTransitionPopup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class ScoredThreeStarsInLessonView extends View {

    public Paint strokePaint;
    public Paint dotPaint;
    public Paint highlightTextPaint;
    public Paint labelTextPaint;

    public float strokeWidth = 4f;
    public int strokeColor = Color.parseColor("#8993a1");
    public float viewWidth, viewHeight;
    public int dotColor = Color.parseColor("#FF4081");
    public float dotStrokeWidth = 8f;
    /**
     * Field initializers run after the View constructor returns, so getContext() is already
     * available here.
     */
    public int highlightTextColor = ContextCompat.getColor(getContext(), R.color.high_emphasis);
    public int labelTextColor = Color.parseColor("#804a4a4a");


    public float bottomLimit, topLimit;
    public float stepUnit;
    /**
     * Holds scores in call order, with index i feeding point i; the list is never cleared, so only
     * the first four added are ever drawn.
     */
    public List<Float> scores = new ArrayList<>();
    public List<Point> points = new ArrayList<>();

    /**
     * Keys "0" to "3" match the loop index in drawStarsAndLabels; the first three points share the
     * star image, and the last uses the double circle.
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public Typeface typeface;

    /**
     * Appends only and does not call invalidate, so the view redraws with the new value only when
     * something else triggers a draw.
     */
    public void setScore(Float score) {
        this.scores.add(score);
    }

    public ScoredThreeStarsInLessonView(Context context) {
        this(context, null);
    }

    public ScoredThreeStarsInLessonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoredThreeStarsInLessonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Drawables are converted to bitmaps once here, so onDraw does no decoding.
        this.bitmapCache.put("0", toBitmap(getResources().getDrawable(R.drawable.ic_graph_star)));
        this.bitmapCache.put("1", toBitmap(getResources().getDrawable(R.drawable.ic_graph_star)));
        this.bitmapCache.put("2", toBitmap(getResources().getDrawable(R.drawable.ic_graph_star)));
        this.bitmapCache.put("3", toBitmap(getResources().getDrawable(R.drawable.ic_point_double_circle)));

        typeface = ResourcesCompat.getFont(context, R.font.nunito_bold_font_family);
        initPaints();
    }

    /**
     * A BitmapDrawable returns its own bitmap; any other drawable is rendered onto a new ARGB_8888
     * bitmap at its intrinsic size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Bows the curve to one side of segment a-b: the control point is the midpoint moved curvature
     * px along the direction from b to the midpoint, turned by -90 degrees. Example: a=(0,0),
     * b=(100,0) gives midpoint (50,0), angle 180 then 90 degrees, and control (50,50). With y
     * pointing down, that bows the curve downward. The path runs from b to a.
     */
    public void drawCurveLeft(float ax, float ay, float bx, float by, float curvature, Paint paint, Canvas canvas) {
        Path path = new Path();

        float cx = (ax - bx) / 2 + bx;
        float cy = (by) + (ay - by) / 2;

        double phi = Math.atan2(cy - by, cx - bx);
        // Converting to degrees, subtracting 90 and converting back is the same as subtracting
        // pi/2 radians.
        phi = phi * (180 / Math.PI);
        phi = phi - 90;
        phi = Math.toRadians(phi);

        float cpx = (float) (cx + curvature * Math.cos(phi));
        float cpy = (float) (cy + curvature * Math.sin(phi));

        path.moveTo(bx, by);
        path.cubicTo(bx, by, cpx, cpy, ax, ay);
        canvas.drawPath(path, paint);
    }

    /**
     * Measures the angle from a instead of b, so for the same points the bow lands on the other
     * side. Example: a=(0,0), b=(100,0) gives angle 0, then -90 degrees, and control (50,-50),
     * which bows upward. The path runs from a to b.
     */
    public void drawCurveRight(float ax, float ay, float bx, float by, float curvature, Paint paint, Canvas canvas) {
        Path path = new Path();

        float cx = (bx - ax) / 2 + ax;
        float cy = ay + (by - ay) / 2;

        double phi = Math.atan2(cy - ay, cx - ax);
        phi = phi * (180 / Math.PI);
        phi = phi - 90;
        phi = Math.toRadians(phi);

        float cpx = (float) (cx + curvature * Math.cos(phi));
        float cpy = (float) (cy + curvature * Math.sin(phi));

        path.moveTo(ax, ay);
        path.cubicTo(ax, ay, cpx, cpy, bx, by);
        canvas.drawPath(path, paint);
    }

    public final void drawPointLabel(Canvas canvas, Float text, float cx, float cy, Paint textPaint) {
        Timber.d("drawLinePointText :=> 3: %s", text);
        this.drawRoundedText(canvas, textPaint, text, cx, cy);
    }

    public final void drawStarsAndLabels(Canvas canvas) {
        // Each image's top-left corner is set 50 px left of and above its point, and each label
        // baseline sits 60 px above the point; only the last label uses the highlight paint.
        for (int i = 0; i < 4; i++) {
            Bitmap bitmap = this.bitmapCache.get("" + i);
            if (i == 0) {
                canvas.drawBitmap(bitmap, points.get(0).x - 50, points.get(0).y - 50, dotPaint);
                this.drawPointLabel(canvas, scores.get(i), points.get(0).x, points.get(0).y - 60, labelTextPaint);

            } else if (i == 1) {
                canvas.drawBitmap(bitmap, points.get(1).x - 50, points.get(1).y - 50, dotPaint);
                this.drawPointLabel(canvas, scores.get(i), points.get(1).x, points.get(1).y - 60, labelTextPaint);

            } else if (i == 2) {
                canvas.drawBitmap(bitmap, points.get(2).x - 50, points.get(2).y - 50, dotPaint);
                this.drawPointLabel(canvas, scores.get(i), points.get(2).x, points.get(2).y - 60, labelTextPaint);

            } else if (i == 3) {
                canvas.drawBitmap(bitmap, points.get(3).x - 50, points.get(3).y - 50, dotPaint);
                this.drawPointLabel(canvas, scores.get(i), points.get(3).x, points.get(3).y - 60, highlightTextPaint);
            }
        }
    }

    public final void drawRoundedText(Canvas canvas, Paint textPaint, Float text, float cx, float cy) {
        if (text != null) {
            // Math.round gives the nearest whole number, with halves rounding up, so 72.5 prints
            // as 73; a null score draws no label.
            canvas.drawText(String.valueOf(Math.round(text)), cx, cy, textPaint);
        }
    }

    /**
     * Points sit at x = 200, (w-200)/1.8, (w-200)/1.3 and w-200, and at y = bottomLimit -
     * stepUnit*score. Example: w=1080 and h=500 give x of 200, about 488.9, about 676.9 and 880.
     * Scores of 0, 50 and 100 give y of 400, 250 and 100, so scores from 0 to 100 span the two
     * margins.
     */
    public final void computePoints() {
        // Recompute from scratch on every draw
        points.clear();
        for (int i = 0; i < 4; i++) {
            Point point = new Point(0, 0);
            if (i == 0) {
                point.x = 200;
                point.y = bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
            } else if (i == 1) {
                point.x = (viewWidth - 200) / 1.8f;
                point.y =  bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
            } else if (i == 2) {
                point.x = (viewWidth - 200) / 1.3f;
                point.y =  bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
            } else if (i == 3) {
                point.x = viewWidth - 200;
                point.y =  bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
            }
        }
    }

    /**
     * The current color, width and typeface fields are copied into the paints here, so changing
     * those public fields later has no effect until initPaints runs again.
     */
    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
        dotPaint.setStrokeWidth(dotStrokeWidth);

        highlightTextPaint = new Paint();
        highlightTextPaint.setAntiAlias(true);
        highlightTextPaint.setStyle(Paint.Style.FILL);
        highlightTextPaint.setTextAlign(Paint.Align.CENTER);
        highlightTextPaint.setColor(highlightTextColor);
        highlightTextPaint.setTypeface(typeface);
        highlightTextPaint.setTextSize(40.f);

        labelTextPaint = new Paint();
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setStyle(Paint.Style.FILL);
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setColor(labelTextColor);
        labelTextPaint.setTypeface(typeface);
        labelTextPaint.setTextSize(40.f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sets the pixels per score point as (h-200)/100; for h=500 that is 3. It must be set
        // before computePoints, which reads it. Below 200 px of height the value turns negative,
        // and higher scores then sit lower.
        this.stepUnit = ((this.viewHeight - 100) - 100) / 100;
        this.bottomLimit = this.viewHeight - 100;
        this.topLimit = 100;
        Timber.d("Vertical height limit(BOTTOM): " + this.bottomLimit + "\n" + "Vertical height limit(TOP): " + this.topLimit + "\n" + " Vertical step unit: " + this.stepUnit);

        this.computePoints();

        // The first segment is bowed by drawCurveLeft and the other two by drawCurveRight, each
        // bowed by 50 px.
        this.drawCurveLeft(points.get(0).x, points.get(0).y, points.get(1).x,
                points.get(1).y, 50.f, strokePaint, canvas);

        this.drawCurveRight(points.get(1).x, points.get(1).y, points.get(2).x,
                points.get(2).y, 50.f, strokePaint, canvas);

        this.drawCurveRight(points.get(2).x, points.get(2).y, points.get(3).x,
                points.get(3).y, 50.f, strokePaint, canvas);

        // Draw stars and score labels
        this.drawStarsAndLabels(canvas);
    }

    /**
     * Until the first size change the stored width and height stay 0, and onDraw computes
     * positions from those values.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * Holds float coordinates so the fractional x positions from computePoints are kept;
     * computePoints fills it in after construction.
     */
    public static class Point {
        public float x, y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
