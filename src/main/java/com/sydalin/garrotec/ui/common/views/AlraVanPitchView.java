package com.sydalin.garrotec.ui.common.views;

import image.typeface.ImageTypefaceHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;

import timber.log.Timber;

/**
 * The breath monitor view component.
 * The view is basically a circle, whose radius expands or contracts between a minimum and a maximum radius.
 * The view also shows a duration text in seconds at its center.
 */
public class AlraVanPitchView extends PitchParentView {
    /**
     * Holds the minimum radius of the breath circle in pixels
     */
    public final float minRadius = 140f;
    /**
     * Holds the maximum radius of the breath circle in pixels
     */
    public final float maxRadius = 220f;
    public final Paint contourPaint;
    /**
     * Holds the color for the expanding and contracting breath circle
     */
    public final Paint barPaint;
    /**
     * Holds the color for the filled inner circle
     */
    public final Paint fillPaint;
    /**
     * Holds the center text's dimensions and color which displays the time duration in seconds
     */
    public final Paint valuePaint;
    /**
     * Draws the "seconds" label under the duration text.
     */
    public final Paint labelPaint;
    public int viewWidth;
    public int viewHeight;
    /**
     * Maps to pixels as round(r * 4000) + 100: 0.01 gives 140 (minRadius) and 0.03 gives 220
     * (maxRadius).
     */
    public float alraVanRadius;
    public float alraVanPreviousRadius;
    public PitchInstanceCircular pitchInstance;

    /**
     * Up to three characters (such as "0.0") and longer text use different x offsets in onDraw.
     */
    public String displayText = "0.0";

    /**
     * call the base constructor
     *
     * @param context           the context of the calling activity
     * @param attributeSetFromXML the source attribute set for this view
     */
    public AlraVanPitchView(Context context, AttributeSet attributeSetFromXML) {
        super(context, attributeSetFromXML);

        contourPaint = new Paint();
        contourPaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
        contourPaint.setAntiAlias(true);
        contourPaint.setDither(true);
        contourPaint.setStrokeCap(Paint.Cap.ROUND);
        contourPaint.setStrokeJoin(Paint.Join.ROUND);
        contourPaint.setColor(ContextCompat.getColor(context, R.color.eval_activity_rec_contour_new_screen));

        barPaint = new Paint();
        barPaint.setColor(ContextCompat.getColor(context, R.color.yellow_new_theme));

        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(context, R.color.breath_monitor_fill));

        Typeface twelveSpFontTf, eighteenSpFontTf;
        // On API 28 and later the fonts pass through ImageTypefaceHelper; on older versions the
        // loaded font resources are used unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            eighteenSpFontTf = ImageTypefaceHelper.toBoldTypeface(ResourcesCompat.getFont(getContext(), R.font.nunito_bold_font_family));
            twelveSpFontTf = ImageTypefaceHelper.toLightTypeface(ResourcesCompat.getFont(getContext(), R.font.nunito_semibold_font_family));
        } else {
            eighteenSpFontTf = ResourcesCompat.getFont(getContext(), R.font.nunito_bold_font_family);
            twelveSpFontTf = ResourcesCompat.getFont(getContext(), R.font.nunito_semibold_font_family);
        }


        valuePaint = new Paint();
        valuePaint.setColor(ContextCompat.getColor(context, R.color.high_emphasis));
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextSize(50.0f);
        valuePaint.setTypeface(eighteenSpFontTf);

        labelPaint = new Paint();
        labelPaint.setColor(ContextCompat.getColor(context, R.color.high_emphasis));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(30.0f);
        labelPaint.setTypeface(twelveSpFontTf);

        Paint ballPaint = new Paint();
        ballPaint.setColor(ContextCompat.getColor(context, R.color.eval_activity_rec_contour_new_screen));

        getResources().getDimension(R.dimen.pitch_ball_radius);
        getResources().getDimension(R.dimen.pitch_ball_radius);
    }

    /**
     * Computes the bar position from the view width
     * called when size changed happens
     */
    @Override
    public final void updateBarPosition() {
        // Needs viewWidth to be set first, which onSizeChanged does. Example: width 1000 and ratio
        // 0.25 give 750.
        mBarOffset = viewWidth * (1.0f - mBarPositionRatio);
        Timber.d("computeBarPositionX: mBarPositionX = " + mBarOffset);
    }

    public float getmMaxCent() {
        return mCentsTop;
    }

    /**
     * Draws the breath circle between the previous and the current radius, the inner filled circle
     * and the duration text
     *
     * @param canvas the canvas to draw on
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing of this view is drawn until a non-null instance is set.
        if (pitchInstance != null) {

            Timber.d("alraVanRadius: " + Math.round(alraVanRadius * 4000) + " : alraVanPreviousRadius: " + Math.round(alraVanPreviousRadius * 4000));

            // Example: alraVanRadius 0.02 gives round(80) + 100 = 180 px.
            float currentRadius = Math.round(alraVanRadius * 4000) + 100;
            float previousRadius = Math.round(alraVanPreviousRadius * 4000) + 100;

            // Main breathing rhythm
            if ((previousRadius >= minRadius && previousRadius <= maxRadius) && (currentRadius >= minRadius && currentRadius <= maxRadius)) {
                float loop;
                // Inhale
                if (previousRadius <= currentRadius) {
                    // Rings are drawn 5 px apart from the smaller radius to the larger. Example:
                    // 150 to 170 draws 150, 155, 160, 165 and 170.
                    for (loop = previousRadius; loop <= currentRadius; loop += 5.0f) {
                        // Center x uses integer division; center y is placed at 1/2.5 of the
                        // height, above the middle.
                        canvas.drawCircle((viewWidth / 2), (float) (viewHeight / 2.5), loop, barPaint);
                    }
                }
                // Exhale
                else {
                    for (loop = currentRadius; loop <= previousRadius; loop += 5.0f) {
                        canvas.drawCircle((viewWidth / 2), (float) (viewHeight / 2.5), loop, barPaint);
                    }
                }
            }
            // Radius outside of the allowed range
            else {
                // Clear the circle when the radius is at its base value
                if (currentRadius == 100.0f) {
                    canvas.drawCircle((viewWidth / 2), (float) (viewHeight / 2.5), 0, barPaint);
                }
                // Clamp to the minimum radius
                else if(currentRadius < minRadius){
                    canvas.drawCircle((viewWidth / 2), (float) (viewHeight / 2.5), minRadius, barPaint);
                }
                // Clamp to the maximum radius
                else if (currentRadius > maxRadius) {
                    canvas.drawCircle((viewWidth / 2), (float) (viewHeight / 2.5), maxRadius, barPaint);
                }
            }

            // Filling the circle (with a different color)
            canvas.drawCircle((viewWidth / 2), (float) (viewHeight / 2.5), 130f, fillPaint);

            // Show timer text
            if (displayText.length() <= 3) {
                canvas.drawText(displayText, (viewWidth / 2) - 40, (float) (viewHeight / 2.5) - 8, valuePaint);
            } else {
                canvas.drawText(displayText, (viewWidth / 2) - 50, (float) (viewHeight / 2.5) - 8, valuePaint);
            }

            // Seconds label
            canvas.drawText("seconds", (viewWidth / 2) - 60, (float) (viewHeight / 2.5) + 30, labelPaint);

        }

    }


    /**
     * Method that measures the width and height of the breath monitor pitch view
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        Timber.d("Inside onSizeChanged!!");
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The size must be stored before updateBarPosition(), which reads viewWidth.
        viewWidth = width;
        viewHeight = height;
        Timber.d("mViewWidthPixels:" + viewWidth);
        Timber.d("mViewHeightPixels:" + viewHeight);
        updateBarPosition();

        // compute the left and right time limits displayed by this view
        computeLeftRightTimes();

        Timber.d("Exiting onSizeChanged!!");
    }

    /**
     * Has no effect in this view.
     */
    public void setmShowPitchBall(boolean showPitch) {

    }

    /**
     * Method which sets the breath monitor pitch circular instance
     *
     * @param pitchInst the pitch instance
     */
    public void setPitchInstanceCircular(PitchInstanceCircular pitchInst) {
        // The next line dereferences pitchInst, so it must not be null.
        pitchInstance = pitchInst;

        float[] mPoints = new float[pitchInstance.cents.length * 4];

    }

    /**
     * Sets the top cent value, the cent range and the bar value, then requests a new layout
     *
     * @param centsBottom the bottom cent value
     * @param centsTop the top cent value
     * @param barPos the bar value
     */
    public void setViewHeightParams(int centsBottom, int centsTop, float barPos) {
        // centsBottom is not stored, only the range. Example: bottom -1200 and top 1200 give a
        // range of 2400.
        mCentsTop = centsTop;
        mLastValue = barPos;
        mCentsRange = mCentsTop - centsBottom;

        // Requests a new measure and layout so the new cent range takes effect.
        requestLayout();
    }
}
