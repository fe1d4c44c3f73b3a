/*
 * Draws a live pitch contour that scrolls right to left, with the newest sample pinned at a
 * vertical bar and a ball marking the current pitch. Callers push samples through addPitchPoint
 * into a raw ring buffer. processPitchSample copies each sample into a second buffer. It blanks
 * jumps of more than 500 cents as slides, bridges short ones by interpolation and smooths values
 * in place. onDraw reads only that second buffer, turning time into x and cents into y.
 * initPitchView sizes both buffers from mTimeToLeftOfBar, which stays 0 until onSizeChanged or a
 * setter recomputes it.
 */
package com.sydalin.riyazui.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.sydalin.riyazui.R
import com.sydalin.riyazui.models.PitchInstanceCircular
import com.sydalin.riyazui.models.PitchSkin
import com.sydalin.riyazui.utils.Utils
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

class RealTimePitchView constructor(private val mContext: Context, attrs: AttributeSet?) : View(mContext, attrs) {

    /**
     * Wall-clock milliseconds of the last non-silent sample. drawPitchContour shows the idle
     * animation only after more than 500 ms have passed since then.
     */
    var lastPitchPointTime: Long = 0
    var pitchBallX = 0.0f
    /**
     * A negative y lies above the top edge. centerPitchBall replaces it once the size is known.
     */
    var pitchBallY = -1000.0f
    private var lottieDrawable: LottieDrawable? = null
    protected var mViewWidthPixels: Int = 0
    protected var mViewHeightPixels: Int = 0
    /**
     * Time units spanning one inch of screen. Together with densityDpi this sets mScalingFactorX.
     */
    protected var mTimePerInch: Int = 2000
    protected var mScalingFactorX: Float = 0f
    protected var mBarPositionX: Float = 0f
    /**
     * Fraction of the width that lies right of the bar, so 0.5 puts the bar mid-view.
     */
    protected var mBarPositionRatio: Float = 0.5f
    protected var mTimeToLeftOfBar: Float = 0f
    var pitchContourRec: PitchInstanceCircular? = null
    /**
     * The buffer onDraw reads. initPitchView points it at mPitchContourPostProcRec.
     */
    private var pitchInstanceCircular: PitchInstanceCircular? = null
    var mPitchContourPostProcRec: PitchInstanceCircular? = null
    protected var mDPPerCent: Float = -1f
    protected var mMinCent: Float = 0f
    protected var mMaxCent: Float = 0f
    /**
     * Equals mMaxCent minus mMinCent. Drawing divides by it, so the two must differ.
     */
    protected var mCentsRange: Float = 0f
    var pitchHeadBitmap: Bitmap
    private lateinit var pitchPoints: FloatArray
    var pitchHeadWidth: Int = 64
    var pitchHeadHeight : Int = 64
    var lessonTonicHz = 130.81f
    /**
     * Seven taps for smoothPitchAt, centred on weight 1.0 and summing to 5.8.
     */
    private val smoothingWeights = floatArrayOf(0.7f, 0.8f, 0.9f, 1.0f, 0.9f, 0.8f, 0.7f)
    private var paint = Paint()
    private var lastPitch = 0f
    /**
     * -10000 cents is the silence marker throughout, so here it means no slide start is recorded.
     */
    private var slideStartCent = -10000.0f
    private var inSlide = false
    /**
     * Usually set to a sample index plus capacity, so it reads the upper copy of the buffers.
     */
    private var slideStartIndex = 0

    init {
        val pitchHeadDrawable = ContextCompat.getDrawable(mContext, R.drawable.pitch_head)!!
        pitchHeadBitmap = Utils.drawableToBitmap(pitchHeadDrawable, Utils.dpToPx(24, context), Utils.dpToPx(24, context))
        setPitchSkin()
        // mViewWidthPixels is still 0 here, so the bar sits at x 0 until onSizeChanged.
        updateScalingFactor()
        updateBarPosition()
        this.isDrawingCacheEnabled = true
    }
    /**
     * Overwrites slots from startIdx up to, but not including, endIdx with a straight line in
     * cents from startCent toward endCent. Each frequency is recomputed from lessonTonicHz, then
     * the stretch is smoothed. Example: startCent 0, endCent 600 and len 3 give 0, 200 and 400
     * cents.
     */
    private fun fillGapInterpolated(circular: PitchInstanceCircular, startIdx: Int, endIdx: Int, startCent: Float, endCent: Float) {
        val len = endIdx - startIdx
        val capacity = circular.centsBuffer.capacity
        for (i in 0 until len) {
            val cent = startCent + i * ((endCent - startCent) / len)
            // Cents to hertz: 1200 cents doubles the tonic, so with 130.81 Hz, 1200 cents gives
            // 261.62 Hz.
            val freq = lessonTonicHz * 2.0.pow(cent / 1200.0).toFloat()

            circular.getFreqBuffer().data[startIdx + i] = freq
            circular.centsBuffer.data[startIdx + i] = cent

            // Also writes the slot reduced modulo capacity, keeping the lower copy in step when
            // startIdx lies in the upper range.
            circular.getFreqBuffer().data[(startIdx + i + capacity) % capacity] = freq
            circular.centsBuffer.data[(startIdx + i + capacity) % capacity] = cent
        }

        // Smooth the newly inserted values, with a 3-sample margin
        for (offset in -3 until len - 3) {
            // Offsets run from -3 to len minus 4, so smoothing starts three samples before the
            // gap. With len 0 the range is empty.
            smoothPitchAt(circular, (startIdx + offset + capacity) % capacity)
        }
    }
    /**
     * Turns each pair of adjacent samples, oldest first, into one line segment, skipping pairs
     * where either end is the silence marker. It then draws the ball or the idle animation at the
     * bar.
     */
    private fun drawPitchContour(canvas: Canvas) {
        val buffer = pitchInstanceCircular!!
        val capacity = buffer.centsBuffer.capacity
        val head = (buffer.getHeadIndex() + capacity) % capacity
        var pointsIndex = 0
        var lastIndex = 0


        // head plus capacity minus 1 is the newest sample in the upper copy. Its time anchors x,
        // so the newest point lands on the bar and older ones fall to the left.
        val tail = head + capacity - 1
        val timeStart = buffer.timeBuffer.data[tail]
        val timeEnd = timeStart

        // Indices run from head to head plus capacity minus 1 without wrapping. They reach past
        // capacity into the copy at index plus capacity.
        for (i in 0 until capacity - 1) {
            val rawIndex = head + i
            val index = rawIndex
            val nextIndex = (rawIndex + 1)
            lastIndex = index
            val cent1 = buffer.centsBuffer.data[index]
            val cent2 = buffer.centsBuffer.data[nextIndex]

            if (cent1 == -10000.0f || cent2 == -10000.0f) continue

            val x1 = (buffer.timeBuffer.data[index] - timeStart) * mScalingFactorX + mBarPositionX
            // Cents map linearly, so mMaxCent is y 0 and mMinCent is the bottom edge. With a range
            // of 0 to 1200 and a height of 600, 300 cents gives y 450.
            val y1 = (mMaxCent - cent1) * mViewHeightPixels / mCentsRange

            val x2 = (buffer.timeBuffer.data[nextIndex] - timeEnd) * mScalingFactorX + mBarPositionX
            val y2 = (mMaxCent - cent2) * mViewHeightPixels / mCentsRange
            // The ball follows the end of each drawn segment, so after the loop it sits at the
            // newest voiced pitch.
            pitchBallY = (mMaxCent - cent2) * mViewHeightPixels / mCentsRange

            pitchPoints[pointsIndex++] = x1
            pitchPoints[pointsIndex++] = y1
            pitchPoints[pointsIndex++] = x2
            pitchPoints[pointsIndex++] = y2
        }
        pitchBallX = mBarPositionX
        canvas.drawLines(pitchPoints, 0, pointsIndex, paint)
        // Silence is judged from the final pair the loop visited, whether or not that pair was
        // drawn.
        val isSilent = buffer.centsBuffer.data[lastIndex] == -10000.0f &&
                buffer.centsBuffer.data[lastIndex + 1] == -10000.0f
        val now = System.currentTimeMillis()
        val silentDuration = now - lastPitchPointTime

        // The ball switches to the idle animation only when the final pair is silent and no voiced
        // sample has arrived for over 500 ms.
        if (isSilent && silentDuration >500) {
            centerPitchBall()
            val idleSize = Utils.dpToPx(45, context)
            canvas.save()
            canvas.translate(pitchBallX - idleSize, pitchBallY-idleSize)
            // The animation is drawn at one fifth scale, offset 45 dp up and to the left of the
            // centred ball.
            canvas.scale(0.2f, 0.2f)
            lottieDrawable?.draw(canvas)
            canvas.restore()
        } else {
            canvas.drawBitmap(
                pitchHeadBitmap,
                pitchBallX - pitchHeadWidth / 2,
                pitchBallY - pitchHeadHeight / 2,
                null
            )
        }
    }

    /**
     * Copies the newest raw sample into the post-processed buffer. A jump over 500 cents starts a
     * slide, whose samples are written as silence. If a later jump lands within 150 cents of the
     * slide start inside 250 time units, the gap is refilled by interpolation. Raw indices are
     * used on circular, so both buffers must share capacity and head position.
     */
    private fun processPitchSample(circular: PitchInstanceCircular, Buffer: PitchInstanceCircular) {
        val capacity = circular.centsBuffer.capacity
        // The raw head points at the next free slot, so minus one is the sample just added.
        val index = (Buffer.getHeadIndex() - 1 + capacity) % capacity

        val newCent = Buffer.centsBuffer.data[index]

        val hasBigChange = abs(newCent - lastPitch) > 500.0f
        if (hasBigChange) {
            // Example: a note at 200 cents, a stray reading at 900, then 250 within 250 units.
            // Since 250 is within 150 of 200, the stray stretch is redrawn as a line.
            if (abs(newCent - slideStartCent) < 150.0f && slideStartCent != -10000.0f &&
                Buffer.timeBuffer.data[index] - Buffer.timeBuffer.data[slideStartIndex] < 250) {
                // Interpolate across the gap and end the slide
                fillGapInterpolated(circular, slideStartIndex, index + capacity, slideStartCent, newCent)
                inSlide = false
                slideStartIndex = index + capacity
                slideStartCent = newCent
            } else if (!inSlide) {
                inSlide = true
                // The slide starts at the sample before the jump, read from the upper copy of the
                // post buffer.
                slideStartIndex = (index - 1) + capacity
                slideStartCent = circular.centsBuffer.data[slideStartIndex]
            }
        }

// End slide if it's lasted too long
        val timeDuration = Buffer.timeBuffer.data[index] - Buffer.timeBuffer.data[slideStartIndex]
        // Once more than 50 time units have passed since slideStartIndex, any slide is closed and
        // the start moves to the previous sample.
        if (timeDuration > 50) {
            inSlide = false
            slideStartIndex = (index - 1) + capacity
            slideStartCent = newCent
        }

        // Add to buffer
        if (inSlide) {
            // -1 Hz and -10000 cents mark the sample as silence, so drawPitchContour leaves a gap.
            circular.add(-1f, -10000f, Buffer.timeBuffer.data[index])
        } else {circular.add(Buffer.getFreqBuffer().data[index],
                Buffer.centsBuffer.data[index],
                Buffer.timeBuffer.data[index]
            )
        }

        lastPitch = newCent

        // Smooth the value three samples behind the newest one
        val smoothingStart = (index - 3 + capacity) % capacity
        // Smoothing lags three samples so the three neighbours after the centre already exist.
        smoothPitchAt(circular, smoothingStart)
    }
    /**
     * Replaces one cent value with a weighted mean of itself and three neighbours on each side.
     * Any neighbour 200 cents or more away is left out, which also drops silence markers. The
     * centre always counts, so the divisor is at least 1.0. Example: all 100 except the +1
     * neighbour at 150 gives (490 + 135) / 5.8, about 107.8.
     */
    private fun smoothPitchAt(circular: PitchInstanceCircular, centerIdx: Int) {
        val capacity = circular.centsBuffer.capacity
        val centralValue = circular.centsBuffer.data[centerIdx]

        if (centralValue == -10000.0f) return // skip silence
        var weightedSum = 0f
        var weightTotal = 0f

        for (i in smoothingWeights.indices) {
            val idx = (centerIdx - 3 + i + capacity) % capacity
            val value = circular.centsBuffer.data[centerIdx]
            val value2 = circular.centsBuffer.data[idx]

            // Check if the difference is less than 200 cents and include in the average
            if (abs(value - value2) < 200f) {
                val neighborValue = circular.centsBuffer.data[idx]
                weightedSum += neighborValue * smoothingWeights[i]
                weightTotal += smoothingWeights[i]
            }
        }

        // Write the smoothed value to both mirrored slots
        circular.centsBuffer.data[centerIdx + capacity] = weightedSum / weightTotal
        circular.centsBuffer.data[centerIdx] = weightedSum / weightTotal
    }
    protected fun updateBarPosition() {
        // A ratio of 0.25 on a 1080-pixel width puts the bar at x 810.
        mBarPositionX = mViewWidthPixels * (1 - mBarPositionRatio)
    }
    protected fun updateTimeToLeftOfBar() {
        // Time span visible left of the bar. At 0.24 pixels per unit, a bar at x 540 gives 2250.
        mTimeToLeftOfBar = mBarPositionX / mScalingFactorX
    }
    protected fun updateScalingFactor() {
        val metrics = DisplayMetrics()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        // densityDpi 480 with 2000 units per inch gives 0.24 pixels per unit.
        val pixelsPerMillisecondX = 1.0 * metrics.densityDpi / mTimePerInch
        mScalingFactorX = pixelsPerMillisecondX.toFloat()
    }
   /**
    * Restarts the idle ball animation, sets the vertical range, and builds fresh raw and
    * post-processed buffers sized from mTimeToLeftOfBar. Before onSizeChanged that value is 0. The
    * animation asset loads synchronously on the calling thread.
    */
   fun initPitchView(lowCent: Int, highCent: Int) {
        // The previous ball's endless animation would otherwise go on redrawing this view.
        lottieDrawable?.cancelAnimation()
        lottieDrawable = LottieDrawable().apply {
            enableMergePathsForKitKatAndAbove(true)
        }
        // Being the drawable's callback lets its redraw requests reach this view.
        lottieDrawable?.callback = this

// Get the LottieComposition
       val result = LottieCompositionFactory.fromAssetSync(context.applicationContext, "bouncing_ball.json")

// Set the composition in the LottieDrawable
        lottieDrawable?.setComposition(result.value)

        lottieDrawable?.setRepeatCount(LottieDrawable.INFINITE)
        lottieDrawable?.loop(true)

        // Add listener to invalidate view when animation updates
        lottieDrawable?.addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener {
            invalidate()
        })

        // Start the animation
        lottieDrawable?.start()
        setViewHeightParams(lowCent, highCent, 0.25f)
        // Size the contour buffers to the time shown left of the bar
        val timeToLeft = this.getmTimeToLeftOfBar()
        // There is one slot per 10 time units left of the bar, so 2571 gives 257. Both buffers are
        // rebuilt together, as processPitchSample reads them at the same indices, and
        // slideStartIndex is one of those indices.
        pitchContourRec = PitchInstanceCircular((timeToLeft/10).roundToInt())

        mPitchContourPostProcRec = PitchInstanceCircular((timeToLeft/10).roundToInt())
        // Resetting keeps slideStartIndex inside the new, possibly smaller, buffers.
        slideStartIndex = 0
        setPitchInstanceCircular(mPitchContourPostProcRec!!)
    }

    // The endless ball animation holds this view through its listener, so it runs only while the
    // view is attached.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lottieDrawable?.resumeAnimation()
    }

    override fun onDetachedFromWindow() {
        lottieDrawable?.pauseAnimation()
        super.onDetachedFromWindow()
    }

    fun getmTimeToLeftOfBar(): Float {
        return mTimeToLeftOfBar
    }

    /**
     * Add a new point at the end of the pitch contour and update the record in the ring buffer
     */
    fun addPitchPoint(freq: Float, cents: Float, time: Long) {
        // Only voiced samples refresh the idle timer that drawPitchContour checks.
        if (cents != -10000f) {
            lastPitchPointTime = System.currentTimeMillis()
        }
        pitchContourRec?.add(freq, cents, time)
        // Processing runs only once both buffers exist, that is, after initPitchView.
        pitchContourRec?.let { raw ->
            mPitchContourPostProcRec?.let { post ->
                // Process and update post buffer while raw buffer collects all data
                processPitchSample(post, raw)
            }
        }
        // invalidate must be called on the UI thread, while postInvalidate queues the redraw from
        // any other thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()  // Call directly if on the main thread
        } else {
            postInvalidate()  // Use postInvalidate if not on the main thread
        }
    }

    fun resetContours() {
        // Reset contour buffer
        pitchContourRec?.clear()
        mPitchContourPostProcRec?.clear()
        // Centring puts the ball at mid-height while there is nothing to draw.
        centerPitchBall()
        invalidate()
    }
    protected fun centerPitchBall() {
        pitchBallY = mViewHeightPixels / 2.0f
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setPitchInstanceCircular, normally called through initPitchView,
        // supplies a buffer.
        if (pitchInstanceCircular != null) {
            drawPitchContour(canvas)
        }
    }

    override  fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        mViewHeightPixels = height
        mViewWidthPixels = width
        // Bar position and visible time depend on width, so they are recomputed here. Existing
        // buffers keep their capacity until initPitchView runs again.
        updateBarPosition()
        updateTimeToLeftOfBar()
        centerPitchBall()
    }

    fun setLessonMediaTonicHz(tonicHz: Float) {
        lessonTonicHz = tonicHz
    }

    fun setPitchHeadStyle(pitchHeadDrawable: Drawable, width: Int = 64, height: Int = 64): Unit {
        pitchHeadWidth = width
        pitchHeadHeight = height
        pitchHeadBitmap = Utils.drawableToBitmap(pitchHeadDrawable, width, height)

    }
    fun setPitchInstanceCircular(pitchInstanceCircular: PitchInstanceCircular) {
        this.pitchInstanceCircular = pitchInstanceCircular
        // Four floats per segment (x1, y1, x2, y2). The draw loop makes at most capacity minus one
        // segments, so the array is always large enough.
        pitchPoints = FloatArray(pitchInstanceCircular.centsBuffer.capacity * 4)
    }
    fun setPitchSkin(skin: PitchSkin = PitchSkin()) {
        paint = Paint()
        paint.strokeWidth = skin.pitchThickness
        paint.strokeCap = skin.pitchStyle
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.color = Color.parseColor(skin.color)
    }

    fun setPitchSkinRgb(skin: PitchSkin = PitchSkin(), rgb:Int) {
        paint = Paint()
        paint.strokeWidth = skin.pitchThickness
        paint.strokeCap = skin.pitchStyle
        paint.color = rgb
    }
    /**
     * Sets the range of pitches shown vertically by the view.
     *
     * @param minCent cent value drawn at the bottom of the view
     * @param maxCent cent value drawn at the top of the view
     */
    fun setViewHeightParams(minCent: Int, maxCent: Int, dpPerCent: Float) {
        mMinCent = minCent.toFloat()
        mMaxCent = maxCent.toFloat()
        mDPPerCent = dpPerCent
        mCentsRange = mMaxCent - mMinCent
        requestLayout()
    }

    fun setmBarPositionRatio(barPositionRatio: Float) {
        // Ratios outside 0 to 1 are ignored, leaving the previous bar in place.
        if (barPositionRatio > 1.0 || barPositionRatio < 0.0)
            return
        this.mBarPositionRatio = barPositionRatio
        updateBarPosition()
        updateTimeToLeftOfBar()
    }

    fun setmTimePerInch(timePerInch: Int) {
        this.mTimePerInch = timePerInch
        // A new scale changes the time left of the bar, but the buffers keep their size until
        // initPitchView.
        updateScalingFactor()
        updateTimeToLeftOfBar()
    }

    companion object
}
