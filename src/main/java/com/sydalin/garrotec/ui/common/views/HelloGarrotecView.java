package com.sydalin.garrotec.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import timber.log.Timber;

/**
 * A view that draws a circle whose radius is kept between a minimum and a maximum radius.
 */
public class HelloGarrotecView extends PitchParentView {
    /**
     * Both radii are set in the constructor from dp, so they follow screen density.
     */
    public float minRadius = 0;
    public float maxRadius = 0;
    public final Paint circlePaint;
    public int viewWidth;
    public int viewHeight;
    public PitchInstanceCircular pitchInstance;
    public final Context context;

    public HelloGarrotecView(Context context, AttributeSet attributeSetFromXML) {
        super(context, attributeSetFromXML);
        this.context = context;

        maxRadius = ViewUtils.scaleDpToPx(150, context);
        minRadius = ViewUtils.scaleDpToPx(30, context);

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context, R.color.yellow_new_theme));
    }

    /**
     * Computes the bar position from the view width
     * called when size changed happens
     */
    @Override
    public final void updateBarPosition() {
        // Needs viewWidth to be set first, which onSizeChanged does before calling it.
        mBarOffset = viewWidth * (1.0f - mBarPositionRatio);
        Timber.d("computeBarPositionX: mBarPositionX = " + mBarOffset);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pitchInstance != null) {
            // Both radii come from 0 here, so they are always equal.
            int currentVolume = Math.round(0.0f);
            float currentRadius = ViewUtils.scaleDpToPx(currentVolume, context);
            float previousRadius = ViewUtils.scaleDpToPx(Math.round(0), context);
            if (currentRadius >= minRadius && currentRadius <= maxRadius && previousRadius >= minRadius
                    && previousRadius <= maxRadius) {
                float loop;
                // The rings always grow from the smaller radius to the larger one in 5 px steps,
                // as in AlraVanPitchView.
                if (currentRadius <= previousRadius) {
                    for (loop = currentRadius; loop <= previousRadius; loop += 5.0f) {
                        // The circle is centered in the view using integer division of its size.
                        canvas.drawCircle(viewWidth / 2, viewHeight / 2, loop, circlePaint);
                    }
                } else {
                    for (loop = previousRadius; loop <= currentRadius; loop += 5.0f) {
                        canvas.drawCircle(viewWidth / 2, viewHeight / 2, loop, circlePaint);
                    }
                }
            } else {
                // Unlike AlraVanPitchView, this fallback checks previousRadius, and the
                // value 100 is compared in pixels.
                if (previousRadius == 100.0f) {
                    canvas.drawCircle(viewWidth / 2, viewHeight / 2, 0, circlePaint);
                } else if (previousRadius < minRadius) {
                    canvas.drawCircle(viewWidth / 2, viewHeight / 2, minRadius, circlePaint);
                } else if (previousRadius > maxRadius) {
                    canvas.drawCircle(viewWidth / 2, viewHeight / 2, maxRadius, circlePaint);
                }
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        Timber.d("Inside onSizeChanged!!");
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        // The size must be stored before updateBarPosition(), which reads viewWidth.
        viewHeight = height;
        Timber.d("mViewWidthPixels:" + viewWidth);
        Timber.d("mViewHeightPixels:" + viewHeight);
        updateBarPosition();

        // compute the left and right time limits displayed by this view
        computeLeftRightTimes();

        Timber.d("Exiting onSizeChanged!!");
    }

    public void setPitchInstanceCircular(PitchInstanceCircular pitchInst) {
        // Until this is called with a non-null instance, onDraw draws only what the parent view
        // draws.
        pitchInstance = pitchInst;
    }
}
