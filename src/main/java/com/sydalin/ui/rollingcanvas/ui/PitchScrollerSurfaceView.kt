package com.sydalin.ui.rollingcanvas.ui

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

import com.google.gson.reflect.TypeToken
import com.sydalin.ui.rollingcanvas.R
import com.sydalin.ui.rollingcanvas.models.NotesInfoJson
import com.sydalin.ui.rollingcanvas.models.PitchData
import com.sydalin.ui.rollingcanvas.models.PitchInstance
import com.sydalin.ui.rollingcanvas.models.PitchInstanceDur
import com.sydalin.ui.rollingcanvas.models.PitchViewStyle
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.ui.rollingcanvas.models.SongsSegmentInfoJson
import com.sydalin.ui.rollingcanvas.utils.JsonUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException

import timber.log.Timber

internal class PitchScrollerSurfaceView : PitchParentSurfaceView {

    var mCurrTimeInPlayback: Int=0
    private var mTextPosOffSet = 10

    /**
     * Saves the grid positions that are expressed in cents value of each octave
     */
    private var mGridCentPositions: List<Float> = emptyList()

    /**
     * stores the actual cent values corresponding to mGridCentPositions
     */
    private var mActualCents: List<Float> = emptyList()
    var mLessonMediaTonicHz: Float = 0.toFloat()
    /**
     * Number of notes while plotting the lesson teacher contour
     */
    var mLessonNumNotes: Int = 0
    /**
     * For present student (depending on step in exercise flow) this save
     * start timing of his audio.
     */
    var mStudentStart = FloatArray(0)
    var mStudentEnd = FloatArray(0)

    var mDelta: Long = 0

    /**
     * Pixel sizes are computed before init sets up the paints.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        computeTextPosOffPixels()
        computeBarWidthInPixels()
        init()
    }

    /**
     * Computing the bar width (for Autocorrelation)
     */
    private fun computeBarWidthInPixels() {
        mBarWidthPixels = resources.getDimension(R.dimen.session_note_height)
        // The corner radius equals the bar width, so note bars get fully rounded ends.
        mNotesBarCornerRadius = mBarWidthPixels
    }

    /**
     *  Computing offset width of text of notes
     */
    private fun computeTextPosOffPixels() {
        val metrics = DisplayMetrics()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)

        val dpi = metrics.densityDpi
        // Pixels per dp is densityDpi / 160, e.g. 480 dpi gives 3.0, so an offset of 10 becomes 30
        // px.
        val dpInPixel = dpi / DisplayMetrics.DENSITY_DEFAULT.toDouble()
        mTextPosOffSetPixels = Math.round((dpInPixel * mTextPosOffSet).toFloat())
    }

    /**
     * Setting up all the styles for paint objects
     */
    private fun init() {
        //Initialing painters
        var pvs = PitchViewStyle()
        pvs.color = R.color.ref_bar_start_color
        setPainterBarStyle(pvs)

        pvs = PitchViewStyle()
        pvs.color = R.color.teacher_region
        // Only the stroke width is used; the bar line colors come from the shaders set in
        // onSizeChanged.
        pvs.strokeWidth = resources.getDimension(R.dimen.dimen_5dp)
        setPainterBarLineStyle(pvs)


        pvs = PitchViewStyle()
        pvs.color = R.color.teacher_region
        pvs.strokeWidth = resources.getDimension(R.dimen.pitch_contour_trans_teacher_width)
        setPainterTransTeacherContourStyle(pvs)

        //Painter for showing grid line for all octaves
        pvs = PitchViewStyle()
        pvs.color = R.color.pitch_line_highlighted_color
        pvs.strokeWidth = resources.getDimension(R.dimen.session_rec_grid_line_width)
        pvs.style = Paint.Style.STROKE
        setPaintGridLineStyle(pvs)

        pvs = PitchViewStyle()
        pvs.color = R.color.eval_activity_rec_contour
        setPainterTeacherStripStyle(pvs)


        // Painter for writing notes
        pvs = PitchViewStyle()
        pvs.color = R.color.eval_activity_rec_contour
        pvs.textSize = resources.getDimensionPixelSize(R.dimen.notes_text_size).toFloat()
        setPainterNoteTextStyle(pvs)
    }

    companion object {

        /** MINIMUM difference b/w min and Max cents - helps with amply the view dimensions. It's in cents
         * (100 cents = 1 semitone).
         */
        protected const val MINIMUM_DIFF_MIN_MAX_CENTS = 200

        @Throws(FileNotFoundException::class)
        fun getNumLinesInFile(filePath: String): Int {
            // The reader opens outside the try, so a missing file throws FileNotFoundException.
            // Read errors are only logged, and the lines counted so far are returned.
            val br = BufferedReader(FileReader(filePath))
            var numLines = 0
            try {
                var line = br.readLine()
                while (line != null) {
                    numLines++
                    line = br.readLine()
                }
            } catch (e: IOException) {
                Timber.d("Exception while reading: " + e.message)
            } finally {
                try {
                    br.close()
                } catch (e: IOException) {
                    Timber.d("Exception while closing the reader: " + e.message)
                }

            }
            return numLines
        }


        /**
         * Padding for Blank area in pitch display at bottom and top.
         */
        protected const val PADDING_TOP_CENT = 200
        protected const val PADDING_BOT_CENT = 200
        /**
         * 'BINS_PER_OCTAVE' quantizes each octave. This is being used in computing lesson min and max frequencies.
         */
        const val BINS_PER_OCTAVE = 1200
    }

    private fun postPitchTransNotesRead() {
        computeCentHeight()
        // recompute mCentsValForPlot for notes as we have updated
        // Min and Max
        // Also note that mCents value is not subject to
        // min and max pitch values till now
        for (mPitchTransNote in mPitchTransNotes) {
            // Flips the axis so higher notes get smaller values and are drawn nearer the top. With
            // padded min -200 and max 1400 (range 1600), a note at 1400 gets 0 (top) and one at
            // -200 gets 1600 (bottom).
            mPitchTransNote.setmCentsValForPlot(mCentsRange - mPitchTransNote.getmCents() + mMinPitchCents)
        }
    }

    private fun prePitchTransNotesRead() {
        initMinMaxCents()
        mLessonNumNotes = 0
        mPitchTransNotes = ArrayList()
    }

    override fun computeBarPositionX() {
        // The bar sits mBarPositionRatio of the width from the right edge, e.g. width 1000 and
        // ratio 0.25 give x = 750 with 250 px to its right.
        mBarPositionX = mViewWidthPixels * (1 - mBarPositionRatio)
        mPixelsToRightOfBar = mViewWidthPixels - mBarPositionX
    }


    /**
     * Computes custom cent height
     */
    fun computeCentHeight() {

        // Must run once, after every note's cents are in min/max; each call widens the range
        // again. A single note at 500 gives 400..600, then 200..800 after padding, so range 600.
        // With no notes read, the sentinels from initMinMaxCents give no meaningful range.
        if (mMaxPitchCents - mMinPitchCents < MINIMUM_DIFF_MIN_MAX_CENTS.toFloat()) {
            // Adding padding on both sides so that the range is at least the minimum difference.
            var PADDING_CENTS = MINIMUM_DIFF_MIN_MAX_CENTS.toFloat() / 2
            mMaxPitchCents += PADDING_CENTS
            mMinPitchCents -= PADDING_CENTS
        }


        mMinPitchCents -= PADDING_BOT_CENT
        mMaxPitchCents += PADDING_TOP_CENT
        mCentsRange = mMaxPitchCents - mMinPitchCents
    }

    fun initMinMaxCents() {
        mMaxPitchCents = -java.lang.Float.MAX_VALUE
        mMinPitchCents = java.lang.Float.MAX_VALUE
    }

    /**
     * Load notes info for a sing along song
     */
    fun loadNotesInfoForSingAlongSong(filePath: String): PitchData {
        val notesInfoFile = File(filePath)
        var songSegmentsInfo: MutableList<SongSegmentsInfo> = arrayListOf()
        var startTime: MutableList<Float> = arrayListOf()
        var endTime: MutableList<Float> = arrayListOf()

        if (!notesInfoFile.exists()) {
            Timber.e("mLessonNotesFile is null")
            return PitchData(emptyList(), ArrayList(), ArrayList(), ArrayList())
        }

        // load song segment info
        val listType = object : TypeToken<List<SongsSegmentInfoJson>>() {

        }.type
        val listFromJson = JsonUtils.getObjectListFromJsonFile(filePath, listType)
        Timber.e("listFromJson: " + listFromJson)
        if (listFromJson == null || listFromJson.size == 0) {
            Timber.e("Reading from Json returned empty list")
            return PitchData(emptyList(), ArrayList(), ArrayList(), ArrayList())
        }
        // initializing min and max cents
        prePitchTransNotesRead()
        var index = 0
        var assess_token_size: Int
        var lastEnd = 0.0F
        for (i in listFromJson) {
            val segmentInfo = SongSegmentsInfo()

            if (i.time_stamp != null && i.time_stamp.size == 2) {
                segmentInfo.setIndex(index)
                segmentInfo.setmStartTime(i.time_stamp[0] * 1000)
                // Pushes a segment's start to the previous segment's end when they overlap. With
                // the previous end at 5000 ms and a time stamp of [4.8, 7], the start becomes 5000
                // ms.
                if (segmentInfo.getmStartTime() >= lastEnd) {
                    lastEnd = i.time_stamp[0] * 1000
                }
                segmentInfo.setmStartTime(lastEnd)
                segmentInfo.setmEndTime(i.time_stamp[1] * 1000)
                segmentInfo.setmLyrics(i.lyrics)
                segmentInfo.setmType("student_vocal")
                songSegmentsInfo.add(segmentInfo)
                index++
                lastEnd = segmentInfo.getmEndTime()

                // Only segments whose type reads back as 1 add student times. These stay in
                // seconds, unlike the segment times above, which are in milliseconds.
                if (segmentInfo.getmType() == 1) {
                    startTime.add(i.time_stamp[0])
                    endTime.add(i.time_stamp[1])
                }
                //read trans notes
                var trans = i.trans
                // put all notes within the time window of the phrase.
                var arrayTrans = ArrayList<NotesInfoJson>()
                assess_token_size = trans.size
                for (j in 0 until assess_token_size) {
                    // Notes wholly outside the phrase window are dropped. For an overlapping note,
                    // the start is clipped if it begins before the window, and the end is
                    // clipped if it ends after. The shared trans entries are changed in place.
                    if (i.time_stamp[0] > trans[j].t_end || i.time_stamp[1] < trans[j].t_start) {
                        continue
                    } else {
                        if (i.time_stamp[0] > trans[j].t_start) {
                            trans[j].t_start = i.time_stamp[0]
                        }
                        if (i.time_stamp[1] < trans[j].t_end) {
                            trans[j].t_end = i.time_stamp[1]
                        }
                        arrayTrans.add(trans[j])
                    }
                }

                for (j in arrayTrans) {
                    val f_hz = j.freqHz
                    // Cents above the tonic are 1200 * log2(f / tonic), e.g. 440 Hz over a 220 Hz
                    // tonic gives 1200. mLessonMediaTonicHz must be set before loading; with 0 the
                    // float division gives an infinite cent.
                    var cent = (Math.log10((f_hz / mLessonMediaTonicHz).toDouble()) * BINS_PER_OCTAVE / Math.log10(2.0)).toFloat()
                    if (cent > mMaxPitchCents)
                        mMaxPitchCents = cent
                    if (cent < mMinPitchCents)
                        mMinPitchCents = cent

                    // Converts the cent back to Hz, so this matches f_hz up to float rounding,
                    // e.g. 1200 cents over 220 Hz gives 440 Hz.
                    val fStudent: Float = Math.pow(2.0, (cent / BINS_PER_OCTAVE).toDouble()).toFloat() * mLessonMediaTonicHz
                    // Note times go from seconds to milliseconds, truncated toward zero.
                    val mPitchTransNotesEntry = PitchInstanceDur((j.t_start * 1000).toLong(), (j.t_end * 1000).toLong(), cent, fStudent, j.label, segmentInfo.getmType())
                    segmentInfo.addNoteCents(cent)
                    mLessonNumNotes++
                    mPitchTransNotes.add(mPitchTransNotesEntry)
                }
            } else {
                Timber.e("time_stamp_size != 2")
            }
        }
        // putting start and end times in arrays
        mStudentStart = FloatArray(startTime.size)
        mStudentEnd = FloatArray(startTime.size)
        // Each student time is wrapped in its own one-element array for PitchData.
        val startTimeArrays: MutableList<Array<Float>> = arrayListOf()
        val endTimeArrays: MutableList<Array<Float>> = arrayListOf()
        for (i in mStudentStart.indices) {
            mStudentStart[i] = startTime[i]
            mStudentEnd[i] = endTime[i]

            startTimeArrays.add(
                    arrayOf(
                            startTime[i]
                    )
            )
            endTimeArrays.add(
                    arrayOf(
                            endTime[i]
                    )
            )
        }

        //recompute mCentsValForPlot for notes as we have updated
        //Min and Max
        //Also note that mCents value is not subject to
        //min and max pitch values till now
        postPitchTransNotesRead()

        return PitchData(
                songSegmentsInfo,
                startTimeArrays,
                endTimeArrays, mPitchTransNotes
        )
    }
    @Throws(FileNotFoundException::class)
    fun loadPitchContour(filePath: String): PitchInstance {
        val pitchFile = File(filePath)

        if (!pitchFile.exists()) {
            Timber.d("pitchFile is null")
            return PitchInstance(0)
        }

        // The first pass counts lines to size the PitchInstance, and the file is read again below.
        // Blank lines are counted here but skipped in the second pass.
        val numLines = getNumLinesInFile(filePath)
        if (numLines < 0) {
            return PitchInstance(0)
        }
        val pitchInstance = PitchInstance(numLines)

        val pitchFileReader = BufferedReader(FileReader(filePath))
        try {
            // each line holds a time in seconds and a frequency in Hz separated by a tab
            for (line in pitchFileReader.lineSequence()) {
                val curr_line = line.trim()
                val curr_line_arr = curr_line.split("\t").toTypedArray()
                if (curr_line.length == 0)
                    continue
                // A single line without exactly two tab-separated fields discards the whole
                // contour and returns an empty instance.
                if (curr_line_arr.size != 2) {
                    Timber.i("" + curr_line_arr.size + ":" + curr_line_arr[0])
                    return PitchInstance(0)
                }
                val tempFreq = java.lang.Float.parseFloat(curr_line_arr[1])

                val frequency: Float
                val cent: Float
                val t_starts: Long

                // A negative frequency is kept with a cent value of -100000, far below any plotted
                // range.
                if (tempFreq < 0f) {
                    frequency = -100000f
                    // Seconds become milliseconds, truncated, e.g. 1.2345 s becomes 1234 ms.
                    t_starts = (java.lang.Double.parseDouble(curr_line_arr[0]) * 1000).toLong()
                    pitchInstance.add(tempFreq, frequency, t_starts)
                } else {
                    cent = (BINS_PER_OCTAVE * Math.log10((tempFreq / mLessonMediaTonicHz).toDouble()) / Math.log10(2.0)).toFloat()
                    t_starts = (java.lang.Double.parseDouble(curr_line_arr[0]) * 1000).toLong()
                    pitchInstance.add(tempFreq, cent, t_starts)
                }


            }

        } catch (e: Exception) {
            // A parse failure, such as a non-numeric field, also discards the whole contour.
            Timber.e("Exception while reading the pitch file: " + e.message)
            return PitchInstance(0)
        } finally {
            pitchFileReader.close()
        }

        return pitchInstance
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        updatePitchVisualizerWithTime(canvas, mCurrTimeInPlayback, mDelta)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        mViewHeightPixels = View.MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Width and height exclude padding and replace the height set in onMeasure. They must be
        // set before computeBarPositionX and the shaders below.
        mViewWidthPixels = w - paddingStart - paddingEnd
        mViewHeightPixels = h - paddingTop - paddingBottom
        mViewWidthPixelsIncludingPadding = w
        mViewHeightPixelsIncludingPadding = h

        computeBarPositionX()
        computeLeftRightTimes()
        val triangleSize: Int
        triangleSize = mContext.resources.getDimensionPixelSize(R.dimen.gradient_bar_width)
        // The gradient runs from the end color to the start color over triangleSize pixels left of
        // the bar. CLAMP fills everything further left with the end color.
        mPainterBar.shader = LinearGradient(mBarPositionX - triangleSize, 0f, mBarPositionX, 0f, intArrayOf(mBarEndColor, mBarStartColor), null, Shader.TileMode.CLAMP)
        mBarRect = RectF(0f, 0f, java.lang.Float.valueOf(mBarPositionX), java.lang.Float.valueOf(mViewHeightPixelsIncludingPadding.toFloat()))
        // Both line shaders span the full view height. The bottom half line fades out toward the
        // bottom edge and the top half line fades out toward the top, so each fades away from the
        // middle.
        val lineBarBot = LinearGradient(0f, 0f, 0f, height.toFloat(), ContextCompat.getColor(context, android.R.color.white), ContextCompat.getColor(context, android.R.color.transparent), Shader.TileMode.REPEAT)
        val lineBarTop = LinearGradient(0f, 0f, 0f, height.toFloat(), ContextCompat.getColor(context, android.R.color.transparent), ContextCompat.getColor(context, android.R.color.white), Shader.TileMode.REPEAT)
        mPainterBarLineBottom.shader = lineBarBot
        mPainterBarLineTop.shader = lineBarTop

        if (mViewWidthPixels != 0) {
            // One entry per 10 px of scaled width plus 200, with four floats each, e.g. width 1000
            // and scale 1 give 120 points and 480 floats. A zero width is skipped.
            val maxPoints = Math.round((mViewWidthPixels * 1.0f / mScalingFactorX + 200) / 10)
            pitchPointsForTrans = FloatArray(maxPoints * 4)
        }
    }

    fun reRender() {
        // invalidate may only be called on the main thread; other threads must use postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Current thread is Main thread.
            invalidate()
        } else {
            postInvalidate()
        }
    }

    fun refresh(currTimeInPlayback: Int, mTimeDeltaForPitchPlotting: Long) {
        // onDraw reads these fields, so they must be stored before the redraw is requested.
        this.mCurrTimeInPlayback = currTimeInPlayback
        this.mDelta = mTimeDeltaForPitchPlotting
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Current thread is Main thread.
            invalidate()
        } else {
            postInvalidate()
        }
    }

    fun reset() {
        mTimeElapsedWrtTrack = 0
        mTimeDeltaForPitchPlotting = 0
        resetIndices()
    }

    fun resetIndices() {
        mNotesLeftIndex = 0
        mNotesRightIndex = 0
        mTransTeacherPitchLeftIndex = 0
        mTransTeacherPitchRightIndex = 0
    }

    fun setLessonMediaTonicHz(mLessonMediaTonicHz: Float) {
        this.mLessonMediaTonicHz = mLessonMediaTonicHz
    }

    /**
     * Sets the style for Paint mPaintGridLine (Pitch visualizer with time)
     * @param pvs
     */
    fun setPaintGridLineStyle(pvs: PitchViewStyle) {
        mPaintGridLine = Paint()
        mPaintGridLine.strokeWidth = pvs.strokeWidth
        // pvs.color is a color resource id resolved here. The Rgb variants take a ready color
        // value instead.
        mPaintGridLine.color = ContextCompat.getColor(context, pvs.color)
        mPaintGridLine.isAntiAlias = pvs.isAntiAlias
        mPaintGridLine.style = pvs.style
    }

    /**
     * Setting PainterBarLine(s) style
     */
    fun setPainterBarLineStyle(pvs: PitchViewStyle) {
        mPainterBarLineBottom = Paint()
        mPainterBarLineBottom.strokeWidth = pvs.strokeWidth
        mPainterBarLineTop = Paint()
        mPainterBarLineTop.strokeWidth = pvs.strokeWidth
    }

    /**
     * Setting PainterBar style
     * @param pvs
     */
    fun setPainterBarStyle(pvs: PitchViewStyle) {
        mPainterBar = Paint()
        mPainterBar.style = pvs.style
        mPainterBar.isAntiAlias = pvs.isAntiAlias
        mBarStartColor = ContextCompat.getColor(context, pvs.color)
        mBarEndColor = ContextCompat.getColor(context, R.color.ref_bar_end_color)
    }

    /**
     *  Setting mPainterNoteText style used for notes
     * @param pvs
     */
    fun setPainterNoteTextStyle(pvs: PitchViewStyle) {
        mPainterNoteText = Paint()
        mPainterNoteText.textSize = pvs.textSize
        mPainterNoteText.isAntiAlias = pvs.isAntiAlias
        mPainterNoteText.color = ContextCompat.getColor(mContext, pvs.color)
    }

    /**
     * Sets the style for Paint mPainterTeacherStrip (Pitch visualizer with time)
     * @param pvs
     */
    fun setPainterTeacherStripStyle(pvs: PitchViewStyle) {
        mPainterTeacherStrip = Paint()
        mPainterTeacherStrip.isAntiAlias = pvs.isAntiAlias
        mPainterTeacherStrip.style = pvs.style
        mPainterTeacherStrip.color = ContextCompat.getColor(mContext, pvs.color)
    }

    /**
     * Sets the style for Paint mPainterTeacherStrip (Pitch visualizer with time) with an explicit RGB color
     * @param pvs
     */
    fun setPainterTeacherStripStyleRgb(pvs: PitchViewStyle, rgb: Int) {
        mPainterTeacherStrip = Paint()
        mPainterTeacherStrip.isAntiAlias = pvs.isAntiAlias
        mPainterTeacherStrip.style = pvs.style
        mPainterTeacherStrip.color = rgb
    }


    /**
     * Sets style for Paint of mPainterTransTeacherContour. Pitch contour of teacher after Transcription
     * @param pvs
     */
    fun setPainterTransTeacherContourStyle(pvs: PitchViewStyle) {
        mPainterTransTeacherContour = Paint()
        mPainterTransTeacherContour.strokeWidth = pvs.strokeWidth
        mPainterTransTeacherContour.style = pvs.style
        mPainterTransTeacherContour.isAntiAlias = pvs.isAntiAlias
        mPainterTransTeacherContour.isDither = pvs.isDither
        mPainterTransTeacherContour.strokeCap = pvs.strokeCap
        mPainterTransTeacherContour.strokeJoin = pvs.strokeJoin
        mPainterTransTeacherContour.color = ContextCompat.getColor(mContext, pvs.color)
    }

    /**
     * Sets style for Paint of mPainterTransTeacherContour. Pitch contour of teacher after Transcription, used for changing RGB
     * this helps in changing the Pitch Line Color
     * @param pvs
     */
    fun setPainterTransTeacherContourStyleRgb(pvs: PitchViewStyle, rgb: Int) {
        mPainterTransTeacherContour = Paint()
        mPainterTransTeacherContour.strokeWidth = pvs.strokeWidth
        mPainterTransTeacherContour.style = pvs.style
        mPainterTransTeacherContour.isAntiAlias = pvs.isAntiAlias
        mPainterTransTeacherContour.isDither = pvs.isDither
        mPainterTransTeacherContour.strokeCap = pvs.strokeCap
        mPainterTransTeacherContour.strokeJoin = pvs.strokeJoin
        mPainterTransTeacherContour.color = rgb
    }

    fun setmGridCentPositions(gridCent: List<Float>, actualCent: List<Float>) {
        this.mGridCentPositions = gridCent
        this.mActualCents = actualCent
    }

    fun setmNumberLoops(number: Int) {
        try {
            this.mNumberLoops = number
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setmTextPosOffSet(pos: Int) {
        mTextPosOffSet = pos
        // The pixel offset is recomputed so it follows the new dp value.
        computeTextPosOffPixels()
    }

    /**
     * Setup positions for note lines
     */
    fun setupSwaraLinesPositions(mPitchTransNotes: List<PitchInstanceDur>, mPitchScrollerSurfaceView: PitchScrollerSurfaceView) {
        // To setup guidelines based on going from pitch range to notes range
        val tempCentPositions = ArrayList<Float>()
        val tempListCents = ArrayList<Float>()
        var diff = -1
        for (i in mPitchTransNotes.indices) {
            // Grid lines are one per distinct cent value, compared by exact float equality. The
            // plot position of the first note with that value is kept.
            diff = tempListCents.indexOf(mPitchTransNotes[i].getmCents())
            if (diff == -1) {
                tempCentPositions.add(mPitchTransNotes[i].getmCentsValForPlot())
                tempListCents.add(mPitchTransNotes[i].getmCents())
            }
        }
        mPitchScrollerSurfaceView.setmGridCentPositions(tempCentPositions, tempListCents)
        mPitchScrollerSurfaceView.reRender()
    }
    /**
     * Updating contours and other curves with time
     */
    fun updatePitchVisualizerWithTime(canvas: Canvas, currTimeInPlayback: Int, mTimeDeltaForPitchPlotting: Long) {

        if (mPitchTransNotes == null) {
            Timber.e("mPitchTransNotes is null")
            return
        }

        // set local variables
        mTimeElapsedWrtTrack = (currTimeInPlayback + mTimeDeltaForPitchPlotting).toInt()
        this.mTimeDeltaForPitchPlotting = mTimeDeltaForPitchPlotting

        //Draw lines for mGridCentPositions
        var pitchCentFloat: Float
        var gridLineYcoor: Float
        if (this.mGridCentPositions != null && this.mActualCents != null) {
            //Show lines only when mGridCentPositions are set else don't
            for (i in mGridCentPositions!!.indices) {
                pitchCentFloat = mGridCentPositions!![i]
                val actualCent = Math.round(mActualCents[i])

                if (enableNoteLines) {
                    // y is proportional to the plot value, so 0 is the top and mCentsRange maps to
                    // the full view height.
                    gridLineYcoor = (pitchCentFloat * mViewHeightPixels * 1.0 / mCentsRange).toFloat()
                    canvas.drawLine(0f, gridLineYcoor, mViewWidthPixels.toFloat(), gridLineYcoor, mPaintGridLine)
                }
            }
        }

        // Draw order sets the layering: grid lines, notes, teacher contour, then the collision bar
        // and line on top.
        drawNotesOnCanvas(canvas)


        if (mPitchTransTeacher != null && enablePitch) {
            drawTransPitchTeacherOnCanvas(canvas)
        }

        if (enableCollisionBar) {
            canvas.drawRect(mBarRect, mPainterBar)
        }

        if (enableCollisionLine) {
            // The collision line is drawn as two halves from the middle so each can use its own
            // fading shader.
            canvas.drawLine(mBarPositionX, mViewHeightPixelsIncludingPadding / 2f, mBarPositionX, 0f, mPainterBarLineTop)
            canvas.drawLine(mBarPositionX, mViewHeightPixelsIncludingPadding / 2f, mBarPositionX, mViewHeightPixelsIncludingPadding.toFloat(), mPainterBarLineBottom)
        }
    }

}
