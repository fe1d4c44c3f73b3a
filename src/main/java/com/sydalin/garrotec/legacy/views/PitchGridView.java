/*
 * Draws the background layer of a pitch display: a shaded label column, note labels placed at grid
 * positions given in cents, and an optional vertical bar at a fraction of the width. Callers
 * supply the grid via setmGridCentPositions, the labels via setmTraditionLabels or putLabel, and
 * the cents bounds via setViewHeightParams. onMeasure takes the height either from the parent or
 * from heightRatio and the cents range. onSizeChanged stores the size without padding and
 * recomputes the bar.
 */
package com.sydalin.garrotec.legacy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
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
import java.util.Map;

import timber.log.Timber;

public class PitchGridView extends View {
	public Paint barPaint;
	public float barPositionX;
	public int viewWidth;
	public int viewHeight;
	/**
	 * Measured from the right edge: 0.5 puts the bar in the centre, and 0.25 puts it 75% of the
	 * way across.
	 */
	public float barPositionRatio = .5f;
	public boolean showBar = true;
	public float centsRange;
	public List<Float> gridYPositions, gridCents;
	public SparseArray<Paint> gridPainters;
	public Paint backgroundPaint;
	public int viewHeightMin;
	public int viewHeightMax;
	/**
	 * -1 means the height comes from the parent's measure spec; any other value makes the height
	 * heightRatio*centsRange dp.
	 */
	public float heightRatio = -1;
	public Paint notePaint;
	public boolean showNotes = false;
	/**
	 * Keyed by rounded cents, looked up either as an absolute value or folded into 0..1199.
	 */
	public SparseArray<String> traditionLabels;
	/**
	 * Keyed by the exact float cent, and takes precedence over traditionLabels.
	 */
	public Map<Float, String> labels;
	public float labelOffset, gridWidth;
	public Paint highlightPaint;
	public Context context;
	public SongSegmentsInfo segmentsInfo;
	public Paint gridLinePaint, thinGridPaint;

	public PitchGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		String lowerOctave = context.getString(R.string.lower_octave);
		String higherOctave = context.getString(R.string.higher_octave);
		initPaints();
	}

	/**
	 * The map is created on first use; until then labels stays null. Nothing is redrawn here.
	 */
	public void putLabel(float key, String value) {
		if (labels == null)
			labels = new HashMap<>();
		labels.put(key, value);
	}

	public final void updateBarPosition() {
		barPositionX = viewWidth * (1 - barPositionRatio);
	}

	public final void initPaints() {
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
		Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.nunito_regular_font_family);
		notePaint.setTypeface(typeface);

		notePaint.setColor(ContextCompat.getColor(context, R.color.note_text_color));
		notePaint.setTextAlign(Paint.Align.CENTER);
		// The last setTypeface call wins, so labels use the semibold typeface.
		notePaint.setTypeface(GarrotecApplication.nunitoSemiboldTypeface);

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setColor(ContextCompat.getColor(context, R.color.newcolorPrimaryDark));

		gridLinePaint = new Paint();
		gridLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.session_rec_grid_line_width2));
		gridLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.pitch_line_highlighted_color));
		gridLinePaint.setAntiAlias(true);
		gridLinePaint.setStyle(Paint.Style.STROKE);


		thinGridPaint = new Paint();
		thinGridPaint.setStrokeWidth(getResources().getDimension(R.dimen.session_rec_grid_line_width));
		thinGridPaint.setColor(ContextCompat.getColor(getContext(), R.color.pitch_line_highlighted_color));
		thinGridPaint.setAntiAlias(true);
		thinGridPaint.setStyle(Paint.Style.STROKE);
	}

	public void invalidateView() {
		if(Looper.myLooper() == Looper.getMainLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * NFD splits accented letters into a base letter plus combining marks, and the regex drops the
	 * marks, so "é" becomes "e".
	 */
	public String removeDiacritics(String src) {
		String decomposed = Normalizer.normalize(src, Normalizer.Form.NFD);
		decomposed = decomposed.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
		return decomposed;
	}

	public void setSegmentsInfo(SongSegmentsInfo segmentsInfo) {
		this.segmentsInfo = segmentsInfo;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The label column is shaded only when notes are shown and at least one label source
		// exists.
		if (showNotes && (traditionLabels != null || labels != null)){
			canvas.drawRect(0, 0, gridWidth, viewHeight, highlightPaint);
		}
		if (gridYPositions != null && gridCents != null) {
			for (int i = 0; i < gridYPositions.size(); i++) {
				float cent = gridCents.get(i);
				int roundCent = Math.round(cent);
				// cent value folded into a single octave
				int aroundCent = roundCent % 1200;
				// Java's % keeps the sign, so -100 % 1200 is -100, and adding 1200 gives 1100.
				if (aroundCent < 0) {
					aroundCent += 1200;
				}
				float y = gridYPositions.get(i);
				if (showNotes && (traditionLabels != null || labels != null)) {
					String text = "•";
					// Lookup order is the exact-cent label, then the absolute rounded cent, then
					// the folded cent, else a bullet; for example 1500 with no entry of its own
					// falls back to 300.
					if (labels != null && labels.containsKey(cent)) {
						text = labels.get(cent);
					} else if (traditionLabels != null) {
						if (traditionLabels != null && traditionLabels.indexOfKey(roundCent) < 0) {
							text = traditionLabels.get(aroundCent, "•");
						} else
							text = traditionLabels.get(roundCent);
					}
					// When segment info is set, cents that are not among its notes always show a
					// bullet, even if they have a label.
					if (segmentsInfo != null && !segmentsInfo.getNoteCents().contains(cent))
						text = "•";
					Rect bounds = new Rect();
					// Bounds are measured on the text without accents, so the vertical centring
					// follows the base glyphs; the original text is still what gets drawn.
					String plainText = removeDiacritics(text);
					notePaint.getTextBounds(plainText, 0, plainText.length(), bounds);
					// Maps cents to pixels: y 600 with range 2400 on a 1200 px view gives 300, and
					// half the text height is added to centre the label.
					canvas.drawText(text, labelOffset,
							(float) (y * viewHeight * 1.0 / centsRange) + (bounds.bottom - bounds.top) / 2.0f, notePaint);
				}
				Paint paint = gridPainters.get(aroundCent);
			}
		}
		if (showBar) {
			canvas.drawLine(barPositionX, 0, barPositionX, viewHeight, barPaint);
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (heightRatio == -1) {
			viewHeight = MeasureSpec.getSize(heightMeasureSpec);
			labelOffset = ViewUtils.dpToPx(14, context);
			gridWidth = ViewUtils.dpToPx(35, context);
		} else {
			// For example ratio 0.5 with range 2400 gives 1200 dp; this mode also uses a wider 60
			// dp label column with no offset.
			viewHeight = ViewUtils.dpToPx(Math.round(heightRatio * centsRange), context);
			gridWidth =  ViewUtils.dpToPx(60, context);
			labelOffset = ViewUtils.dpToPx(0,context);
		}
		// Width always comes from the parent; only the height changes between the two modes.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stored sizes exclude padding.
		viewWidth = w - getPaddingStart() - getPaddingEnd();
		viewHeight = h - getPaddingTop() - getPaddingBottom();
		Timber.d("mViewWidthPixels:" + viewWidth);
		Timber.d("mViewHeightPixels:" + viewHeight);
		// The bar depends on width, so it is recomputed on every resize.
		updateBarPosition();
	}

	/**
	 * requestLayout runs onMeasure again, where a ratio other than -1 now sets the height; this
	 * overwrites any value from setmCentsRange.
	 */
	public void setViewHeightParams(int minCent, int maxCent, float ratio) {
		viewHeightMin = minCent;
		viewHeightMax = maxCent;
		heightRatio = ratio;
		centsRange = viewHeightMax - viewHeightMin;
		requestLayout();
	}

	public void setmBarPositionRatio(float barPositionRatio) {
		this.barPositionRatio = barPositionRatio;
		updateBarPosition();
	}

	/**
	 * Neither re-measures nor redraws; the new range takes effect on the next measure or draw.
	 */
	public void setmCentsRange(float centsRange) {
		this.centsRange = centsRange;
	}

	/**
	 * The lists are read in pairs by index while looping over gridYPositions, so gridYCents must
	 * be at least as long.
	 */
	public void setmGridCentPositions(List<Float> gridYPositions, List<Float> gridYCents) {
		this.gridYPositions = gridYPositions;
		gridCents = gridYCents;
	}

	public void setmPainterGridSparseArray(SparseArray<Paint> gridPainters) {
		this.gridPainters = gridPainters;
	}

	public void setmShowBackGroundGradient(boolean showBackGroundGradient) {
	}

	public void setmShowBar(boolean showBar) {
		this.showBar = showBar;
	}

	public void setmShowNotes(boolean showNotes) {
		this.showNotes = showNotes;
	}

	public void setmTraditionLabels(SparseArray<String> traditionLabels) {
		this.traditionLabels = traditionLabels;
		// postInvalidate lets this be called from any thread.
		postInvalidate();
	}
}
