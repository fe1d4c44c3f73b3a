package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.Shruti;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import timber.log.Timber;

/**
 * Redraws the low and high pitch lines that DalteZaPitchView stored in GarrotecApplication. When
 * rangeOctaves is at least 0.3, it also draws a bracket between the lines with that value in a circle.
 */
public class DalteZaSummaryView extends View {
    public Paint linePaint=new Paint();
    public Paint fillPaint = new Paint();
    public Paint strokePaint=new Paint();
    public Paint textPaint = new Paint();
    public DecimalFormat pitchFormat;

    public DalteZaSummaryView(Context context) {
        super(context);
        initPaints(context);
    }

    public DalteZaSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public DalteZaSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context){
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(ContextCompat.getColor(context, R.color.button_active));
        linePaint.setAlpha(100);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.screen_background));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.pitch_contour_width_new_screen));
        strokePaint.setColor(ContextCompat.getColor(context, R.color.button_active));

        textPaint.setColor(ContextCompat.getColor(context, R.color.high_emphasis));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(30);

        Typeface mLatoBold = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mLatoBold = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.nunito_bold_font_family), 700, false);
        }else{
            mLatoBold = ResourcesCompat.getFont(getContext(),R.font.nunito_bold_font_family);
        }

        textPaint.setTypeface(mLatoBold);

        pitchFormat = new DecimalFormat("0.#");
        // The value is truncated to one decimal: 1.57 becomes "1.5", and 2.0 formats as "2".
        pitchFormat.setRoundingMode(RoundingMode.DOWN);
    }

    public void requestRedraw(){
        // isUserLoggedIn gates all drawing in onDraw. This view never clears it, so once it is set, every
        // later draw repeats the lines.
        GarrotecApplication.isUserLoggedIn = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until requestRedraw has been called.
        if(GarrotecApplication.isUserLoggedIn) {
            if (GarrotecApplication.isSmartNornelinOn) {
                Timber.d("\n\nLowPitchHeight: " + GarrotecApplication.pitchOffsetLow +
                        "\nHighPitchHeight: " + GarrotecApplication.pitchOffsetHigh +
                        "\nl-h: " + (GarrotecApplication.pitchOffsetLow - GarrotecApplication.pitchOffsetHigh) +
                        "\n(l-h)/2: " + (GarrotecApplication.pitchOffsetLow - GarrotecApplication.pitchOffsetHigh) / 2f + "\n\n");
                // The line is drawn at pitchOffsetHigh and spans rangeLineStartX to rangeLineEndX, the ends saved
                // with the first mark.
                canvas.drawLine(GarrotecApplication.rangeLineStartX, GarrotecApplication.pitchOffsetHigh, GarrotecApplication.rangeLineEndX, GarrotecApplication.pitchOffsetHigh, linePaint);
                if(GarrotecApplication.rangeOctaves != null && GarrotecApplication.rangeOctaves >= 0.3) {
                    if(GarrotecApplication.secondaryShruti != null)
                        canvas.drawText(GarrotecApplication.secondaryShruti.label, GarrotecApplication.rangeLineStartX - 75, GarrotecApplication.pitchOffsetHigh + 8, textPaint);
                    // The bracket has 20-pixel caps centred at x rangeLineStartX - 50. A vertical line joins
                    // them, from 30 below pitchOffsetHigh to 30 above pitchOffsetLow.
                    canvas.drawLine(GarrotecApplication.rangeLineStartX - 60f, GarrotecApplication.pitchOffsetHigh + 30, GarrotecApplication.rangeLineStartX - 40f, GarrotecApplication.pitchOffsetHigh + 30, linePaint);
                    canvas.drawLine(GarrotecApplication.rangeLineStartX - 50f, GarrotecApplication.pitchOffsetHigh+30, GarrotecApplication.rangeLineStartX - 50f, GarrotecApplication.pitchOffsetLow - 30, linePaint);
                    canvas.drawLine(GarrotecApplication.rangeLineStartX - 60f, GarrotecApplication.pitchOffsetLow - 30, GarrotecApplication.rangeLineStartX - 40f, GarrotecApplication.pitchOffsetLow - 30, linePaint);

                    // The filled circle is drawn first to hide the bracket behind it, then the
                    // outline. Both have radius 30 and sit midway between the two lines; for example,
                    // pitchOffsetHigh 300 and pitchOffsetLow 700 give a centre at 500.
                    canvas.drawCircle(GarrotecApplication.rangeLineStartX -50f, GarrotecApplication.pitchOffsetHigh + (GarrotecApplication.pitchOffsetLow - GarrotecApplication.pitchOffsetHigh) / 2f, 30f, fillPaint);
                    canvas.drawCircle(GarrotecApplication.rangeLineStartX - 50f, GarrotecApplication.pitchOffsetHigh + (GarrotecApplication.pitchOffsetLow - GarrotecApplication.pitchOffsetHigh) / 2f, 30f, strokePaint);
                    if (GarrotecApplication.rangeOctaves != null){
                        String mFinalAmp = pitchFormat.format(GarrotecApplication.rangeOctaves);
                        // ".0" is added only to a one-character result, so 2 becomes "2.0" while
                        // 12 stays "12".
                        if (mFinalAmp.length() == 1) {
                            mFinalAmp += ".0";
                        }
                        canvas.drawText(mFinalAmp, GarrotecApplication.rangeLineStartX - 72, GarrotecApplication.pitchOffsetHigh + ((GarrotecApplication.pitchOffsetLow - GarrotecApplication.pitchOffsetHigh) / 2f) + 10, textPaint);
                    }
                }
                canvas.drawLine(GarrotecApplication.rangeLineStartX, GarrotecApplication.pitchOffsetLow, GarrotecApplication.rangeLineEndX, GarrotecApplication.pitchOffsetLow, linePaint);
                if(GarrotecApplication.primaryShruti != null)
                    canvas.drawText(GarrotecApplication.primaryShruti.label, GarrotecApplication.rangeLineStartX - 75, GarrotecApplication.pitchOffsetLow + 8, textPaint);
            } else {
                // Without isSmartNornelinOn, only the low line at pitchOffsetLow and its label are drawn.
                canvas.drawLine(GarrotecApplication.rangeLineStartX, GarrotecApplication.pitchOffsetLow, GarrotecApplication.rangeLineEndX, GarrotecApplication.pitchOffsetLow, linePaint);
                if(GarrotecApplication.primaryShruti != null)
                    canvas.drawText(GarrotecApplication.primaryShruti.label, GarrotecApplication.rangeLineStartX - 75, GarrotecApplication.pitchOffsetLow + 8, textPaint);
            }
        }
    }
}
