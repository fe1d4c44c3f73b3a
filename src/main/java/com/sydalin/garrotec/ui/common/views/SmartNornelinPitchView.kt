/*
 * Draws a scrolling pitch contour from a circular buffer of cent samples as line segments whose
 * newest point sits on a vertical bar. It puts a pitch-head bitmap at the last voiced point, or
 * shows a looping Lottie bouncing ball when the final samples carry no pitch and lastUpdateTime is
 * over 500 ms old. setViewHeightParams sets the cent range and asks for a layout. onMeasure then
 * sizes the height, and onSizeChanged stores the size and places the bar. setPitchInstanceCircular
 * must be called before anything is drawn, because it supplies the samples and sizes the point
 * array.
 */
package com.sydalin.garrotec.ui.common.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.ui.rollingcanvas.R as CanvasR
import com.sydalin.ui.rollingcanvas.utils.Utils
import timber.log.Timber

class SmartNornelinPitchView(context: Context, attrs: AttributeSet?) :
    PitchParentView(context, attrs) {

    /** The view's size in pixels, kept by onSizeChanged and onMeasure. */
    var mViewWidthPixels = 0

    /**
     * Maps cents to y in onDraw; onMeasure sets it from mLastValue and onSizeChanged sets it from
     * the real height.
     */
    var mViewHeightPixels = 0

    var pitchBallX = 0f

    /**
     * Starts far above the view, so the head stays hidden until a voiced segment sets its y.
     */
    var pitchBallY = -1000f

    /**
     * In dp; it is converted to pixels both for the bitmap size and for centring it when drawn.
     */
    var pitchHeadWidth = 16

    var pitchHeadHeight = 16

    var pitchHeadBitmap: Bitmap

    private val contourPaint = Paint()

    /**
     * Holds four floats (x0, y0, x1, y1) per segment, in the layout canvas.drawLines expects; it
     * stays empty until setPitchInstanceCircular sizes it.
     */
    private var linePoints = FloatArray(0)

    private var pitchInstanceCircular: PitchInstanceCircular? = null

    private val bouncingBallDrawable = LottieDrawable()

    init {
        val pitchDrawable: Drawable? = ContextCompat.getDrawable(mContext, CanvasR.drawable.pitch_head)
        pitchHeadBitmap = Utils.drawableToBitmap(
            pitchDrawable!!,
            Utils.convertDpToPx(pitchHeadWidth, context),
            Utils.convertDpToPx(pitchHeadHeight, context)
        )
        mContext = context

        contourPaint.strokeWidth = resources.getDimension(R.dimen.pitch_contour_width_new_screen)
        contourPaint?.isAntiAlias = true
        contourPaint?.isDither = true
        contourPaint?.strokeCap = Paint.Cap.ROUND
        contourPaint?.strokeJoin = Paint.Join.ROUND
        contourPaint?.color = ContextCompat.getColor(mContext, R.color.pure_white)

        val inputStream = context.applicationContext
        val input = "bouncing_ball.json"
        bouncingBallDrawable?.let {
            it.enableMergePathsForKitKatAndAbove(true)
            it.callback = this
            LottieCompositionFactory.fromAssetSync(inputStream, input)
                .let { result -> bouncingBallDrawable?.setComposition(result.value) }
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatCount = ValueAnimator.INFINITE
            // Every animation frame invalidates the view, so the contour is redrawn continuously
            // while the ball animates.
            it.addAnimatorUpdateListener { invalidate() }
            it.start()
            // The endless animation holds this view through its listener, so it runs only while
            // the view is attached.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = it.resumeAnimation()
                override fun onViewDetachedFromWindow(v: View) = it.pauseAnimation()
            })
        }
        val pitch_ball_radius = resources.getDimension(R.dimen.pitch_ball_radius)
        val pitch_ball_dia = resources.getDimension(R.dimen.pitch_ball_radius) * 2f
    }

    override fun updateBarPosition() {
        // The ratio is measured from the right edge; for a width of 1000 and a ratio of 0.25, the
        // bar sits at x 750.
        mBarOffset = mViewWidthPixels * (1 - mBarPositionRatio)
        Timber.d("updateBarPosition: mBarPositionX = $mBarOffset")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        pitchInstanceCircular?.let { pitch ->
            val cap = pitch.cents.capacity
            // For a capacity of 100 and a length of 130, the start index is 30.
            val shift = (pitch.length() + cap) % cap
            // Since shift can reach cap-1, indexes go up to 2*cap-2, so times.values and
            // cents.data must hold at least 2*cap-1 entries.
            val currentTime = pitch.times.values[shift + cap - 1]
            var i = 0
            var segmentCount = 0
            var k = 0
            // Walks cap-1 neighbouring pairs (k, k+1) and keeps only pairs whose samples are both
            // voiced.
            while (i < cap - 1) {
                k = (shift + i)
                // -10000 marks a sample without pitch
                if (!(pitch.cents.data[k] == -10000f || pitch.cents.data[k + 1] == -10000f)) {
                    // x equals the bar minus the age times mDpiScale; with currentTime 10.0, t 9.5
                    // and a scale of 200, the point lands 100 px left of the bar.
                    linePoints[4 * segmentCount] = mBarOffset + (pitch.times.values[k] - currentTime) * mDpiScale
                    // mCentsTop maps to y 0 and mCentsTop-mCentsRange maps to the bottom; with top
                    // 1200, range 2400 and height 480, 0 cents gives y 240.
                    linePoints[4 * segmentCount + 1] = (mCentsTop - pitch.cents.data[k]) * mViewHeightPixels /
                            mCentsRange
                    linePoints[4 * segmentCount + 2] =
                        mBarOffset + (pitch.times.values[k + 1] - currentTime) * mDpiScale
                    linePoints[4 * segmentCount + 3] = (mCentsTop - pitch.cents.data[k + 1]) * mViewHeightPixels /
                            mCentsRange
                    pitchBallY = (mCentsTop - pitch.cents.data[k + 1]) * mViewHeightPixels /
                            mCentsRange
                    segmentCount++
                }
                i++
            }
            pitchBallX = mBarOffset
            // The count is in floats, so only the segments filled in this pass are drawn.
            canvas.drawLines(linePoints, 0, 4 * segmentCount, contourPaint)
            // No pitch at the latest samples for a while: show the bouncing ball instead of the pitch head
            if (pitch.cents.data[k] == -10000f && pitch.cents.data[k + 1] == -10000f
                && System.currentTimeMillis() - lastUpdateTime > 500
            ) {
                // After the loop k is shift+cap-2, so the test checked the final two samples.
                pitchBallY = mViewHeightPixels / 2f
                val translate = Utils.convertPxToDp(45, context)
                canvas.apply {
                    // save and restore keep the translate and the 0.13 scale from affecting later
                    // drawing on this canvas.
                    save()
                    translate(
                        pitchBallX - translate,
                        pitchBallY - translate
                    )
                    scale(0.13f, 0.13f)
                    bouncingBallDrawable?.draw(this)
                    restore()
                }
            } else
                canvas.drawBitmap(
                    pitchHeadBitmap,
                    pitchBallX - Utils.convertDpToPx(
                        pitchHeadWidth,
                        context
                    ) / 2,
                    pitchBallY - Utils.convertDpToPx(pitchHeadHeight, context) / 2,
                    null
                )

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // When mLastValue is -1, the height stays at whatever onSizeChanged stored earlier, or 0.
        if (mLastValue == -1f) {
            Timber.d("The required param is already not set")
        } else {
            // With a mLastValue of 0.1 and a range of 2400, the height is 240 dp, which is then
            // converted to pixels.
            val value = Math.round(mLastValue * mCentsRange)
            mViewHeightPixels = ViewUtils.scaleDpToPx(value, mContext)
            Timber.d("The height params are set explicitly in terms of cents in PitchView")
        }
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(measuredWidth, mViewHeightPixels)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        Timber.d("Inside onSizeChanged!!")
        super.onSizeChanged(w, h, oldw, oldh)

        mViewWidthPixels = w
        mViewHeightPixels = h
        Timber.d("mViewWidthPixels:$mViewWidthPixels")
        Timber.d("mViewHeightPixels:$mViewHeightPixels")
        // Runs after the width is stored, because the bar offset is derived from it.
        updateBarPosition()
        computeLeftRightTimes()
        Timber.d("Exiting onSizeChanged!!")
    }

    fun setPitchInstanceCircular(pitchInstanceCircular: PitchInstanceCircular) {
        this.pitchInstanceCircular = pitchInstanceCircular
        // Four floats per capacity slot covers the most segments the loop can write, which is
        // cap-1.
        linePoints = FloatArray(pitchInstanceCircular.cents.capacity * 4)
    }

    /**
     * Sets the visible range of singing pitches, in cents.
     */
    fun setViewHeightParams(centsBottom: Int, centsTop: Int, lastValue: Float) {
        mCentsTop = centsTop.toFloat()
        mLastValue = lastValue
        mCentsRange = mCentsTop - centsBottom
        // Triggers onMeasure again, so the height is recomputed from the new range.
        requestLayout()
    }

    fun getmMaxCent(): Float = mCentsTop

    fun setmShowPitchBall(showPitchBall: Boolean) {
    }

    companion object {
        const val NO_OFFSET = 0

        /**
         * Shared by all instances and compared with System.currentTimeMillis() in onDraw, so it
         * holds epoch milliseconds; while it stays 0, unvoiced tails always show the ball.
         */
        @JvmField
        var lastUpdateTime = 0L
    }
}
