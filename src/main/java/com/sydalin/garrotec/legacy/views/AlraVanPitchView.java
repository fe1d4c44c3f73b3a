/*
 * Draws a circular breathing indicator: a ring whose radius follows the value passed to
 * setBreathRadius, a filled disc in the centre, and a value text with the word "seconds" under it.
 * setBreathRadius keeps the prior value, so drawAlraVan can fill the band between the old and new
 * radius with rings 5 px apart, and then it asks for a redraw. onSizeChanged stores the view size,
 * and every drawing position is worked out from it. onDraw draws nothing until
 * setPitchInstanceCircular has supplied an instance.
 */
package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;

import timber.log.Timber;

public class AlraVanPitchView extends PitchParentView {
	/**
	 * Pixel bounds for the ring radius: rings step between two radii only when both are inside
	 * this range, and other values are clamped to these edges.
	 */
	public float maxRadius = 220f, minRadius = 140f;
	public float mSecondsInView;
	/**
	 * Raw input value, turned into pixels in drawAlraVan as round(value*4000)+100; for example
	 * 0.02 gives 80+100 = 180 px.
	 */
	public float breathRadius;
	public float previousBreathRadius;
	/**
	 * Drawn at the centre, and its length picks the horizontal offset.
	 */
	public String valueText = "0.0";
	public Paint contourPaint;
	public Paint ballPaint;
	public Paint ringPaint;
	public Paint fillPaint;
	public Paint valuePaint;
	public Paint unitPaint;
	/**
	 * Set in onSizeChanged, so it is zero before the first layout pass.
	 */
	public int viewWidth;
	public int viewHeight;
	/**
	 * onDraw skips all drawing while this is null.
	 */
	public PitchInstanceCircular pitchInstance;

	public AlraVanPitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		createPaints();
	}

	@Override
	public void initPaints()
	{
		// Measured from the left edge as width*(1-barPosition); for example barPosition 0.25 on a
		// 1000 px view gives 750.
		barLeftPx = viewWidth * (1 - barPosition);
		Timber.d("computeBarPositionX: mBarPositionX = " + barLeftPx);
	}

	/**
	 * Multiplies cents by centsRange / viewHeight. For example, a range of 2400 over 1200 px
	 * gives a factor of 2.
	 */
	public float scaleByHeight( float cents){
		float pxPerCent = centsRange/viewHeight;
		return cents* pxPerCent;
	}

	public final void createPaints(){
		contourPaint = new Paint();
		contourPaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
		contourPaint.setAntiAlias(true);
		contourPaint.setDither(true);
		contourPaint.setStrokeCap(Paint.Cap.ROUND);
		contourPaint.setStrokeJoin(Paint.Join.ROUND);
		contourPaint.setColor(ContextCompat.getColor(context, R.color.eval_activity_rec_contour_new_screen));

		ringPaint = new Paint();
		ringPaint.setColor(ContextCompat.getColor(context, R.color.yellow_new_theme));

		fillPaint = new Paint();
		fillPaint.setColor(ContextCompat.getColor(context, R.color.breath_monitor_fill));

		valuePaint = new Paint();
		valuePaint.setColor(ContextCompat.getColor(context, R.color.high_emphasis));
		Typeface valueTypeface;
		Typeface unitTypeface;
		// Style the text accordingly based on our API version
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			valueTypeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.nunito_bold_font_family), 700, false);
			unitTypeface = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.nunito_semibold_font_family), 300, false);
		}
		else {
			valueTypeface = ResourcesCompat.getFont(getContext(), R.font.nunito_bold_font_family);
			unitTypeface = ResourcesCompat.getFont(getContext(), R.font.nunito_semibold_font_family);
		}
		valuePaint.setStyle(Paint.Style.FILL);
		// Text sizes are raw pixels, not scaled by display density.
		valuePaint.setTextSize(50);
		valuePaint.setTypeface(valueTypeface);

		unitPaint = new Paint();
		unitPaint.setColor(ContextCompat.getColor(context, R.color.high_emphasis));
		unitPaint.setStyle(Paint.Style.FILL);
		unitPaint.setTextSize(30);
		unitPaint.setTypeface(unitTypeface);

		ballPaint = new Paint();
		ballPaint.setColor(ContextCompat.getColor(context, R.color.eval_activity_rec_contour_new_screen));
		float ballRadius = getResources().getDimension(R.dimen.pitch_ball_radius);
		float ballThickness = getResources().getDimension(R.dimen.pitch_ball_radius);
	}


	public final void drawAlraVan(Canvas canvas) {
		Timber.d("alraVanRadius: "+Math.round(breathRadius*4000)+" : " +
				"alraVanPreviousRadius: "+Math.round(previousBreathRadius*4000));
		// Worked example: previous 0.015 gives 160 and current 0.025 gives 200; both are in range,
		// so rings are drawn at 160, 165, …, 200, which is nine rings.
		float previousRadiusNew = Math.round(previousBreathRadius*4000)+100;
		float currentRadiusNew = Math.round(breathRadius*4000)+100;
		if (((previousRadiusNew >= minRadius) && (previousRadiusNew <= maxRadius)) && ((currentRadiusNew >= minRadius) && ( currentRadiusNew <= maxRadius))) {
			if (previousRadiusNew <= currentRadiusNew) {
				while (previousRadiusNew <= currentRadiusNew) {
					// Centre is half the width across (integer division) and 40% of the height
					// down.
					canvas.drawCircle(viewWidth / 2, (float) (viewHeight / 2.5), previousRadiusNew, ringPaint);
					previousRadiusNew = previousRadiusNew + 5;
				}
			} else {
				// When the radius shrinks, the loop walks upward from the current radius to the
				// previous one, so the same band is filled.
				while (currentRadiusNew <= previousRadiusNew) {
					canvas.drawCircle(viewWidth / 2, (float) (viewHeight / 2.5), currentRadiusNew, ringPaint);
					currentRadiusNew  = currentRadiusNew + 5;
				}
			}
		} else {
			// A current radius of exactly 100 means the input rounded to zero. If only the
			// previous radius is out of range, a single ring is drawn at the current radius.
			if (currentRadiusNew == 100) {
				// This check must come before the minRadius check, because 100 is below 140 and
				// would otherwise be clamped to 140 instead of drawn at 0.
				canvas.drawCircle(viewWidth / 2, (float) (viewHeight / 2.5), 0, ringPaint);
			}else if (currentRadiusNew < minRadius) {
				canvas.drawCircle(viewWidth / 2, (float) (viewHeight / 2.5), minRadius, ringPaint);
			}else if (currentRadiusNew > maxRadius) {
				canvas.drawCircle(viewWidth / 2, (float) (viewHeight / 2.5), maxRadius, ringPaint);
			}else {
				canvas.drawCircle(viewWidth / 2, (float) (viewHeight / 2.5), currentRadiusNew, ringPaint);
			}
		}

		// ringPaint keeps Paint's default FILL style, so every ring is a solid disc; this 130 px
		// disc drawn on top leaves only the band from 130 out to the ring radius visible.
		canvas.drawCircle(viewWidth / 2, (float) (viewHeight / 2.5), 130, fillPaint);

		// Texts of up to three characters such as "0.0" shift left 40 px, and longer ones such as
		// "12.5" shift 50 px, to sit roughly centred.
		if (valueText.length() <=3){
			canvas.drawText(valueText,(viewWidth/2)-40, (float) (viewHeight / 2.5) - 8, valuePaint);
		} else {
			canvas.drawText(valueText,(viewWidth/2)-50, (float) (viewHeight / 2.5) - 8, valuePaint);
		}


		canvas.drawText("seconds",(viewWidth/2)-60, (float) (viewHeight / 2.5) + 30, unitPaint);
	}

	public float getmMaxCent() {
		return centsUpper;
	}

	public void setBreathRadius (float radius) {
		// The old value must be saved before it is overwritten so the next draw can fill the gap
		// between the two radii.
		previousBreathRadius = breathRadius;
		breathRadius = radius;
		// invalidate only works on the UI thread, so calls from other threads go through
		// postInvalidate.
		if(Looper.myLooper() == Looper.getMainLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	public void setValueText (String text) {
		valueText = text;
		// Unlike setBreathRadius, this calls invalidate directly, so it must be called on the main
		// thread.
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pitchInstance!= null) {
			drawAlraVan(canvas);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		Timber.d("Inside onSizeChanged!!");
		super.onSizeChanged(w, h, oldw, oldh);
		// Stored before initPaints, which reads viewWidth.
		viewWidth = w;
		viewHeight = h;
		Timber.d("mViewWidthPixels:" + viewWidth);
		Timber.d("mViewHeightPixels:" + viewHeight);
		initPaints();
		computeLeftRightTimes();
		Timber.d("Exiting onSizeChanged!!");
	}

	public void setPitchInstanceCircular(PitchInstanceCircular instance) {
		pitchInstance = instance;
		// A null instance throws here when size is read.
		float []pointsArr = new float[pitchInstance.size*4];
	}

	public void resetView(){}

	public void setmShowPitchBall(boolean showBall){}

	public void setViewHeightParams(int minCent, int maxCent, float secondsInView) {
		centsLower = minCent;
		centsUpper = maxCent;
		mSecondsInView = secondsInView;
		// For example bounds 0 and 2400 give a range of 2400; requestLayout makes the view measure
		// again.
		centsRange = centsUpper - centsLower;
		requestLayout();
	}

}
