/*
 * Describes one timed pitch note: start and end time, cents, Hz, label, a segment type that
 * defaults to 1, and a separate cents value for plotting that starts at 0. Times, Hz and the plot
 * value can change through setters, while cents, label and segment type are fixed once the object
 * is built.
 */
package com.sydalin.ui.rollingcanvas.models

class PitchInstanceDur {
    private var mStartTime: Long
    private var mEndTime: Long
    var segmentType = 1
        private set
    private var mCentsValForPlot = 0f
    private var mCents: Float
    private var mFeqHz: Float
    private var mLabel: String

    /**
     * Leaves segmentType at its default of 1 and the plot value at 0.
     */
    constructor(
        mStartTime: Long,
        mEndTime: Long,
        mCents: Float,
        mFeqHz: Float,
        mLabel: String
    ) {
        this.mStartTime = mStartTime
        this.mEndTime = mEndTime
        this.mCents = mCents
        this.mFeqHz = mFeqHz
        this.mLabel = mLabel
    }

    /**
     * Besides the copy constructor, this is the only way to set segmentType, since its setter is
     * private.
     */
    constructor(
        mStartTime: Long,
        mEndTime: Long,
        mCents: Float,
        mFeqHz: Float,
        mLabel: String,
        segmentType: Int
    ) {
        this.mStartTime = mStartTime
        this.mEndTime = mEndTime
        this.mCents = mCents
        this.mFeqHz = mFeqHz
        this.mLabel = mLabel
        this.segmentType = segmentType
    }

    /**
     * Copies every field, including the plot value, so setters called on the copy leave the other
     * object unchanged.
     */
    constructor(another: PitchInstanceDur) {
        mStartTime = another.mStartTime
        mEndTime = another.mEndTime
        mCents = another.mCents
        mFeqHz = another.mFeqHz
        mLabel = another.mLabel
        segmentType = another.segmentType
        mCentsValForPlot = another.mCentsValForPlot
    }

    fun getmCents(): Float {
        return mCents
    }

    fun getmCentsValForPlot(): Float {
        return mCentsValForPlot
    }

    fun getmEndTime(): Long {
        return mEndTime
    }

    fun getmFeqHz(): Float {
        return mFeqHz
    }

    fun getmLabel(): String {
        return mLabel
    }

    fun getmStartTime(): Long {
        return mStartTime
    }

    /**
     * This is the only way the plot value gets set; nothing in this class derives it from mCents.
     */
    fun setmCentsValForPlot(mCentsValForPlot: Float) {
        this.mCentsValForPlot = mCentsValForPlot
    }

    fun setmEndTime(mEndTime: Long) {
        this.mEndTime = mEndTime
    }

    fun setmFeqHz(mFeqHz: Float) {
        this.mFeqHz = mFeqHz
    }

    fun setmStartTime(mStartTime: Long) {
        this.mStartTime = mStartTime
    }

    /**
     * segmentType is not printed.
     */
    override fun toString(): String {
        return "PitchInstanceDur{" +
                "mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mCentsValForPlot=" + mCentsValForPlot +
                ", mCents=" + mCents +
                ", mFeqHz=" + mFeqHz +
                ", mLabel='" + mLabel + '\'' +
                '}'
    }
}
