/*
 * Draws a line chart of two integer series: a target series as a dashed stroke with marker bitmaps
 * and value labels, and a current series as a solid stroke, optionally over a ruler grid. Setters
 * store data or options and call refresh. Refresh recomputes pixel geometry from dp settings,
 * resets the paths and point arrays, restarts a reveal animation and clears pathsBuilt. onDraw
 * shifts the canvas origin so negated valueToY results grow upward, rebuilds both paths when
 * pathsBuilt is false, then draws. While the animation runs, partialDraw and animationProgress
 * limit each draw to a prefix of the paths and points.
 */
package com.sydalin.garrotec.legacy.views.transitionPopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Both series use the same tableStart and stepWidth, so index i of each lands on the same x, and
 * both are scaled by the target series' min and max.
 */
public class TargetSongTryAgainView extends View {
    private List<Data> targetData = new ArrayList<>();
    private List<Data> pathData = new ArrayList<>();
    private int viewHeight;
    private int viewWidth;
    private int topOffset;
    private int bottomOffset;
    private int tablePadding;
    private int minStep = 10;
    private int stepSpace = 10;
    /**
     * Pixel distance between neighbouring points, derived from stepSpace dp in updateGeometry.
     */
    private int stepWidth;
    private int pointSpacing = 20;
    private int tableStart;
    private int tableEnd;
    /**
     * Only setData sets maxValue and minValue, and only from targetData; valueToY maps minValue to
     * bottomOffset and maxValue to bottomOffset plus the draw height.
     */
    private int maxValue;
    private int minValue;
    private int minRulerSpace = 10;
    private int rulerYSpace = 10;
    private int labelSpacing = 8;
    private int labelOffset;
    /**
     * Fraction of the measured height that the value range spans; 500 px measured gives about 309
     * px.
     */
    private float heightRatio = 0.618f;
    private Paint targetPaint;
    private int targetColor = Color.parseColor("#55ffffff");
    private float targetStrokeWidth = 3;
    private Paint currentPaint;
    private int currentColor = Color.parseColor("#b7b7b2");
    private float currentStrokeWidth = 4;
    private Paint pointPaint;
    private int pointColor = Color.parseColor("#FF4081");
    private float defaultPointWidth = 8;//in dp
    private float pointWidth = defaultPointWidth;//in dp
    private Paint rulerPaint;
    private int rulerColor = Color.parseColor("#BBBBBB");
    private float rulerStrokeWidth = 0.5f;//in dp
    private Paint axisTextPaint;
    private int axisTextColor = rulerColor;
    private float axisTextSize = 10;//in sp
    private Paint pointLabelPaint;
    private int labelColor = Color.parseColor("#ffffff");
    private float labelTextSize = 17;//in sp

    private boolean showTable = false;
    private ValueAnimator animator;
    private boolean bezierLine = false;
    private boolean cubePoint = false;
    /**
     * Cleared by updateGeometry and set by whichever build method finds data, so onDraw rebuilds
     * the paths once per refresh.
     */
    private boolean pathsBuilt = false;
    private boolean animating;
    /**
     * True from onAnimationStart to onAnimationEnd; the draw methods then render only the
     * animationProgress share of paths and points.
     */
    private boolean partialDraw = false;
    private float animationProgress = 0;

    private Path targetPath;
    private Path currentPath;
    private Path rulerPath;
    /**
     * Keyed by the point index as a decimal string; an index without an entry draws no marker.
     */
    private HashMap<String, Bitmap> pointBitmaps = new HashMap<>();

    private Typeface typeface;

    public TargetSongTryAgainView(Context context) {
        this(context, null);
    }

    public TargetSongTryAgainView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TargetSongTryAgainView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Entries exist only for indices 0 to 4, and index 3 gets its own drawable, so a sixth or
        // later target point shows no bitmap.
        pointBitmaps.put("0", toBitmap(getResources().getDrawable(R.drawable.second_point_circle)));
        pointBitmaps.put("1", toBitmap(getResources().getDrawable(R.drawable.second_point_circle)));
        pointBitmaps.put("2", toBitmap(getResources().getDrawable(R.drawable.second_point_circle)));
        pointBitmaps.put("3", toBitmap(getResources().getDrawable(R.drawable.target_song_pink)));
        pointBitmaps.put("4", toBitmap(getResources().getDrawable(R.drawable.second_point_circle)));
        Typeface nunitoSemiBoldFont = ResourcesCompat.getFont(context, R.font.nunito_bold_font_family);
        typeface = nunitoSemiBoldFont;

        initPaints();
    }

    /**
     * With the table shown, points start one extra tablePadding right of tableStart, which already
     * holds two paddings; with 40 px padding the first point sits at x 120 instead of 40.
     */
    private int getTableStart() {
        return showTable ? tableStart + tablePadding : tableStart;
    }

    private int getTableEnd() {
        return showTable ? tableEnd + tablePadding : tableEnd;
    }

    private float getViewDrawHeight() {
        return (float) (getMeasuredHeight() * heightRatio);
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered at its intrinsic
     * size, so one without a positive intrinsic width and height makes createBitmap throw.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Rounds to the nearest pixel; 10 dp at density 2 gives 20 px.
     */
    private int dpToPx(float dp) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Mid-animation, the first length times progress of the path is copied into a new Path, so a
     * 600 px path at progress 0.25 draws its first 150 px.
     */
    private void drawTargetCurve(final Canvas canvas) {
        if (partialDraw) {
            Path tempPath = new Path();
            PathMeasure pathMeasure = new PathMeasure(targetPath, false);
            pathMeasure.getSegment(0, pathMeasure.getLength() * animationProgress, tempPath, true);

            canvas.drawPath(tempPath, targetPaint);

        } else {
            // The dash effect stays on targetPaint once set, so later partial draws use it too.
            targetPaint.setPathEffect(new DashPathEffect(new float[]{20, 20, 20, 20, 20, 20, 20}, 0));
            canvas.drawPath(targetPath, targetPaint);
        }
    }

    private void drawCurrentCurve(final Canvas canvas) {
        if (partialDraw) {
            Path tempPath = new Path();
            PathMeasure pathMeasure = new PathMeasure(currentPath, false);
            pathMeasure.getSegment(0, pathMeasure.getLength() * animationProgress, tempPath, true);

            canvas.drawPath(tempPath, currentPaint);

        } else {
            canvas.drawPath(currentPath, currentPaint);
        }
    }

    /**
     * Puts the text baseline labelOffset plus 20 px above the point, centred on its x.
     */
    private void drawPointLabel(final Canvas canvas, final String label, final float pointX, final float pointY) {
        pointLabelPaint.setTextAlign(Paint.Align.CENTER);
        float y = pointY - labelOffset;
        drawTextAt(canvas, pointLabelPaint, label, pointX, y - 20);
    }

    /**
     * Arrays are filled only by the build methods, so the loop stops at the first null entry. Cube
     * mode draws a plain pointPaint dot and no label.
     */
    private void drawPoints(final Canvas canvas) {
        if (targetPoints == null) {
            return;
        }

        final int pointWidth = dpToPx(this.pointWidth) / 2;
        int pointsLength = targetPoints.length;
        if (partialDraw) {
            // Math.round reveals points progressively; 5 points at progress 0.5 gives 3.
            pointsLength = Math.round(animationProgress * targetPoints.length);
        }
        for (int i = 0; i < pointsLength; i++) {
            Point p = targetPoints[i];
            if (p == null) {
                break;
            }
            if (cubePoint) {
                canvas.drawPoint(p.x, p.y, pointPaint);
            } else {
                // The last revealed point gets its marker 70 px higher and no value label, so
                // during the animation this marker moves along with the reveal.
                if (i == pointsLength - 1) {
                    Bitmap bitmap = pointBitmaps.get("" + i);
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, p.x, p.y - 70, pointPaint);
                    }
                } else {
                    Bitmap bitmap = pointBitmaps.get("" + i);
                    if (bitmap != null) {
                        // The bitmap's top-left corner is placed at the point's x, so the marker
                        // extends right of it.
                        canvas.drawBitmap(bitmap, p.x, p.y - 20, pointPaint);
                    }

                    // The label shows the target value at the same index.
                    drawPointLabel(canvas, String.valueOf(targetData.get(i).getValue()), p.x, p.y);
                }
            }
        }
    }

    /**
     * Font metrics centre the text vertically on centerY, and labelOffset then moves it down.
     */
    private void drawAxisLabel(final Canvas canvas, final String label, final float centerX, final float centerY) {
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        float h = axisTextPaint.getFontMetrics().bottom - axisTextPaint.getFontMetrics().top;
        float y = centerY + h / 2 - axisTextPaint.getFontMetrics().bottom + labelOffset;
        drawTextAt(canvas, axisTextPaint, label, centerX, y);
    }

    /**
     * Index labels go under each target x at y 0, the translated baseline where drawRuler draws
     * the horizontal axis.
     */
    private void drawAxisLabels(final Canvas canvas) {
        if (targetPoints == null) {
            return;
        }

        for (int i = 0; i < targetPoints.length; i++) {
            Point point = targetPoints[i];
            if (point == null) {
                break;
            }
            drawAxisLabel(canvas, String.valueOf(i), targetPoints[i].x, 0);
        }
    }

    /**
     * Right-aligned so the text ends labelOffset left of labelX, centred vertically on centerY.
     */
    private void drawRulerLabel(final Canvas canvas, final String label, final float labelX, final float centerY) {
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        float h = axisTextPaint.getFontMetrics().bottom - axisTextPaint.getFontMetrics().top;
        float baseY = centerY + h / 2 - axisTextPaint.getFontMetrics().bottom;
        float x = labelX - labelOffset;
        drawTextAt(canvas, axisTextPaint, label, x, baseY);
    }

    private Point[] targetPoints;
    private Point[] currentPoints;

    private void drawRuler(final Canvas canvas) {
        final int left = tableStart;
        final int right = getTableEnd();
        // Rounds maxValue up to a multiple of rulerYSpace and adds minRulerSpace; max 37 with
        // spacing 10 gives 10 * 4 + 10 = 50 as the vertical axis top.
        final int max = maxValue % rulerYSpace > 0 ? rulerYSpace * (maxValue / rulerYSpace + 1) + minRulerSpace : rulerYSpace * (maxValue / rulerYSpace) + minRulerSpace;

        // rulerPath is reset only in updateGeometry.
        rulerPath.moveTo(left, -valueToY(max));
        rulerPath.lineTo(left, 0);
        rulerPath.lineTo(right, 0);

        // A positive min is used as is; a negative one moves toward zero, because Java's remainder
        // keeps the sign: -13 - (-3) = -10.
        final int min = minValue > 0 ? minValue : (minValue - (minValue % rulerYSpace));
        // With min 12, max 37 and spacing 10 the limit is 47, so grid lines and labels fall at 12,
        // 22, 32 and 42.
        for (int i = min, c = maxValue + rulerYSpace; i < c; i += rulerYSpace) {
            final int y = -valueToY(i);
            rulerPath.moveTo(left, y);
            rulerPath.lineTo(right, y);
            //draw label
            drawRulerLabel(canvas, String.valueOf(i), left, y);
        }

        canvas.drawPath(rulerPath, rulerPaint);
        //draw x axis label
        drawAxisLabels(canvas);
    }

    /**
     * centerY is passed straight to drawText as the text baseline.
     */
    private void drawTextAt(final Canvas canvas, final Paint paint, final String label, final float centerX, final float centerY) {
        canvas.drawText(label, centerX, centerY, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        //clear canvas
        canvas.drawColor(Color.TRANSPARENT);
        // With height 500 and 40 px padding the origin moves to 250 + (309 + 80) / 2 = 444.5.
        // minValue then draws 40 px above it and maxValue 349 px above it.
        canvas.translate(0, viewHeight / 2f + (getViewDrawHeight() + topOffset + bottomOffset) / 2f);

        // Paths are rebuilt only here, because valueToY needs the measured height, which is not
        // known when the setters run.
        if (!pathsBuilt) {
            buildTargetPath();
            buildCurrentPath();
        }

        // Ruler first, then curves, then points, so markers and labels draw on top.
        if (showTable) {
            drawRuler(canvas);
        }
        drawTargetCurve(canvas);
        drawCurrentCurve(canvas);
        drawPoints(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // At density 2 with five points and no table: tableStart 40, tableEnd 40 + 20 * 4 = 120,
        // giving a table width of 160 px.
        final int tableWidth = getTableEnd() + tablePadding;

        // the width always follows the table, whatever the parent asks for
        int desiredWidth = tableWidth + getPaddingLeft() + getPaddingRight();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The spec size is used in every mode, so under wrap_content the view takes the most
        // height the parent allows.
        int height = heightSize;

        if (MeasureSpec.EXACTLY == heightMode) {
            height = heightSize;
        }
        setMeasuredDimension(desiredWidth, height);
    }

    /**
     * viewHeight feeds the origin shift in onDraw.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        Timber.d("width:  " + viewWidth + "  height:" + viewHeight);
    }

    /**
     * The factors of 100 cancel, leaving the plain fraction of the range. With min 12, max 37 and
     * value 22 that is 10 / 25 = 0.4, so 309 * 0.4 + 40 rounds to 164. The result is distance
     * above the origin; callers negate it.
     */
    private int valueToY(final int value) {
        final float value2refMax = (value - minValue) * 100f / (Math.abs(maxValue - minValue) * 100f);
        float y = getViewDrawHeight() * value2refMax + bottomOffset;
        return (int) (y + 0.5f);
    }

    private void releaseResources() {
    }

    /**
     * A running animation is cancelled first. The duration is 150 ms per target entry, so five
     * entries take 750 ms, after a 500 ms delay.
     */
    private void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1).setDuration(targetData.size() * 150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // postInvalidate requests a redraw, and the draw methods read animationProgress
                // there.
                animationProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // Full drawing resumes after the last frame, and the target dash effect applies
                // from then on.
                animationProgress = 1f;
                animating = false;
                partialDraw = false;
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                animationProgress = 0f;
                animating = true;
                partialDraw = true;
            }
        });
        animator.setStartDelay(500);
        animator.start();
    }

    /**
     * requestLayout is needed because the measured width depends on tableEnd, which updateGeometry
     * just changed.
     */
    private void refresh() {
        updateGeometry();
        requestLayout();
        postInvalidate();
    }

    /**
     * Resets paths, converts dp spacings to pixels, and sizes the point arrays to the current
     * data. It then restarts the animation and marks the paths for rebuilding. The constructor
     * runs it through initPaints before any data exists, when both arrays have length 0.
     */
    private void updateGeometry() {
        targetPath.reset();
        currentPath.reset();
        rulerPath.reset();

        stepWidth = dpToPx(stepSpace);
        tablePadding = dpToPx(pointSpacing);
        labelOffset = dpToPx(labelSpacing);


        // An extra padding with the table shown leaves room for the right-aligned ruler labels.
        tableStart = tablePadding * (showTable ? 2 : 1);
        // x of the last target point before the table shift; 40 + 20 * (5 - 1) = 120 for five
        // points.
        tableEnd = tableStart + stepWidth * (targetData.size() - 1);

        topOffset = bottomOffset = tablePadding;
        //init points array
        targetPoints = new Point[targetData.size()];
        currentPoints = new Point[pathData.size()];

        startAnimation();

        pathsBuilt = false;
    }

    /**
     * Like every setter here, this goes through refresh, so the reveal animation replays.
     */
    public void setBezierLine(final boolean isBezier) {
        bezierLine = isBezier;
        refresh();
    }

    public void setCubePoint(final boolean isCube) {
        cubePoint = isCube;
        refresh();
    }

    /**
     * Null throws, while an empty list is ignored and the previous data stays.
     */
    public void setData(final List<Data> dataList) {
        if (dataList == null) {
            throw new RuntimeException("dataList cannot is null!");
        }

        if (dataList.isEmpty()) {
            return;
        }

        targetData.clear();
        targetData.addAll(dataList);

        //reset max and min value
        maxValue = Collections.max(targetData, new Comparator<Data>() {
            @Override
            public int compare(final Data lhs, final Data rhs) {
                return lhs.getValue() - rhs.getValue();
            }
        }).getValue();
        minValue = Collections.min(targetData, new Comparator<Data>() {
            @Override
            public int compare(final Data lhs, final Data rhs) {
                return lhs.getValue() - rhs.getValue();
            }
        }).getValue();

        refresh();
    }

    /**
     * minValue and maxValue are left alone, so these values are scaled by the target range and may
     * fall outside the draw height.
     */
    public void setPathData(final List<Data> dataList) {
        if (dataList == null) {
            throw new RuntimeException("dataList cannot is null!");
        }

        if (dataList.isEmpty()) {
            return;
        }

        pathData.clear();
        pathData.addAll(dataList);

        refresh();
    }

    public void setPointWidth(final float width) {
        // Zero or negative widths fall back to the 8 dp default.
        pointWidth = width <= 0 ? defaultPointWidth : width;
        refresh();
    }

    public void setRulerYSpace(final int space) {
        // Zero or negative spacing falls back to minRulerSpace, which also keeps the ruler loop
        // advancing.
        rulerYSpace = space <= 0 ? minRulerSpace : space;
        refresh();
    }

    public void setShowTable(final boolean showTable) {
        this.showTable = showTable;

        refresh();
    }

    public void setStepSpace(final int stepSpace) {
        // Values below minStep are raised to 10 dp.
        this.stepSpace = stepSpace < minStep ? minStep : stepSpace;

        refresh();
    }

    /**
     * x advances by stepWidth per entry from getTableStart, and each y is the negated valueToY. In
     * bezier mode both control points sit at the midpoint x, one at the previous height and one at
     * the next, giving flat tangents. From (40,-100) to (60,-200) the controls are (50,-100) and
     * (50,-200).
     */
    private void buildTargetPath() {
        if (targetData.isEmpty()) {
            return;
        }

        int x = getTableStart();
        Point p = new Point();
        p.set(x, -valueToY(targetData.get(0).getValue()));
        targetPoints[0] = p;
        targetPath.moveTo(p.x, p.y);

        // A single value yields just a moveTo and one stored point.
        if (targetData.size() == 1) {
            pathsBuilt = true;
            return;
        }

        for (int i = 1; i < targetData.size(); i++) {
            Data data = targetData.get(i);
            Point next = new Point();
            x = x + stepWidth;
            next.set(x, -valueToY(data.getValue()));
            if (bezierLine) {
                int ctrlX = p.x + stepWidth / 2;
                Point cp1 = new Point();
                cp1.set(ctrlX, p.y);
                Point cp2 = new Point();
                cp2.set(ctrlX, next.y);
                targetPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, next.x, next.y);
            } else {
                targetPath.lineTo(next.x, next.y);
            }
            targetPoints[i] = next;
            p = next;
        }

        pathsBuilt = true;
    }

    /**
     * Uses the same x layout as the target path, so matching indices line up vertically.
     */
    private void buildCurrentPath(){
        if (pathData.isEmpty()) {
            return;
        }

        int x = getTableStart();
        Point p = new Point();
        p.set(x, -valueToY(pathData.get(0).getValue()));
        currentPoints[0] = p;
        currentPath.moveTo(p.x, p.y);

        if (pathData.size() == 1) {
            pathsBuilt = true;
            return;
        }

        for (int i = 1; i < pathData.size(); i++) {
            Data data = pathData.get(i);
            Point next = new Point();
            x = x + stepWidth;
            next.set(x, -valueToY(data.getValue()));
            if (bezierLine) {
                int ctrlX = p.x + stepWidth / 2;
                Point cp1 = new Point();
                cp1.set(ctrlX, p.y);
                Point cp2 = new Point();
                cp2.set(ctrlX, next.y);
                currentPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, next.x, next.y);
            } else {
                currentPath.lineTo(next.x, next.y);
            }
            currentPoints[i] = next;
            p = next;
        }

        pathsBuilt = true;
    }

    /**
     * Stroke widths and text sizes are converted to pixels once here. The three paths must exist
     * before updateGeometry runs, because it resets them.
     */
    private void initPaints() {
        targetPaint = new Paint();
        targetPaint.setAntiAlias(true);
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setColor(targetColor);
        targetPaint.setStrokeWidth(dpToPx(targetStrokeWidth));

        currentPaint = new Paint();
        currentPaint.setAntiAlias(true);
        currentPaint.setStyle(Paint.Style.STROKE);
        currentPaint.setColor(currentColor);
        currentPaint.setStrokeWidth(dpToPx(currentStrokeWidth));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(dpToPx(pointWidth));

        rulerPaint = new Paint();
        rulerPaint.setAntiAlias(true);
        rulerPaint.setStyle(Paint.Style.STROKE);
        rulerPaint.setColor(rulerColor);
        rulerPaint.setStrokeWidth(dpToPx(rulerStrokeWidth));

        axisTextPaint = new Paint();
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setStyle(Paint.Style.FILL);
        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        axisTextPaint.setColor(axisTextColor);
        axisTextPaint.setTextSize(spToPx(axisTextSize));

        //point label
        pointLabelPaint = new Paint();
        pointLabelPaint.setAntiAlias(true);
        pointLabelPaint.setStyle(Paint.Style.FILL);
        pointLabelPaint.setTextAlign(Paint.Align.CENTER);
        pointLabelPaint.setColor(labelColor);
        pointLabelPaint.setTypeface(typeface);
        pointLabelPaint.setTextSize(40f);
        pointLabelPaint.setTextSize(spToPx(labelTextSize));

        targetPath = new Path();
        currentPath = new Path();
        rulerPath = new Path();

        //after paint updated, update the view's width and height
        updateGeometry();
    }

    /**
     * scaledDensity includes the user's font scale, so label text follows system text size.
     */
    private int spToPx(float sp) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Convert the sp to pixels, based on density scale
        return (int) (sp * scale + 0.5f);
    }

    /**
     * One chart value, stored as a single int.
     */
    public static class Data {
        public int value;

        public int getValue() {
            return value;
        }
    }
}
