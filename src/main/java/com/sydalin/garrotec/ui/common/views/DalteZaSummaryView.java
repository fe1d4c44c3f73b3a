/*
 * Draws a pitch-range summary from static fields in GarrotecApplication rather than from any state
 * of its own. Every constructor runs initIt, so the paints and number format are ready before the
 * first onDraw. Drawing only happens while a user is logged in. In smart nornelin mode it draws
 * the high and low lines, and the bracket with its threshold appears only when rangeOctaves is at
 * least 0.30. Otherwise only the low line and its label are drawn.
 */
package com.sydalin.garrotec.ui.common.views;

import image.typeface.ImageTypefaceHelper;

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

import java.math.RoundingMode;
import java.text.DecimalFormat;

import timber.log.Timber;

/**
 * Draws the low and high pitch lines that DalteZaPitchView stored in GarrotecApplication. When the
 * threshold allows, it adds the upper label and a bracket between the lines with the threshold
 * value in a circle.
 */
public class DalteZaSummaryView extends View {

    /**
     * The paints are final and are set up in place by initIt: linePaint draws the lines and
     * bracket, fillPaint paints the circle in the background colour, strokePaint outlines that
     * circle, and textPaint draws labels and the threshold.
     */
    public final Paint linePaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Paint textPaint = new Paint();

    /**
     * Assigned in initIt, so it stays null until a constructor has run it.
     */
    public DecimalFormat decimalFormat;

    /**
     * Shared setup for all three constructors; it must run before drawing, because onDraw uses the
     * paints and decimalFormat without checks.
     */
    public final void initIt(Context context) {
        float pitchVoiceLineSize = getResources().getDimension(R.dimen.pitch_contour_width_new_screen);

        linePaint.setStrokeWidth(pitchVoiceLineSize);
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
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            Typeface notoSansTypeface = ResourcesCompat.getFont(this.getContext(), R.font.nunito_bold_font_family);
            textPaint.setTypeface(ImageTypefaceHelper.toBoldTypeface(notoSansTypeface));
        }else{
            Typeface notoSansTypeface = ResourcesCompat.getFont(this.getContext(), R.font.nunito_bold_font_family);
            textPaint.setTypeface(notoSansTypeface);
        }

        // The pattern "0.#" with RoundingMode.DOWN cuts to one decimal instead of rounding: 0.87
        // gives "0.8", and 1.0 gives "1".
        decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    /**
     * The three constructors match the View constructors, so the view can be built in code or
     * inflated from a layout.
     */
    public DalteZaSummaryView(Context context) {
        super(context);
        initIt(context);
    }

    public DalteZaSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIt(context);
    }

    public DalteZaSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIt(context);
    }

    @Override
    public final void onDraw(Canvas c) {
        // When no user is logged in, nothing is drawn and the canvas stays blank.
        if (GarrotecApplication.isUserLoggedIn) {
            if (GarrotecApplication.isSmartNornelinOn) {
                    Timber.d("\n\nLowPitchHeight: " +GarrotecApplication.pitchOffsetLow +
                            "\nHighPitchHeight: " +GarrotecApplication.pitchOffsetHigh +
                            "\nl-h: " + (GarrotecApplication.pitchOffsetLow -GarrotecApplication.pitchOffsetHigh)+
                            "\n(l-h)/2: " + (GarrotecApplication.pitchOffsetLow -GarrotecApplication.pitchOffsetHigh) / 2.0f +
                            "\n\n");

                    // The high line spans the stored x range at the stored pitchOffsetHigh.
                    c.drawLine(GarrotecApplication.rangeLineStartX, GarrotecApplication.pitchOffsetHigh, GarrotecApplication.rangeLineEndX, GarrotecApplication.pitchOffsetHigh, linePaint);

                    // Print the upper label and the threshold
                    if (GarrotecApplication.rangeOctaves != null && GarrotecApplication.rangeOctaves >= 0.30) {
                        // Reached only when rangeOctaves is non-null and at least 0.30. The label
                        // sits 75 px left of the line start, with its baseline 8 px below the
                        // line.
                        if (GarrotecApplication.secondaryShruti != null){
                            c.drawText(GarrotecApplication.secondaryShruti.label, GarrotecApplication.rangeLineStartX - 75, GarrotecApplication.pitchOffsetHigh +8, textPaint);
                        }
                        // The bracket runs at x = rangeLineStartX - 50 from 30 px below the high line
                        // to 30 px above the low line, with 20 px caps at both ends.
                        c.drawLine(GarrotecApplication.rangeLineStartX - 60, GarrotecApplication.pitchOffsetHigh + 30, GarrotecApplication.rangeLineStartX - 40, GarrotecApplication.pitchOffsetHigh + 30, linePaint);
                        c.drawLine(GarrotecApplication.rangeLineStartX - 50, GarrotecApplication.pitchOffsetHigh + 30, GarrotecApplication.rangeLineStartX - 50, GarrotecApplication.pitchOffsetLow - 30, linePaint);
                        c.drawLine(GarrotecApplication.rangeLineStartX - 60, GarrotecApplication.pitchOffsetLow - 30, GarrotecApplication.rangeLineStartX - 40, GarrotecApplication.pitchOffsetLow - 30, linePaint);
                        // The circle has radius 30 and is centred halfway between the lines; for
                        // low 600 and high 400 its centre is (600 - 400) / 2 + 400 = 500. The fill
                        // is drawn first so it covers the bracket's vertical line, and the stroke
                        // then adds the outline on top.
                        c.drawCircle(GarrotecApplication.rangeLineStartX - 50, ((GarrotecApplication.pitchOffsetLow -GarrotecApplication.pitchOffsetHigh) / 2 + GarrotecApplication.pitchOffsetHigh), 30, fillPaint);
                        c.drawCircle(GarrotecApplication.rangeLineStartX - 50, ((GarrotecApplication.pitchOffsetLow -GarrotecApplication.pitchOffsetHigh) / 2 + GarrotecApplication.pitchOffsetHigh), 30, strokePaint);

                        if (GarrotecApplication.rangeOctaves != null){
                            // floatValue is applied before formatting, so the value is truncated
                            // to one decimal; 0.35 gives "0.3".
                            var threshold = decimalFormat.format(GarrotecApplication.rangeOctaves.floatValue());
                            // A one-character result is a whole number such as "1", which becomes
                            // "1.0" so it shows one decimal like the others.
                            if (threshold.length() == 1){
                                threshold = threshold + ".0";
                            }
                            // The text starts at x = start - 72, about 22 px left of the circle
                            // centre at start - 50, and its baseline is 10 px below the midpoint
                            // so it sits roughly centred in the circle.
                            c.drawText(threshold, GarrotecApplication.rangeLineStartX - 72, ((GarrotecApplication.pitchOffsetLow -GarrotecApplication.pitchOffsetHigh) / 2 + GarrotecApplication.pitchOffsetHigh) + 10, textPaint);
                        }
                    }

                    // The low line is drawn after the bracket, using the same x span as the high
                    // line.
                    c.drawLine(GarrotecApplication.rangeLineStartX, GarrotecApplication.pitchOffsetLow, GarrotecApplication.rangeLineEndX, GarrotecApplication.pitchOffsetLow, linePaint);
                    if (GarrotecApplication.primaryShruti != null){
                        c.drawText(GarrotecApplication.primaryShruti.label, GarrotecApplication.rangeLineStartX - 75,GarrotecApplication.pitchOffsetLow +8, textPaint);
                    }
                }
                else {
                    // Without smart nornelin only the low line and its label are shown.
                    c.drawLine(GarrotecApplication.rangeLineStartX, GarrotecApplication.pitchOffsetLow, GarrotecApplication.rangeLineEndX, GarrotecApplication.pitchOffsetLow, linePaint);
                    // Without smart nornelin the primary label is placed the same way as in the
                    // other branch, 75 px left of the line and 8 px below it.
                    if (GarrotecApplication.primaryShruti != null){
                        c.drawText(GarrotecApplication.primaryShruti.label, GarrotecApplication.rangeLineStartX - 75, GarrotecApplication.pitchOffsetLow +8, textPaint);
                    }
                }
        }
    }

}
