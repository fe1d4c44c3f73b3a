/*
 * Draws a vertical pitch scale: an optional shaded strip holding a note label at each grid line,
 * plus a vertical bar. Callers pass parallel lists of grid cent values and positions, label maps
 * and a cents range through the setters. onMeasure turns the height ratio and cents range into a
 * pixel height, and onSizeChanged turns the padded width and bar ratio into the bar's x. onDraw
 * reads all of these fields each frame. The grid and range setters only store values, so a redraw
 * waits for the next invalidation or layout.
 */
package com.sydalin.garrotec.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo;
import com.sydalin.garrotec.legacy.utils.ViewUtils;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class PitchGridView extends View {

    public final Context context;
    public final Paint barPaint;
    public final Paint backgroundPaint;
    public final Paint notePaint;
    public final Paint highlightBackgroundPaint;
    public final Paint highlightedLinePaint;
    public final Paint gridLinePaint;

    public int viewWidthPixels = 0;
    /**
     * Span in cents that the full view height represents; label y divides a grid position by it,
     * so a zero range makes label positions infinite or NaN.
     */
    public float centsRange;

    /**
     * Fraction of the width measured back from the right edge: 0.5 on a 1000 px wide view puts the
     * bar at 500 px, and 0.25 puts it at 750 px.
     */
    public float barPositionRatio = 0.5f;
    public int viewHeightPixels;
    public boolean showBar = true;
    public SparseArray<String> traditionLabels;
    public float barPosition;
    public float backgroundWidth;

    /**
     * Read in step with gridPositions by index; the loop runs over gridPositions, so this list
     * must be at least as long.
     */
    public List<Float> gridCents;
    public List<Float> gridPositions;
    public SparseArray<Paint> painterGridSparseArray;
    /**
     * -1 means no ratio was set, so onMeasure takes the height from the measure spec.
     */
    public float viewHeightRatio = -1;
    public float labelX;
    public boolean showNotes = false;
    public SongSegmentsInfo songSegmentsInfo;
    /**
     * Raw map looked up with the boxed Float cent, so a key matches only an equal Float value.
     */
    public HashMap noteLabels;

    public PitchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        context.getString(R.string.lower_octave);
        context.getString(R.string.higher_octave);

        barPaint = new Paint();
        barPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.start_bar_width));
        barPaint.setAntiAlias(true);
        barPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.pitch_background_color));

        notePaint = new Paint();
        notePaint.setTextSize(context.getResources().getDimension(R.dimen.note_text_size));
        notePaint.setAntiAlias(true);
        notePaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.nunito_regular_font_family));
        notePaint.setColor(ContextCompat.getColor(context,R.color.note_text_color));
        notePaint.setTextAlign(Paint.Align.CENTER);
        notePaint.setTypeface(GarrotecApplication.nunitoSemiboldTypeface);


        highlightBackgroundPaint = new Paint();
        highlightBackgroundPaint.setAntiAlias(true);
        highlightBackgroundPaint.setStyle(Paint.Style.FILL);
        highlightBackgroundPaint.setColor(ContextCompat.getColor(context, R.color.newcolorPrimaryDark));


        highlightedLinePaint = new Paint();
        highlightedLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.session_rec_grid_line_width2));
        highlightedLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.pitch_line_highlighted_color));
        highlightedLinePaint.setAntiAlias(true);
        highlightedLinePaint.setStyle(Paint.Style.STROKE);

        gridLinePaint = new Paint();
        gridLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.session_rec_grid_line_width));
        gridLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.pitch_line_highlighted_color));
        gridLinePaint.setAntiAlias(true);
        gridLinePaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * Paints the label strip first, then the labels, then the bar, so the bar lies on top of the
     * labels.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(showNotes && (this.traditionLabels != null || noteLabels!=null)) {
            canvas.drawRect(0f, 0f, backgroundWidth, viewHeightPixels, highlightBackgroundPaint);
        }

        if (gridPositions != null && gridCents != null) {

            for (int i = 0; i < gridPositions.size(); i++) {

                final Float curCent = gridCents.get(i);
                final int curCentInt = Math.round(curCent);
                // cents folded into a single octave
                int actCents = curCentInt % 1200;
                // Java's % keeps the sign, so -100 stays -100 here and becomes 1100, while 1300
                // folds to 100.
                if (actCents < 0) {
                    actCents = actCents + 1200;
                }
                final float cY = gridPositions.get(i);

                // note labels drawn at each grid position
                if(showNotes && (this.traditionLabels != null || noteLabels!=null)) {
                    final String mLabel;
                    // Song note labels take priority over tradition labels for the same cent.
                    if (noteLabels!=null && noteLabels.containsKey(curCent)) {
                        // get song composition note by matching cent value
                        mLabel = (String) noteLabels.get(curCent);
                    } else if (traditionLabels != null) {
                        // A label keyed by the exact rounded cent is preferred; otherwise the
                        // one-octave key is tried, falling back to a dot.
                        if (traditionLabels.indexOfKey(curCentInt) < 0) {
                            mLabel = traditionLabels.get(actCents, "•");
                        } else {
                            mLabel = traditionLabels.get(curCentInt);
                        }
                    } else {
                        mLabel="•";
                    }

                    // When segment info is present, cents not among its note cents show a dot
                    // instead of the label.
                    String finalLabel = songSegmentsInfo==null || songSegmentsInfo.getNoteCents().contains(curCent)?mLabel:"•";
                    Rect labelBounds = new Rect();
                    // Accents are stripped only for measuring, so the text height used for
                    // centring excludes combining marks while the drawn label keeps them.
                    String normalizedLabel = Normalizer.normalize(finalLabel, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
                    notePaint.getTextBounds(normalizedLabel, 0, normalizedLabel.length(), labelBounds);
                    // The baseline sits half the text height below the grid line, which centres
                    // the glyphs on it; for example, cY 600 on an 800 px view with a 2400 cent
                    // range puts the line at 200 px.
                    canvas.drawText(finalLabel, labelX, (labelBounds.bottom - labelBounds.top) / 2.0f + (float) (cY * viewHeightPixels * 1.0 / centsRange), notePaint);
                }

                // This lookup needs painterGridSparseArray set whenever the grid lists are set, or
                // drawing throws.
                final Paint painter = painterGridSparseArray.get(actCents);

            }
        }

        if (showBar) {
            canvas.drawLine(barPosition, 0, barPosition, viewHeightPixels, barPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no ratio the view fills the given height, labels sit 14 dp in, and the strip is 35
        // dp wide.
        if(viewHeightRatio==-1f) {
            viewHeightPixels = MeasureSpec.getSize(heightMeasureSpec);
            labelX = ViewUtils.scaleDpToPx(14,context);
            backgroundWidth = ViewUtils.scaleDpToPx(35,context);
        } else {
            // Height follows the cents range: ratio 0.25 with a 2400 cent range asks for 600 dp,
            // scaled to pixels by ViewUtils.scaleDpToPx.
            viewHeightPixels = ViewUtils.scaleDpToPx(Math.round(viewHeightRatio*centsRange),context);
            backgroundWidth = ViewUtils.scaleDpToPx(60,context);
            labelX = ViewUtils.scaleDpToPx(0,context);
        }


        // Width is always the spec size, whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeightPixels);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        Timber.d("PITCH_PLOTTING :=> w: %s", w);
        Timber.d("PITCH_PLOTTING :=> h: %s", h);
        Timber.d("PITCH_PLOTTING :=> oldw: %s", oldw);
        Timber.d("PITCH_PLOTTING :=> oldh: %s", oldh);
        super.onSizeChanged(w, h, oldw, oldh);

        // Padding is removed here, so these values replace the height that onMeasure stored.
        viewWidthPixels = w - getPaddingStart() - getPaddingEnd();
        viewHeightPixels = h - getPaddingTop() - getPaddingBottom();

        Timber.d("mViewWidthPixels:" + viewWidthPixels);
        Timber.d("mViewHeightPixels:" + viewHeightPixels);


        // Recomputed on each size change, so a ratio set before layout, while the width was still
        // 0, lands at the right x.
        barPosition = viewWidthPixels * (1 - barPositionRatio);
    }

    /**
     * Stores the range as maxCent minus minCent, for example 0 to 2400 gives 2400, and requests
     * layout so onMeasure recomputes the height.
     */
    public void setViewHeightParams(int minCent,int maxCent, float heightRatio) {
        viewHeightRatio =  heightRatio;
        centsRange = maxCent-minCent;
        requestLayout();
    }

    /**
     * Uses the last known width without invalidating; before the first size change the width is 0,
     * so the result stays 0 until onSizeChanged recomputes it.
     */
    public void setmBarPositionRatio(float ratio) {
        this.barPositionRatio = ratio;
        barPosition = viewWidthPixels * (1 - barPositionRatio);
    }

    /**
     * Does not request layout, so the measured height follows only after a later layout pass.
     */
    public void setmCentsRange(float centsRange) {
        this.centsRange = centsRange;
    }

    /**
     * Both lists are kept by reference and read together by index in onDraw.
     */
    public void setmGridCentPositions(List<Float> gridPositions, List<Float> gridCents) {
        this.gridPositions = gridPositions;
        this.gridCents = gridCents;
    }

    public void setmPainterGridSparseArray(SparseArray<Paint> painterGridSparseArray) {
        this.painterGridSparseArray = painterGridSparseArray;
    }

    public void setmShowBackGroundGradient(boolean showGradient) {
    }

    public void setmShowBar(boolean showBar) { this.showBar = showBar; }

    public void setmShowNotes(boolean showNotes) {this.showNotes = showNotes;}

    /**
     * Keys may be absolute rounded cents or cents within one octave (0 to 1199); postInvalidate
     * lets this be called from a thread other than the UI thread.
     */
    public void setmTraditionLabels(SparseArray<String> mRagaLabels) {
        this.traditionLabels = mRagaLabels;

        postInvalidate();
    }

}
