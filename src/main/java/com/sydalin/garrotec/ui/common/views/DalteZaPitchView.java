package com.sydalin.garrotec.ui.common.views;

import image.typeface.ImageTypefaceHelper;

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
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import timber.log.Timber;

/**
 * A view drawing a horizontal bar at the current pitch, with the voice range name beside it.
 */
public class DalteZaPitchView extends PitchParentView {
  /**
   * Pixel y where the 20% margin below the 0-cent line starts; cents below 0 are drawn in that
   * margin.
   */
  public float topBoundary;
  /**
   * Pixel y where the 20% margin above the 2400-cent line ends; cents above 2400 are drawn in that
   * margin.
   */
  public float bottomBoundary;

  public final Paint mContourPaint;
  public final Paint mLinePaint;

  public final Paint textPaint;
  public String voiceRangeName = "";

  public final Context context;
  public PitchInstanceCircular pitchInstance;

  /** Class constructor: Initialize paint tools */
  public DalteZaPitchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    mContourPaint = new Paint();
    mContourPaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
    mContourPaint.setAntiAlias(true);
    mContourPaint.setDither(true);
    mContourPaint.setStrokeCap(Paint.Cap.ROUND);
    mContourPaint.setStrokeJoin(Paint.Join.ROUND);
    mContourPaint.setColor(ContextCompat.getColor(context, R.color.screen_background));
    // setColor also sets the alpha, so setAlpha must come after it; this paint ends up fully
    // transparent.
    mContourPaint.setAlpha(0);

    //Paint for drawing feedback line
    mLinePaint = new Paint();
    mLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
    mLinePaint.setAntiAlias(true);
    mLinePaint.setDither(true);
    mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    mLinePaint.setStrokeJoin(Paint.Join.ROUND);
    mLinePaint.setColor(ContextCompat.getColor(context, R.color.button_active));
    mLinePaint.setAlpha(100);

    getResources().getDimension(R.dimen.pitch_ball_radius);
    getResources().getDimension(R.dimen.pitch_ball_radius);

    textPaint = new Paint();
    textPaint.setColor(ContextCompat.getColor(context, R.color.high_emphasis));
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextSize(30);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
      Typeface notoSansTypeface = ResourcesCompat.getFont(this.getContext(), R.font.nunito_bold_font_family);
      textPaint.setTypeface(ImageTypefaceHelper.toBoldTypeface(notoSansTypeface));
    }else{
      Typeface notoSansTypeface = ResourcesCompat.getFont(this.getContext(), R.font.nunito_bold_font_family);
      textPaint.setTypeface(notoSansTypeface);
    }
  }

  /**
   * Latest pitch instance.
   * @param pitchInstance PitchInstanceCircular pitch contour.
   * */
  public void setPitchInstanceCircular(PitchInstanceCircular pitchInstance) {
    this.pitchInstance = pitchInstance;
    @SuppressWarnings("unused") float[] points = new float[4* pitchInstance.cents.length];
  }

  /**
   * Reconfigure the view to show a different pitch range.
   *
   * @param centsMax = the cents height at the top of the view
   */
  public void setViewHeightParams(int centsMin, int centsMax, float lastValue) {
    // requestLayout below makes onMeasure recompute the height from these values.
    mCentsTop = centsMax;
    mLastValue = lastValue;
    mCentsRange = mCentsTop - centsMin;

    requestLayout();
  }

  /** Recomputes the boundaries and the bar position when the view is resized */
  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    Timber.d("Inside onSizeChanged!!");
    super.onSizeChanged(w, h, oldw, oldh);

    mPixelWidth = w;
    mPixelHeight = h;
    // Integer division truncates first, e.g. h = 1050 gives 10 * 80 = 800 and 10 * 20 = 200.
    topBoundary = (h/100)*80;
    bottomBoundary = (h/100)*20;
    Timber.d("Top density" + topBoundary);
    Timber.d("Bottom density" + bottomBoundary);
    Timber.d("mPixelWidth:" + mPixelWidth);
    Timber.d("mPixelHeight:" + mPixelHeight);
    // Must run after mPixelWidth is set, since the bar position depends on it.
    updateBarPosition();
    // Pitch Contour related initializations
    computeLeftRightTimes();
    Timber.d("Exiting onSizeChanged!!");
  }

  /** Computes the horizontal position of the bar. */
  @Override
  public final void updateBarPosition() {
    // Measured from the left edge, e.g. width 1000 and ratio 0.25 put the bar at 750 px.
    mBarOffset = mPixelWidth * (1.0f - mBarPositionRatio);
    Timber.d("computeBarPositionX: mBarPositionX = " + mBarOffset);
  }

  /**
   * invalidate() may only be called on the UI thread; other threads must use postInvalidate().
   */
  public final void invalidateFromAnyThread() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      invalidate();
    } else {
      postInvalidate();
    }
  }

  public float getmMaxCent() {
    return mCentsTop;
  }


  /**
   * Maps each valid sample's cents to a y coordinate and draws the bar there. In nornelin mode it
   * also publishes that y and the bar's x extent to GarrotecApplication, where DalteZaSummaryView
   * reads them.
   */
  @Override
  public final void onDraw(Canvas c) {
    super.onDraw(c);
    boolean showName = true;
    boolean showLine = true;
    if(pitchInstance!=null) {
      int dataCount = pitchInstance.cents.length;
      // Wraps the buffer length into 0..count-1 to get the start of the circular buffer.
      int flushOffset = (pitchInstance.length() + dataCount) % dataCount;

      long maxTime = pitchInstance.times.values[flushOffset + dataCount - 1];
      for (int i = 0; i < dataCount - 1; i++) {
        int index = (i + flushOffset) % dataCount;
        // Skip pairs containing the -10000 marker
        if (pitchInstance.cents.data[index] == -10000.0f ||
            pitchInstance.cents.data[(index + 1) % dataCount] == -10000.0f) {
          continue;
        }

        Timber.d("Cents :"+pitchInstance.cents.data[index]);
        // Linear mapping with a 100-cent inset, e.g. top 2500, range 2500, height 1000 and 1200
        // cents give (2500 - 100 - 1200) * 1000 / 2400 = 500.
        float y = ((mCentsTop - 100 - pitchInstance.cents.data[index]) * mPixelHeight) / (mCentsRange - 100);

        if (pitchInstance.cents.data[index] < 0) {
          // One octave below 0 fills the lower margin, e.g. height 1000, topBoundary 800 and -600
          // cents give 800 + 600 * 200 / 1200 = 900.
          y = topBoundary + (Math.abs(pitchInstance.cents.data[index]) * (mPixelHeight-topBoundary)) / 1200;
        } else if (pitchInstance.cents.data[index] > 2400) {
          // One octave above 2400 fills the upper margin, e.g. bottomBoundary 200 and 3000 cents
          // give 200 - 600 * 200 / 1200 = 100.
          y = bottomBoundary - ((pitchInstance.cents.data[index] - 2400) * (mPixelHeight-topBoundary)) / 1200;
        }
        
        // Draw voice range name next to the line
        if(GarrotecApplication.isPracticeEnabled && showName&&GarrotecApplication.isQuizEnabled) {
          c.drawText(voiceRangeName, mBarOffset - 160, y+8, textPaint);
          showName =false;
        }

        // Draw a single line once and remember its position
        if(GarrotecApplication.isNornelinPlaying) {
          // Only the first valid sample per frame is drawn and stored. While recording it sets the
          // high offset, otherwise the low one.
          if (showLine) {
            c.drawLine(mBarOffset - 85, y, mBarOffset + 85, y, mLinePaint);
            if (GarrotecApplication.isRecordingActive) {
              GarrotecApplication.pitchOffsetHigh = y;
            } else {
              GarrotecApplication.pitchOffsetLow = y;
            }
            GarrotecApplication.rangeLineStartX = mBarOffset - 85;
            GarrotecApplication.rangeLineEndX = mBarOffset + 85;
            showLine = false;
          }
        }
        else {
          // Outside nornelin mode, every valid sample draws the bar plus two tolerance lines on
          // each side.
          c.drawLine(mBarOffset - 85, y, mBarOffset + 85, y, mLinePaint);
          // Draw tolerance lines
          c.drawLine(mBarOffset - 70, y + mPixelHeight / 60, mBarOffset + 70, y + mPixelHeight / 60, mLinePaint);
          c.drawLine(mBarOffset - 40, y + mPixelHeight / 60 * 2, mBarOffset + 40, y + mPixelHeight / 60 * 2, mLinePaint);
          c.drawLine(mBarOffset - 70, y - mPixelHeight / 60, mBarOffset + 70, y - mPixelHeight / 60, mLinePaint);
          c.drawLine(mBarOffset - 40, y - mPixelHeight / 60 * 2, mBarOffset + 40, y - mPixelHeight / 60 * 2, mLinePaint);
        }
        invalidate();
      }
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // -1 means setViewHeightParams has not run, so the height from the parent is used.
    if( mLastValue == -1 ) {
      Timber.d("The required param is already not set");
      mPixelHeight = MeasureSpec.getSize(heightMeasureSpec);
    } else {
      // Height in dp is lastValue times the cents range, e.g. 0.5 * 2400 = 1200 dp.
      mPixelHeight = ViewUtils.scaleDpToPx(Math.round(mLastValue * mCentsRange), context);
      Timber.d("The height params are set explicitly in terms of cents in PitchView");
    }
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec) , mPixelHeight);
  }

  /**
   * A null shruti clears the label.
   */
  public void setVoiceRange(Shruti shruti) {
    if(shruti == null) {
      voiceRangeName = "";
    } else {
      voiceRangeName = shruti.label;
    }
    invalidate();
  }

  public void setmShowPitchBall(boolean show) {
  }
}
