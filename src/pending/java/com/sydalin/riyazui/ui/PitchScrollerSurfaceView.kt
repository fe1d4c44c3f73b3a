/*
 * Draws the concrete scrolling pitch view: a playback bar at a fixed fraction of the width, the
 * teacher's note strips and contour sliding past it, optional horizontal grid lines per distinct
 * note, and a vertical line at the bar. Construction reads dimensions and colors from resources
 * into the parent's paints; onSizeChanged then fixes the bar position, time bounds, bar and line
 * gradients and the contour buffer. Each onDraw passes mCurrTimeInPlayback plus mDelta to
 * drawScroller, which layers grid lines, notes, contour, bar and bar line in that order, so later
 * items paint over earlier ones.
 */
package com.sydalin.riyazui.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.sydalin.riyazui.R
import com.sydalin.riyazui.models.PitchInstanceDur
import com.sydalin.riyazui.models.PitchViewStyle
import timber.log.Timber

/**
 * Draw scrolling pitch bar on the canvas
 */
class PitchScrollerSurfaceView constructor(context: Context, attrs: AttributeSet?) : PitchParentSurfaceView(context, attrs) {

    var mLessonNumNotes = 0
    var mLessonMediaTonicHz = 0f
    var mStudentStart = FloatArray(0)
    var mStudentEnd = FloatArray(0)

    /**
     * Text gap above note strips in dp; updateTextOffset turns it into pixels in textOffset.
     */
    private var textPosOffset = 10

    /**
     * Playback time in msec that onDraw hands to drawScroller, with mDelta added.
     */
    var mCurrTimeInPlayback = 0

    /**
     * Grid line rows from getCentsForPlot and the matching raw cents, paired by index and set
     * together by setmGridCentPositions.
     */
    private var gridCentPositions: List<Float> = emptyList()
    private var actualCents: List<Float> = emptyList()
    var mDelta: Long = 0


    private fun updateNoteHeight() {
        val height = resources.getDimension(R.dimen.session_note_height)
        // One dimension sets both the corner radius and the half height, so a strip is twice this
        // dimension tall and its corners are rounded by half that height.
        noteCornerRadius = height
        noteHalfHeight = height
    }

    private fun updateTextOffset() {
        val dm = DisplayMetrics()
        (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).also {
            it.defaultDisplay.getMetrics(dm)
        }
        // Scales textPosOffset from dp to pixels by densityDpi / 160; 10 dp at 480 dpi gives 30
        // px.
        textOffset = (
                Math.round(
                    (dm.densityDpi / 160.0 * textPosOffset).toFloat()
                )
                )
    }

    private fun initPainters() {
        // Styles carry color resource ids, which each setter resolves into a color int.
        setPainterBarStyle(
            PitchViewStyle().apply {
                color = R.color.ref_bar_start_color
            }
        )

        // Initialize the paints for drawing the line that goes in the center

        setPainterBarLineStyle(
            PitchViewStyle().apply {
                // setPainterBarLineStyle does not apply this color; the bar line's colors come
                // from the gradient shaders set in onSizeChanged.
                color = R.color.teacher_region
                strokeWidth = resources.getDimension(R.dimen.dimen_5dp)
            }
        )

        setPainterTransTeacherContourStyle(
            PitchViewStyle().apply {
                color = R.color.teacher_region
                strokeWidth = resources.getDimension(R.dimen.pitch_contour_trans_teacher_width)
            }
        )

        setPaintGridLineStyle(
            PitchViewStyle().apply {
                color = R.color.pitch_line_highlighted_color
                strokeWidth = resources.getDimension(R.dimen.session_rec_grid_line_width)  // height or row
                style = Paint.Style.STROKE
            }
        )

        setPainterTeacherStripStyle(
            PitchViewStyle().apply {
                color = R.color.eval_activity_rec_contour
            }
        )

        setPainterNoteTextStyle(
            PitchViewStyle().apply {
                color = R.color.eval_activity_rec_contour
                textSize =
                    resources.getDimensionPixelSize(R.dimen.notes_text_size).toFloat()
            }
        )
    }

    override fun updateLayout() {
        // The ratio measures the bar from the right: 0.25 on 1000 px puts the bar at 750 px with
        // 250 px to its right.
        barPosition = viewWidth * (1 - barPositionRatio)
        barRightEdge = viewWidth - barPosition
    }

    /**
     * Redraws the view, from the main thread or from any other thread.
     */
    fun refresh() {
        // invalidate must run on the main thread, so other threads use postInvalidate to schedule
        // the redraw there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    fun drawScroller(canvas: Canvas, playbackTime: Int, delta: Long) {
        if (mPitchTransNotes == null) {
            Timber.d("mPitchTransNotes is null")
            return
        }
        // This time drives every visibility window and x offset for the frame.
        this.currentTime = (playbackTime + delta).toInt()
        lastDelta = delta

        // actualCents is read at each grid index, so both lists need the same length.
        if (gridCentPositions != null && actualCents != null) {
            for (index in gridCentPositions.indices) {
                val gridVal = gridCentPositions[index]
                val actualVal = Math.round(actualCents[index]) % 1200

                if (showGridLines) {
                    // Grid rows use the same getCentsForPlot-to-y scaling as the note strips, but
                    // with viewHeight instead of lastHeight.
                    canvas.drawLine(
                        0f, ((viewHeight * gridVal * 1.0) / centsRange).toFloat(),
                        viewWidth.toFloat(), ((gridVal * viewHeight * 1.0) / centsRange).toFloat(), gridLinePaint
                    )
                }

            }
        }

        drawNotes(canvas)

        if (pitchContour != null && enableContour) {
            drawContour(canvas)
        }

        if (showBar) {
            // barRect runs from the left edge to barPosition, so the gradient bar paints over
            // everything already drawn left of the bar.
            canvas.drawRect(barRect, barPaint)
        }
        if (showBarLine) {
            // The line is drawn in two halves from the vertical middle: upward with a shader
            // transparent at the top and white at the bottom, downward with one white at the top
            // and transparent at the bottom, so it is brightest near the middle.
            canvas.drawLine(barPosition, lastHeight.toFloat() / 2, barPosition, 0f, mPainterBarLineTop)
            canvas.drawLine(barPosition, lastHeight.toFloat() / 2, barPosition, lastHeight.toFloat(), barLinePaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawScroller(canvas, mCurrTimeInPlayback, mDelta)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is only set in onSizeChanged, which also recomputes this height.
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Padding is excluded here, as in onMeasure.
        viewWidth = w - paddingStart - paddingEnd
        viewHeight = h - paddingTop - paddingBottom
        lastWidth = w
        lastHeight = h
        // updateLayout must precede updateTimeBounds and the shaders below, which all read
        // barPosition.
        updateLayout()
        updateTimeBounds()
        // The bar fades over gWidth pixels ending at barPosition; CLAMP fills everything further
        // left with barEndColor, and barStartColor sits at the bar.
        val gWidth = mContext.resources.getDimensionPixelSize(R.dimen.gradient_bar_width)
        // color whole bar

        barPaint.shader = LinearGradient(
            barPosition - gWidth, 0f, barPosition, 0f, intArrayOf(
                barEndColor,
                barStartColor
            ), null, Shader.TileMode.CLAMP
        )
        // Rebuilt from the new barPosition and full height; drawScroller draws it only when
        // showBar is set.
        barRect = RectF(0f, 0f, barPosition, lastHeight.toFloat())

        // gradients for the bar line

        val topGradient = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            ContextCompat.getColor(
                context,
                android.R.color.white
            ),
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            ),
            Shader.TileMode.REPEAT
        )

        val bottomGradient = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            ),
            ContextCompat.getColor(
                context,
                android.R.color.white
            ),
            Shader.TileMode.REPEAT
        )

        // barLinePaint draws the lower half of the bar line and mPainterBarLineTop the upper half;
        // both gradients span the full view height.
        barLinePaint.shader = topGradient
        mPainterBarLineTop.shader = bottomGradient

        // A zero width, before layout, leaves the buffer as it is. For 1080 px at 0.48 px per msec
        // this sizes (2250 + 200) / 10 = 245 segments, 980 floats; drawContourSegments grows the
        // array if a frame needs more.
        if (viewWidth != 0) {
            // numsegments * increment * (4: two point per segment, two
            // coordinates per point)
            contourPoints = FloatArray(
                (
                        Math.round(
                            (
                                    viewWidth * 1f / densityScale +
                                            // Plus 200 msec to cover between view
                                            // and buffer edge
                                            200
                                    ) / 10
                        )
                        ) * 4
            ) // there will be some wasted space, in exchange for simpler code
        }
    }

    fun setLessonMediaTonicHz(lessonMediaTonicHz: Float) {
        mLessonMediaTonicHz = lessonMediaTonicHz
    }

    /**
     * Each style setter replaces its Paint with a new object, resolving the style's color resource
     * id with ContextCompat.getColor.
     */
    fun setPaintGridLineStyle(pitchViewStyle: PitchViewStyle) {
        gridLinePaint = Paint().apply {
            strokeWidth = pitchViewStyle.strokeWidth
            color = ContextCompat.getColor(context, pitchViewStyle.color)
            isAntiAlias = pitchViewStyle.isAntiAlias
            style = pitchViewStyle.style
        }
    }

    fun setPainterBarLineStyle(pitchViewStyle: PitchViewStyle) {
        // Only stroke width is copied; these paints get their colors from shaders, so the new
        // paints draw without a shader until onSizeChanged next runs.
        barLinePaint = Paint().apply {
            strokeWidth = pitchViewStyle.strokeWidth
        }

        mPainterBarLineTop = Paint()
        mPainterBarLineTop.strokeWidth = pitchViewStyle.strokeWidth
    }

    fun setPainterBarStyle(pitchViewStyle: PitchViewStyle) {
        // Colors are stored rather than set on the paint; onSizeChanged turns them into the bar
        // gradient, and the new paint has no shader until then.
        barPaint = Paint().apply {
            style = pitchViewStyle.style
            isAntiAlias = pitchViewStyle.isAntiAlias
        }
        barStartColor = ContextCompat.getColor(context, pitchViewStyle.color)
        barEndColor = ContextCompat.getColor(context, R.color.ref_bar_end_color)
    }

    fun setPainterNoteTextStyle(pitchViewStyle: PitchViewStyle) {
        noteTextPaint = Paint().apply {
            textSize = pitchViewStyle.textSize
            isAntiAlias = pitchViewStyle.isAntiAlias
            color = ContextCompat.getColor(mContext, pitchViewStyle.color)
        }
    }

    fun setPainterTeacherStripStyle(pitchViewStyle: PitchViewStyle) {

        teacherStripPaint = Paint().apply {
            isAntiAlias = pitchViewStyle.isAntiAlias
            style = pitchViewStyle.style
            color = ContextCompat.getColor(mContext, pitchViewStyle.color)
        }
    }

    fun setPainterTeacherStripStyleRgb(pitchViewStyle: PitchViewStyle, rgbColor: Int) {

        // Takes a ready color int instead of a resource id.
        teacherStripPaint = Paint().apply {
            isAntiAlias = pitchViewStyle.isAntiAlias
            style = pitchViewStyle.style
            color = rgbColor
        }
    }

    fun setPainterTransTeacherContourStyle(pitchViewStyle: PitchViewStyle) {

        transTeacherContourPaint = Paint().apply {
            strokeWidth = pitchViewStyle.strokeWidth
            style = pitchViewStyle.style
            isAntiAlias = pitchViewStyle.isAntiAlias
            isDither = pitchViewStyle.isDither
            strokeCap = pitchViewStyle.strokeCap
            strokeJoin = pitchViewStyle.strokeJoin
            color = ContextCompat.getColor(mContext, pitchViewStyle.color)
        }
    }

    fun setPainterTransTeacherContourStyleRgb(pitchViewStyle: PitchViewStyle, rgbColor: Int) {

        // Takes a ready color int instead of a resource id.
        transTeacherContourPaint = Paint().apply {
            strokeWidth = pitchViewStyle.strokeWidth
            style = pitchViewStyle.style
            isAntiAlias = pitchViewStyle.isAntiAlias
            isDither = pitchViewStyle.isDither
            strokeCap = pitchViewStyle.strokeCap
            strokeJoin = pitchViewStyle.strokeJoin
            color = rgbColor
        }
    }

    /**
     * drawScroller reads both lists by index, so they must be the same length;
     * setupSwaraLinesPositions builds them that way.
     */
    fun setmGridCentPositions(mGridCentPositions: List<Float>, mActualCents: List<Float>) {
        this.gridCentPositions = mGridCentPositions
        this.actualCents = mActualCents
    }

    fun setmNumberLoops(mNumberLoops: Int) {
        try {
            numberLoops = mNumberLoops
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setmTextPosOffSet(mTextPosOffset: Int) {
        // Recomputes textOffset at once from the new dp value.
        textPosOffset = mTextPosOffset
        updateTextOffset()
    }

    /**
     * Builds one grid line per distinct getCents value, keeping getCentsForPlot of the first note
     * with that value, so notes with cents 0, 700, 0 give two lines. The result goes to the view
     * passed in, which need not be this one, and that view is then redrawn.
     */
    fun setupSwaraLinesPositions(mPitchTransNotes: List<PitchInstanceDur>, mPitchScrollerSurfaceView: PitchScrollerSurfaceView) {
        val heightsOfGridPos: MutableList<Float> = mutableListOf()
        val actualCents: MutableList<Float> = mutableListOf()
        for (i in 0 until mPitchTransNotes.size) {
            if(!actualCents.contains(mPitchTransNotes[i].getCents())) {
                heightsOfGridPos.add(mPitchTransNotes[i].getCentsForPlot())
                actualCents.add(mPitchTransNotes[i].getCents())
            }
        }
        mPitchScrollerSurfaceView.setmGridCentPositions(heightsOfGridPos, actualCents)
        mPitchScrollerSurfaceView.refresh()
    }

    companion object {
    }

    init {
        // Runs after this class's properties are initialized, so textPosOffset already holds its
        // default; the parent's init has already run updateLayout with zero width.
        updateTextOffset()
        updateNoteHeight()
        initPainters()
    }
}
