/*
 * Custom view that plots stored scores as a wavy line chart. Scores are appended through setScore,
 * and setNumberOfScores sets how many points the loops build. Each onDraw maps every score to a
 * screen point and joins consecutive points with curves that bend to alternating sides. It then
 * draws a marker bitmap and the rounded score above each point, with larger markers and light text
 * on the last two. Width and height come from onSizeChanged, and all other geometry is recomputed
 * on every draw.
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

public class BestScoreSoFarView extends View {

    /**
     * View size in pixels, stored by onSizeChanged and read by onDraw and computePoints; both stay
     * 0 until the first size change.
     */
    private float width;
    private float height;

    private Paint linePaint;
    private Paint dotPaint;
    private Paint lightTextPaint;
    private Paint darkTextPaint;

    private Typeface typeface;

    /**
     * Recomputed at the start of every onDraw: a score of 0 sits on bottomLimit, and each score
     * unit lifts the point by stepUnit pixels; topLimit is only logged.
     */
    private float topLimit;
    private float bottomLimit;
    private float stepUnit;

    /**
     * Marker images keyed by the strings drawPointsAndLabels looks up: "0" for ordinary points,
     * "33" for the penultimate point and "44" for the last.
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
     * Only ever appended to, so each index is the call order of setScore.
     */
    private List<Float> scores = new ArrayList<>();

    /**
     * Not derived from scores.size(): the loops take numberOfScores - 1 passes and read scores by
     * index, so scores must already hold that many entries, and at least two, when the view draws.
     */
    private int numberOfScores = 0;

    private List<Point> points = new ArrayList<>();

    public static class Point {
        float x = 0;
        float y = 0;

        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public BestScoreSoFarView(Context context) {
        this(context, null);
    }

    public BestScoreSoFarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BestScoreSoFarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmaps.put("0", toBitmap(getResources().getDrawable(R.drawable.blue_point)));
        bitmaps.put("33", toBitmap(getResources().getDrawable(R.drawable.ic_point_double_circle)));
        bitmaps.put("44", toBitmap(getResources().getDrawable(R.drawable.ic_graph_star_transparent)));
        typeface = ResourcesCompat.getFont(context, R.font.nunito_bold_font_family);
        initPaints();
    }

    /**
     * Returns a bitmap drawable's own bitmap; any other drawable is rasterized into a new
     * ARGB_8888 bitmap at its intrinsic size.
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
     * Appends rather than replaces, so repeated calls grow the chart by one score each.
     */
    public void setScore(Float score){
        scores.add(score);
    }

    public void setNumberOfScores(int score){
        numberOfScores = score;
        Timber.d("numOfScores: " + numberOfScores);
    }

    /**
     * Measures the direction from the end point, so the control point lands on the opposite side
     * from drawCurveForward. Example: start (200, 500), end (400, 500), bend 25 gives angle 180
     * degrees, perpendicular 90 degrees and control point (300, 525), below the line on screen.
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
     * perpendicular to the segment. Example: start (200, 500), end (400, 500), bend 25 gives angle
     * 0, perpendicular -90 degrees and control point (300, 475), above the line on screen.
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
     * Reads the list built by computePoints. Ordinary points get the small marker shifted 20 px up
     * and left with a dark label 30 px above. The last two get markers shifted 50 px with light
     * labels 60 px above.
     */
    private void drawPointsAndLabels(Canvas canvas) {
        for(int i = 0; i < numberOfScores - 1; i = i + 1){
            Bitmap bitmap = null;

                bitmap = bitmaps.get("0");
                canvas.drawBitmap(bitmap, points.get(i).x-20, points.get(i).y-20, dotPaint);
                drawScoreLabel(canvas, scores.get(i), points.get(i).x, points.get(i).y-30, darkTextPaint);

        }

        // Draw the penultimate point & label
        canvas.drawBitmap(bitmaps.get("33"), points.get(points.size()-2).x-50, points.get(points.size()-2).y-50, dotPaint);
        drawScoreLabel(canvas, scores.get(scores.size()-2), points.get(points.size()-2).x, points.get(points.size()-2).y-60, lightTextPaint);

        // Draw the last point & label
        canvas.drawBitmap(bitmaps.get("44"), points.get(points.size() - 1).x - 50, points.get(points.size() - 1).y - 50, dotPaint);
        drawScoreLabel(canvas, scores.get(scores.size() - 1), points.get(points.size() - 1).x, points.get(points.size() - 1).y - 60, lightTextPaint);
    }

    /**
     * Null scores draw nothing; others are rounded to the nearest whole number, so 72.5 shows
     * "73". The label is centred on x with its baseline at y.
     */
    private void drawValueText(Canvas canvas, Paint paint, final Float score, float x, float y) {
        if (score != null) {
            final String text = String.valueOf(Math.round(score));
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * For numberOfScores of at least 1, this builds numberOfScores + 1 points: one per index up to
     * numberOfScores - 2, then two from the last two scores. With width 1080, x runs 200, then
     * 880/3 ≈ 293.3, with the divisor dropping 0.1 after each later point. The penultimate point
     * uses the leftover divisor (880/2.9 ≈ 303.4 when numberOfScores is 3), and the last point
     * sits at 880.
     */
    private void computePoints() {
        float radiusFromCenter = 3;
        for(int i = 0; i < numberOfScores - 1; i = i + 1) {
            Point point = new Point(0, 0);
            if (i == 0) {
                point.x = 200;
                point.y = bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
            }
            if (i != 0) {
                point.x = (width - 200) / radiusFromCenter;
                point.y = bottomLimit - (stepUnit * scores.get(i));
                points.add(point);
                radiusFromCenter = (float) (radiusFromCenter - 0.1);
            }
        }
        // Reads the second-to-last score, so fewer than two scores makes get throw
        // IndexOutOfBoundsException.
        Point point = new Point(0, 0);
        point.x = (width - 200) / radiusFromCenter;
        point.y = bottomLimit - (stepUnit * scores.get(scores.size()-2));
        Timber.d("\nBest score (point): " + point.x + ", " + point.y);
        points.add(point);
        point = new Point(0, 0);
        point.x = (width-200);
        point.y = bottomLimit - (stepUnit * scores.get(scores.size()-1));
        Timber.d("\nStar (point): " + point.x + ", " + point.y);
        points.add(point);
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

        // Maps scores 0..100 between 100 px from the bottom and 100 px from the top. Example:
        // height 800 gives stepUnit 6 and bottomLimit 700, so score 50 lands at y = 400 and score
        // 100 at y = 100.
        stepUnit = ((height - 100 - 100)/100);
        bottomLimit = height - 100;
        topLimit = 100;

        Timber.d("Vertical height limit(BOTTOM): " + bottomLimit +
                "\nVertical height limit(TOP): " + topLimit +
                "\n Vertical step unit: " + stepUnit);
        Timber.d("scoreList: " + scores);

        // computePoints only appends, so without this clear each redraw would stack new points,
        // and the indexed reads would keep the first layout.
        points.clear();
        computePoints();

        // Draw the curves between consecutive points, alternating their direction
        boolean condition = true;
        // Runs numberOfScores times, joining point i to point i + 1, which needs all
        // numberOfScores + 1 points; the flag flips the bend side on each pass.
        for (int i = 0; i < (numberOfScores-1) + 1; i++) {
            if (condition) {
                drawCurveForward(points.get(i).x, points.get(i).y, points.get(i + 1).x, points.get(i + 1).y, 25, linePaint, canvas);
                condition = false;
            } else {
                drawCurveBackward(points.get(i).x, points.get(i).y, points.get(i + 1).x, points.get(i + 1).y, 25, linePaint, canvas);
                condition = true;
            }
        }

        // Drawn after the curves so markers and labels cover the lines.
        drawPointsAndLabels(canvas);
    }
}
