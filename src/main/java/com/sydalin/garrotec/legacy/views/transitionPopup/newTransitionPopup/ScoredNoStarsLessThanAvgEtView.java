/*
 * Draws a score chart that joins the first and last scores with one deep curve. Its middle marker
 * is placed relative to that curve's control point rather than at the middle score. onDraw
 * rescales from the stored size, computes three points and draws the curve between point 0 and
 * point 2, which also records lastControlX and lastControlY. Only then does it call
 * drawPointsAndLabels, which needs those fields for the middle marker. Scores 0 to 2 must be set
 * and non-null, though score 1 only feeds computePoints and gets no label.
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

public class ScoredNoStarsLessThanAvgEtView extends View {

    public float viewWidth;
    public float viewHeight;

    public float topLimit;//vertical limit in view
    public float bottomLimit;

    public float verticalStep;//pixels per score unit (scores range 0-100)

    public HashMap<String,Bitmap> bitmaps = new HashMap<>();

    public int lineColor = Color.parseColor("#8993a1");
    public float lineWidth = 4f;

    public int pointColor = Color.parseColor("#FF4081");
    public float pointStrokeWidth = 8;

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here.
     */
    public int primaryTextColor = ContextCompat.getColor(this.getContext(), R.color.high_emphasis);

    public int secondaryTextColor = Color.parseColor("#804a4a4a");

    public List<Float> scores = new ArrayList<>();

    //control point of the last drawn curve, used to place the boost marker
    public float lastControlX;
    /**
     * Both fields stay 0 until the first drawCurveReversed call and are overwritten on every draw.
     */
    public float lastControlY;

    //3 points
    public List<Point> points = new ArrayList<>();//0 = start of line, 1 = middle, 2 = end of line


    //paints
    public Paint curvePaint;
    public Paint pointPaint;
    public Paint primaryLabelPaint;//high emphasis color - nunito bold
    public Paint secondaryLabelPaint;//semi-transparent grey - nunito bold


    public Typeface tf;

    /**
     * Appends, so scores must arrive in point order. This class never clears the list, and only
     * indices 0 to 2 are read.
     */
    public void setScore(Float score){
        scores.add(score);
    }


    public ScoredNoStarsLessThanAvgEtView(Context context) {
        this(context, null);
    }

    public static class Point{
        public float x;
        public float y;

        public Point(float x, float y){
            this.x = x;
            this.y = y;
        }
    }


    public ScoredNoStarsLessThanAvgEtView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The font is loaded before initPaints because both label paints take tf as their typeface.
     */
    public ScoredNoStarsLessThanAvgEtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //setup bitmaps
        bitmaps.put("0",toBitmap(getResources().getDrawable(R.drawable.ic_point_double_circle)));
        bitmaps.put("1",toBitmap(getResources().getDrawable(R.drawable.ic_graph_boost)));
        bitmaps.put("2",toBitmap(getResources().getDrawable(R.drawable.ic_graph_star_transparent)));
        //setup typeface
        tf = ResourcesCompat.getFont(context,R.font.nunito_bold_font_family);
        initPaints();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rasterized at its
     * intrinsic size onto a new ARGB_8888 bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable){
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
     * Arguments come end first, so the path runs from point 2 back to point 0 and the h offset
     * lands below a level line. With (200, 500), (880, 500) and h = 200, the midpoint is (540,
     * 500). The direction is 180 degrees, turned to 90 degrees, which gives a control point of
     * (540, 700).
     */
    public void drawCurveReversed(float stopX,
                           float stopY,
                           float startX,
                           float startY,
                           float h,
                           Paint paint,
                           Canvas c) {

        Path p = new Path();

        float midX = startX + ((stopX - startX) / 2);
        float midY = startY + ((stopY - startY) / 2);

        double lineAngle = Math.atan2(midY - startY, midX - startX) * (180 / Math.PI) - 90;
        lineAngle = Math.toRadians(lineAngle);

        //control point, offset perpendicular from the mid point by h
        float cx = (float) (midX + Math.cos(lineAngle) * h);
        float cy = (float) (midY + Math.sin(lineAngle) * h);

        //set special point
        lastControlX = cx;
        // Stored before drawPointsAndLabels runs, so the middle marker can be anchored to this
        // same control point.
        lastControlY = cy;

        p.moveTo(startX, startY);
        // The first control point equals the start, so only (cx, cy) pulls the curve, bowing it
        // toward that side while it still ends exactly on both points.
        p.cubicTo(startX, startY, cx, cy, stopX, stopY);

        c.drawPath(p, paint);
    }

    public final void drawLabel(Canvas canv, Float score, float x, float y, Paint paint){
        Timber.d("drawLinePointText :=> 1: %s", score);
        drawTextValue(canv, paint, score, x, y);
    }

    /**
     * Points 0 and 2 get bitmaps 50 px left of and above them, with labels 60 px above; the first
     * label uses the primary paint. Marker 1 does not read points.get(1) or its score. Its
     * top-left corner goes 100 px left of and 150 px above the control point, so a control point
     * of (540, 700) puts it at (440, 550).
     */
    public final void drawPointsAndLabels(Canvas canv){
        for(int i = 0; i < 3 ; i++){
            Bitmap b = bitmaps.get(i +"");
            if(i == 0){
                //draw bitmap
                canv.drawBitmap(b, points.get(0).x - 50, points.get(0).y - 50, pointPaint);
                drawLabel(canv,scores.get(i),points.get(0).x,points.get(0).y - 60,primaryLabelPaint);
            }
            else if(i == 1){
                //draw bitmap
                canv.drawBitmap(b, lastControlX - 100 , lastControlY - 150 , pointPaint);
            }
            else if(i == 2){
                //draw bitmap
                canv.drawBitmap(b, points.get(2).x - 50, points.get(2).y - 50, pointPaint);
                drawLabel(canv,scores.get(i),points.get(2).x,points.get(2).y - 60,secondaryLabelPaint);
            }
        }
    }

    /**
     * Null scores draw nothing; other scores are rounded to the nearest whole number, so 72.5
     * shows as 73.
     */
    public final void drawTextValue(Canvas canvas, Paint p, Float score, float x, float y) {
        if(score != null){
            canvas.drawText(String.valueOf(Math.round(score)), x, y, p);
        }
    }

    /**
     * y is bottomLimit minus verticalStep times the score, with 0 at bottomLimit and 100 at
     * topLimit. The x values are 200, (viewWidth - 200) / 2 and viewWidth - 200, so 200, 440 and
     * 880 at a width of 1080 px. All three scores are unboxed here.
     */
    public final void computePoints(){
        points.clear();
        for (int i = 0; i < 3 ; i++) {
            Point point = new Point(0,0);
            if(i==0){
                //x value
                point.x = 200;

                //y value
                point.y = this.bottomLimit - (verticalStep * scores.get(i));
                points.add(point);
            }
            else if(i==1){
                //x value
                point.x = (this.viewWidth-200) / (float) 2;

                //y value
                point.y = this.bottomLimit - (verticalStep * scores.get(i));
                points.add(point);
            }
            else if(i==2){
                //x value
                point.x = this.viewWidth - 200;

                //y value
                point.y = this.bottomLimit - (verticalStep * scores.get(i));
                points.add(point);
            }

        }
    }

    public final void initPaints(){
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(lineColor);
        curvePaint.setStrokeWidth(lineWidth);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
        pointPaint.setStrokeWidth(pointStrokeWidth);

        primaryLabelPaint = new Paint();
        primaryLabelPaint.setAntiAlias(true);
        primaryLabelPaint.setStyle(Paint.Style.FILL);
        primaryLabelPaint.setTextAlign(Paint.Align.CENTER);
        primaryLabelPaint.setColor(primaryTextColor);
        primaryLabelPaint.setTypeface(tf);
        primaryLabelPaint.setTextSize(40);

        secondaryLabelPaint = new Paint();
        secondaryLabelPaint.setAntiAlias(true);
        secondaryLabelPaint.setStyle(Paint.Style.FILL);
        secondaryLabelPaint.setTextAlign(Paint.Align.CENTER);
        secondaryLabelPaint.setColor(secondaryTextColor);
        secondaryLabelPaint.setTypeface(tf);
        secondaryLabelPaint.setTextSize(40);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * With height 700 the step is 5 px and bottomLimit is 600. The single curve is called with
     * points 0 and 2 and h = 200. It must run before drawPointsAndLabels, which reads the control
     * point it stores.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //quant value
        verticalStep = (this.viewHeight - 100 - 100)/ (float) 100;

        //set vertical anchors/limits
        bottomLimit = this.viewHeight - 100;
        topLimit = 100;

        Timber.d("Vertical height limit(BOTTOM): " + bottomLimit +
                "\nVertical height limit(TOP): " + topLimit +
                "\n Vertical step unit: " + verticalStep);

        //compute points
        computePoints();

        //p1 p3
        drawCurveReversed(points.get(0).x,points.get(0).y,points.get(2).x,points.get(2).y,200,curvePaint,canvas);

        //point marks
        drawPointsAndLabels(canvas);
    }

    /**
     * Stores the size that onDraw scales from; both fields are 0 before the first call.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
