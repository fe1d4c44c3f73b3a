/*
 * Describes one pitch segment between a start and an end time, with its cents value, frequency in
 * Hz, label and type, all fixed at construction. Only mCentsValForPlot can change afterwards,
 * through setPitch or setDisplayValue. A view can therefore plot a value that differs from the
 * measured cents, while getPitch and getPitchInCents still return mCents.
 */
package com.calvotor.audioiolib.internal;

public class PitchInstanceDur {

    public final int mType;

    public final long mStartTime;
    public final long mEndTime;

    /**
     * Stays 0 until a setter runs, since neither constructor assigns it.
     */
    public float mCentsValForPlot;
    public final float mCents;
    public final float mFeqHz;
    public final String mLabel;

    /**
     * Passes type 1, so segments built this way are not marked as rests, which use type 0.
     */
    public PitchInstanceDur(long startTime, long endTime, float centsVal, float feqHz, String label){
        this(startTime, endTime, centsVal, feqHz, label, 1);
    }

    public PitchInstanceDur(long startTime, long endTime, float centsVal, float feqHz, String label, int type){
        mStartTime = startTime;
        mEndTime = endTime;
        mCents = centsVal;
        mFeqHz = feqHz;
        mLabel = label;
        mType = type;
    }

    public final long getStartTime() {
        return mStartTime;
    }

    public final long getEndTime() {
        return mEndTime;
    }

    public final float getCents() {
        return mCents;
    }

    public final String getLabel() {
        return mLabel;
    }

    /**
     * The type given at construction; 0 marks a rest.
     */
    public final int getNoteType() {
        return mType;
    }

    /**
     * The pitch in cents given at construction. getPitch() reads the same value.
     */
    public final float getPitchInCents() {
        return mCents;
    }

    public final float getPitch() {
        return mCents;
    }

    /**
     * The value a view plots, held in mCentsValForPlot. setPitch() and setDisplayValue() both set
     * it; getDisplayCents() reads it.
     */
    public final float getDisplayCents() {
        return mCentsValForPlot;
    }

    public final void setDisplayValue(float value) {
        mCentsValForPlot = value;
    }

    /**
     * Changes only the plotted value, not mCents, so getPitch still returns the constructed cents.
     */
    public final void setPitch(float value) {
        mCentsValForPlot = value;
    }

    /**
     * Leaves out mType.
     */
    @Override
    public final String toString(){
        return "PitchInstanceDur{" +
                "mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mCentsValForPlot=" + mCentsValForPlot +
                ", mCents=" + mCents +
                ", mFeqHz=" + mFeqHz +
                ", mLabel='" + mLabel + '\'' +
                '}';
    }
}
