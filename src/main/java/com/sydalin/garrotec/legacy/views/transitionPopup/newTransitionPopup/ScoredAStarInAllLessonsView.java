/*
 * Custom view that draws a fixed three-point score chart from the first three scores given to
 * setScore. The points sit at the left, at (width - 200) / 1.4 and at the right. They are joined
 * by two curves that bend to opposite sides, and each point gets its own marker bitmap and rounded
 * score. Geometry is recomputed in every onDraw from the size stored in onSizeChanged, so three
 * scores must be added before the view first draws.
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

import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class ScoredAStarInAllLessonsView extends View {

    // A variable to store the width of the view
    private float width;

    // A variable to store the height of the view
    private float height;

    private Paint linePaint;
    private Paint dotPaint;
    private Paint lightTextPaint;
    private Paint darkTextPaint;

    private Typeface typeface;

    /**
     * Recomputed in each onDraw; topLimit is only logged.
     */
    private float topLimit;
    private float bottomLimit;
    private float stepUnit;

    /**
     * Keys are looked up as the loop index plus "" in drawPointsAndLabels, so "0", "1" and "2"
     * must stay the decimal indices of the points they mark.
     */
    private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    // A variable to store the color of line
    private int lineColor = Color.parseColor("#8993a1");
    // A variable to store the width of line
    private float lineWidth = 4;

    // A variable to store the color of dots
    private int dotColor = Color.parseColor("#FF4081");
    // A variable to store the stroke width of dots
    private float dotStrokeWidth = 8;

    // A variable to store the color of text
    private int lightTextColor = Color.parseColor("#deffffff");;
    private int darkTextColor = Color.parseColor("#804a4a4a");;

    /**
     * Appended in call order; only indices 0 to 2 are read, and fewer than three entries makes
     * computePoints throw IndexOutOfBoundsException.
     */
    private List<Float> scores = new ArrayList<>();

    private List<Point> points = new ArrayList<>();

    public static class Point {
        float x = 0;
        float y = 0;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public ScoredAStarInAllLessonsView(Context context) {
        this(context, null);
    }

    public ScoredAStarInAllLessonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoredAStarInAllLessonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmaps.put("0", toBitmap(getResources().getDrawable(R.drawable.ic_graph_star)));
        bitmaps.put("1", toBitmap(getResources().getDrawable(R.drawable.ic_point_double_circle)));
        bitmaps.put("2", toBitmap(getResources().getDrawable(R.drawable.ic_graph_star_transparent)));
        typeface = ResourcesCompat.getFont(context, R.font.nunito_bold_font_family);
        initPaints();
    }

    /**
     * Bitmap drawables are returned as is; others are rasterized into a new ARGB_8888 bitmap at
     * their intrinsic size.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Appends, never replaces: the first call feeds the left point, the second the middle and the
     * third the right.
     */
    public void setScore(final Float score){
        scores.add(score);
    }

    /**
     * Bends to the side opposite drawCurveForward for the same points. With bend 100, points (200,
     * 400) and (628.6, 400) give midpoint (414.3, 400) and control point (414.3, 500), below the
     * line, and the path runs from end back to start.
     */
    public void drawCurveBackward(float startX, float startY, float endX, float endY, float bend, Paint paint, Canvas canvas) {
        Path path = new Path();
        float deltaX = (startX - endX) / 2;
        float middleX = endX + deltaX;
        float middleY = endY + (startY - endY) / 2;

        double radian = Math.atan2(middleY - endY, middleX - endX);
        double perpRadian = radian * (180/Math.PI) - 90;

        double perpRadianToBase = Math.toRadians(perpRadian);

        float deltaX1 = (float) (middleX + (bend * Math.cos(perpRadianToBase)));
        float deltaY1 = (float) (middleY + (bend * Math.sin(perpRadianToBase)));

        // Adds the points to the path, going from the end point back to the start point
        path.moveTo(endX, endY);
        path.cubicTo(endX, endY, deltaX1, deltaY1, startX, startY);

        // Draws the path on the canvas
        canvas.drawPath(path, paint);
    }

    /**
     * The first control point equals the start, and the second sits bend pixels from the midpoint,
     * perpendicular to the segment. With bend 100, points (628.6, 400) and (880, 400) give control
     * point (754.3, 300), above the line on screen.
     */
    public void drawCurveForward(float startX, float startY, float endX, float endY, float bend, Paint paint, Canvas canvas) {
        Path path = new Path();
        float deltaX = (endX - startX) / 2;
        float middleX = startX + deltaX;
        float middleY = startY + (endY - startY) / 2;

        double radian = Math.atan2(middleY - startY, middleX - startX);
        double perpRadian = radian * (180/Math.PI) - 90;

        double perpRadianToBase = Math.toRadians(perpRadian);

        float deltaX1 = (float) (middleX + (bend * Math.cos(perpRadianToBase)));
        float deltaY1 = (float) (middleY + (bend * Math.sin(perpRadianToBase)));

        // Adds the points to the path
        path.moveTo(startX, startY);
        path.cubicTo(startX, startY, deltaX1, deltaY1, endX, endY);

        // Draws the path on the canvas
        canvas.drawPath(path, paint);
    }

    private void drawScoreLabel(Canvas canvas, final Float score, float x, float y, Paint paint) {
        drawValueText(canvas, paint, score, x, y);
    }

    /**
     * Needs the three points from computePoints. Each marker is shifted 50 px up and left, and
     * each label sits 60 px above its point; the middle label uses light text and the outer two
     * dark text.
     */
    private void drawPointsAndLabels(Canvas canvas) {
        for(int i = 0; i < 3; i = i + 1){
            Bitmap bitmap = null;

            bitmap = bitmaps.get(i + "");
            if(i == 0){
                canvas.drawBitmap(bitmap, points.get(0).x - 50, points.get(0).y - 50, dotPaint);
                drawScoreLabel(canvas, scores.get(i), points.get(0).x, points.get(0).y - 60, darkTextPaint);
            } else if (i == 1){
                canvas.drawBitmap(bitmap, points.get(1).x - 50, points.get(1).y - 50, dotPaint);
                drawScoreLabel(canvas, scores.get(i), points.get(1).x, points.get(1).y - 60, lightTextPaint);
            } else if (i == 2){
                canvas.drawBitmap(bitmap, points.get(2).x - 50, points.get(2).y - 50, dotPaint);
                drawScoreLabel(canvas, scores.get(i), points.get(2).x, points.get(2).y - 60, darkTextPaint);
            }
        }
    }

    /**
     * Null scores draw nothing; others are rounded to the nearest integer, so 88.4 shows "88",
     * centred on x with the baseline at y.
     */
    private void drawValueText(Canvas canvas, Paint paint, final Float score, float x, float y) {
        if (score != null) {
            final String text = String.valueOf(Math.round(score));
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * Clears first so repeated draws never append. With width 1080 and height 800 (stepUnit 6,
     * bottomLimit 700), scores 40, 70 and 100 give points (200, 460), (628.6, 280) and (880, 100).
     */
    private void computePoints() {
        points.clear();
        for(int i = 0; i < 3; i = i + 1) {
            Point point = new Point(0, 0);
            if (i == 0) {
                point.x = 200;
                point.y = bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
            } else if(i == 1){
                point.x = (width - 200) / 1.4f;
                point.y = bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
            } else if(i == 2) {
                point.x = width - 200;
                point.y = bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
            }
        }
    }

    // Initialize the paint objects
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
        dotPaint.setStrokeWidth(dotStrokeWidth);

        lightTextPaint = new Paint();
        lightTextPaint.setAntiAlias(true);
        lightTextPaint.setStyle(Paint.Style.FILL);
        lightTextPaint.setTextAlign(Paint.Align.CENTER);
        lightTextPaint.setColor(lightTextColor);
        lightTextPaint.setTypeface(typeface);
        lightTextPaint.setTextSize(40);

        darkTextPaint = new Paint();
        darkTextPaint.setAntiAlias(true);
        darkTextPaint.setStyle(Paint.Style.FILL);
        darkTextPaint.setTextAlign(Paint.Align.CENTER);
        darkTextPaint.setColor(darkTextColor);
        darkTextPaint.setTypeface(typeface);
        darkTextPaint.setTextSize(40);

    }

    // called when view is detached from the window
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // called at the time of size change
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
    }

    // called at the time of re-draw the canvas
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Maps scores 0..100 between 100 px from the bottom and 100 px from the top; height 800
        // gives stepUnit 6 and bottomLimit 700.
        stepUnit = ((height - 100 - 100)/100);
        bottomLimit = height - 100;
        topLimit = 100;

        Timber.d("Vertical height limit(BOTTOM): " + bottomLimit +
                "\nVertical height limit(TOP): " + topLimit +
                "\n Vertical step unit: " + stepUnit);

        computePoints();
        // The left segment is drawn backward and the right one forward, so the two arcs bend to
        // opposite sides of their chords.
        drawCurveBackward(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, 100, linePaint, canvas);
        drawCurveForward(points.get(1).x, points.get(1).y, points.get(2).x, points.get(2).y, 100, linePaint, canvas);
        // Drawn last so markers and labels cover the curve ends.
        drawPointsAndLabels(canvas);
    }
}
