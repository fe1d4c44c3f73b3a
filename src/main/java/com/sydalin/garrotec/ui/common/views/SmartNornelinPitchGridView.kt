/*
 * Draws a pitch grid: one horizontal line per grid entry with a label at the right, plus an
 * overlay bitmap beside the labels. A cents value y maps to pixel row y * viewHeight /
 * mCentsRange, so a nonzero range must be set before drawing. setViewHeightParams fixes the range
 * and height ratio and requests layout, onMeasure derives the height, and onSizeChanged records
 * the size and builds the overlay. setmTraditionLabels is the only setter that calls
 * postInvalidate.
 */
package com.sydalin.garrotec.ui.common.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.ViewUtils
import timber.log.Timber

open class SmartNornelinPitchGridView(private val context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * onDraw reads each entry as the cents value of a line's row; index i pairs with
     * gridPositions[i], so gridPositions needs at least as many entries.
     */
    private var gridCents: List<Float>? = null
    private var gridPositions: List<Float>? = null
    private var mCentsRange = 0f
    private var viewWidth = 0
    private var viewHeight = 0

    private val linePaint : Paint
    private val darkLinePaint : Paint
    private val labelPaint : Paint

    private var mTraditionLabels: SparseArray<String>? = null


    private var largestLabelLength = 0
    /**
     * -1 means the height comes from the parent's measure spec; any other value is the number of
     * dp per cent of range in onMeasure.
     */
    var viewHeightRatio = -1f

    /**
     * Pixel height of 36 cents, set only when a height ratio is in use; half of it moves each
     * label's baseline below its line.
     */
    private var noteSpacing : Float = 0f

    private var showNotes :Boolean = false
    private lateinit var higherOctaveLabel : String;
    private lateinit var lowerOctaveLabel: String;


    /**
     * Gap between the end of the lines and the label column; it stays zero unless a height ratio
     * has been set.
     */
    private var rightPadding : Float = 0f

    var overlayBitmap : Bitmap? = null

    init {
        Path()
        largestLabelLength = 0;
        viewHeightRatio = -1f;
        showNotes = false;
        overlayBitmap = null;
        lowerOctaveLabel = context.getString(R.string.lower_octave)
        higherOctaveLabel = context.getString(R.string.higher_octave)

        linePaint = Paint()
        linePaint.color = ContextCompat.getColor(context,R.color.lighter_grey)
        linePaint.strokeWidth = 2F

        darkLinePaint = Paint()
        darkLinePaint.color = ContextCompat.getColor(context, R.color.darker_grey_recorder_screen)
        darkLinePaint.strokeWidth = 2F
        labelPaint = Paint()
        labelPaint.textSize = 14f * context.resources.displayMetrics.density
        labelPaint.isAntiAlias = true
        labelPaint.color = ContextCompat.getColor(context, R.color.disabled_emphasis)
        labelPaint.textAlign = Paint.Align.LEFT
        labelPaint.typeface = GarrotecApplication.lexendRegularTypeface

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (gridCents == null || gridPositions == null) {
            return
        }
        val requiredOffSet: Int;

        // Label column width follows the longest label: 5 or more characters take 65 dp, exactly 3
        // take 50 dp, and anything else, including 4, takes 35 dp.
        if(largestLabelLength >= 5){
            requiredOffSet = ViewUtils.scaleDpToPx(65 , context);
        }else if(largestLabelLength == 3){
            requiredOffSet = ViewUtils.scaleDpToPx(50, context);
        }else if(largestLabelLength <= 2){
            requiredOffSet = ViewUtils.scaleDpToPx(35, context);
        }
        else{
            requiredOffSet = ViewUtils.scaleDpToPx(35, context);
        }
        for(i in 0 until gridCents!!.size) {
            // Labels are looked up first by the rounded position itself, otherwise by that
            // position folded into one 1200-cent octave: -100 becomes 1100 and 2500 becomes 100.
            var modulus: Int = Math.round(gridPositions!![i]) % 1200;
            if (modulus < 0) {
                modulus += 1200;
            }
            var y : Float = gridCents!![i];

            var hertzValue = Math.round(gridPositions!![i]);
            // No line or label is drawn unless notes are shown and labels have been set; the
            // overlay below is drawn either way.
            if(showNotes){
                if(mTraditionLabels != null){
                    var tradLabel = "";
                    if(mTraditionLabels!!.indexOfKey(hertzValue) < 0 ) {
                        tradLabel =  mTraditionLabels!!.get(modulus)
                    }else{
                        tradLabel = mTraditionLabels!!.get(hertzValue)
                    }
                    var shrutiTextLength = tradLabel.length;
                    Timber.d("shrutiTextLength: $tradLabel = $shrutiTextLength");


                    // Labels starting with an uppercase letter sit at the row plus half the note
                    // spacing; others are raised 4 px more.
                    if(tradLabel!![0].isUpperCase()){
                        canvas.drawText(
                            tradLabel!!, (viewWidth - requiredOffSet).toFloat(),
                        ((y * viewHeight*1.0)/mCentsRange).toFloat() + noteSpacing/2, labelPaint)
                    }else{
                        canvas.drawText(
                            tradLabel!!, (viewWidth - requiredOffSet).toFloat(),
                        ((y * viewHeight*1.0)/mCentsRange).toFloat() + noteSpacing/2 - 4.0f, labelPaint
                        )
                    }
                    // Lines alternate by index, even ones in the lighter paint and odd ones in the
                    // darker, ending where the right padding and label column begin.
                    if(i % 2 == 0) {
                        canvas.drawLine(
                            0F, ((y * viewHeight*1.0)/mCentsRange).toFloat(), (viewWidth - (requiredOffSet + rightPadding)),
                        ((y * viewHeight*1.0)/mCentsRange).toFloat() , linePaint);
                    }else{
                        canvas.drawLine(
                            0F, ((y * viewHeight*1.0)/mCentsRange).toFloat(), (viewWidth - (requiredOffSet + rightPadding)),
                        ((y * viewHeight*1.0)/mCentsRange).toFloat() , darkLinePaint);
                    }
                }
            }
        }

        val bitmap = overlayBitmap;
        // Puts the overlay's right edge where the grid lines end, so it sits just left of the
        // padding and label column.
        val xBitmapGap : Float = viewWidth - ((bitmap?.width ?: 0) + rightPadding + requiredOffSet)

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, xBitmapGap, 0f , null)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        Timber.d("onMeasure widthMeasureSpec: ${widthMeasureSpec}heightMeasureSpec: $heightMeasureSpec")
        // Width always comes from the spec; only the height depends on the ratio. Example: ratio
        // 0.5 and range 1200 give 600 dp, and noteSpacing becomes 36/1200 of that height.
        if(viewHeightRatio == -1f) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        }else{
            viewHeight = ViewUtils.scaleDpToPx(Math.round(viewHeightRatio*mCentsRange), context)
            noteSpacing = 36*viewHeight*1.0f/mCentsRange
            ViewUtils.scaleDpToPx(60, context)
            rightPadding = ViewUtils.scaleDpToPx(8, context).toFloat()
            ViewUtils.scaleDpToPx(60 + 8 + 9, context)
            }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewWidth = width
        viewHeight = height

        // The overlay is resized to its intrinsic width and the view's new height; a drawable that
        // is not a BitmapDrawable is first drawn into an ARGB_8888 bitmap at its intrinsic size.
        // If this fails, the error is logged and overlayBitmap becomes null.
        val drawableRecorderOverlay = ContextCompat.getDrawable(context, R.drawable.ic_transparent_overlay_recorder)
        if(drawableRecorderOverlay != null) {
            val overlayIntrinsicWidth = drawableRecorderOverlay.intrinsicWidth
            var overlayDrawableBitmap: Bitmap? = null;
            try {
                if (drawableRecorderOverlay is BitmapDrawable) {
                    val bmp = (drawableRecorderOverlay as BitmapDrawable).bitmap
                    overlayDrawableBitmap = Bitmap.createScaledBitmap(
                        bmp,
                        overlayIntrinsicWidth,
                        height,
                        false
                    )
                } else {
                    val bmp = Bitmap.createBitmap(
                        drawableRecorderOverlay.intrinsicWidth,
                        drawableRecorderOverlay.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bmp)
                    drawableRecorderOverlay.setBounds(0, 0, canvas.width, canvas.height)
                    drawableRecorderOverlay.draw(canvas) // draw the drawable onto the bitmap.
                    overlayDrawableBitmap = Bitmap.createScaledBitmap(
                        bmp,
                        overlayIntrinsicWidth,
                        height,
                        false
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            overlayBitmap = overlayDrawableBitmap;
            val drawableWidthPx = ViewUtils.dipToPixels(drawableRecorderOverlay.intrinsicWidth, context);
        }
    }

    fun setViewHeightParams(startRange : Int , endRange : Int , ratio : Float) {
        viewHeightRatio = ratio
        // The range is end minus start, so 0 and 1200 give 1200; requestLayout makes onMeasure
        // apply the new ratio.
        mCentsRange = (endRange - startRange).toFloat();
        requestLayout()
    }

    /**
     * Stores the lists without invalidating, so a redraw must be requested separately.
     */
    fun setmGridCentPositions(freqValue : List<Float>? , centCentPositions : List<Float>?) {
         this.gridCents = freqValue;
        this.gridPositions = centCentPositions;
    }

    fun setmCentsRange(centsRange : Float) {
         // Unlike setViewHeightParams, this requests no layout: the new range changes the row
         // mapping at the next draw but the height only at the next measure.
         this.mCentsRange = centsRange;
     }

    fun setmTraditionLabels(tradLabels : SparseArray<String>) {
        this.mTraditionLabels = tradLabels;

        // largestLabelLength keeps any earlier maximum, so it never shrinks when shorter labels
        // replace longer ones.
        var size = this.mTraditionLabels!!.size()

        for( i in 0..size-1){
            var text = mTraditionLabels!!.valueAt(i)
            largestLabelLength = Math.max(largestLabelLength ,text.length)
            Timber.d("largestLabelLength : $largestLabelLength");
        }
        postInvalidate()
    }

    fun setmShowNotes(showNotes: Boolean) {
        this.showNotes = showNotes;
    }

    fun setmBarPositionRatio(barPositionRatio : Float ) {
    }


    fun setmShowBar(showBar : Boolean) {
    }

    fun setmShowBackGroundGradient(showBackGroundGradient : Boolean) {
    }


    fun setmPainterGridSparseArray(pitchBarGridVals : SparseArray<Paint>) {
    }

}
