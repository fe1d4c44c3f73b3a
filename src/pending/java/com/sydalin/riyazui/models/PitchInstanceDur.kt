/*
 * Holds one pitch segment: start and end time, cents, a separate cents value for plotting,
 * frequency and label. Fields start at zero or null and are read only through getters, and
 * toString lists them all.
 */
package com.sydalin.riyazui.models

class PitchInstanceDur()
{
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var centsForPlot = 0f
    private var cents = 0f
    /**
     * Has no getter; only toString reads it.
     */
    private var freqHz = 0f
    private var label: String? = null
    fun getCents(): Float
    {
        return cents
    }

    fun getCentsForPlot(): Float
    {
        return centsForPlot
    }

    fun getEndTime(): Long
    {
        return endTime
    }

    fun getLabel(): String?
    {
        return label
    }

    fun getStartTime(): Long
    {
        return startTime
    }

    override fun toString(): String
    {
        return "PitchInstanceDur{" +
                "mStartTime=" + startTime +
                ", mEndTime=" + endTime +
                ", mCentsValForPlot=" + centsForPlot +
                ", mCents=" + cents +
                ", mFeqHz=" + freqHz +
                ", mLabel='" + label + '\'' +
                '}'
    }
}
