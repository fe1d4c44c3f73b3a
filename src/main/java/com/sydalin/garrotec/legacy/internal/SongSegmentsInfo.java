/*
 * Models one timed segment of a song for the practice screen: its lyrics, time bounds, vocal type,
 * recorded pitch values and two practice scores, the latest and the best. Scores are fractions,
 * and -1 means not practiced. The score methods use the same two cut-offs, 0.6 and 0.8, to pick a
 * practice status, a text colour for the carousel picker this class extends, and background
 * colours. Where the latest score is unset, they fall back to the best score. Segments are
 * compared by start and end time only, and they travel between Android components as Parcelables,
 * with their scalar fields and parent segment written in a fixed order.
 */
package com.sydalin.garrotec.legacy.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.sydalin.garrotec.R;
import com.sydalin.riyazui.models.CarouselPicker;

import java.util.ArrayList;
import java.util.Objects;

@Keep
public class SongSegmentsInfo extends CarouselPicker.TextItem implements Parcelable {
    public static final int TYPE_COMMENTARY = 2;
    public static final String TYPE_COMMENTARY_INTERNAL = "commentary";
    public static final int TYPE_STUDENT_VOCAL = 1;
    public static final String TYPE_STUDENT_VOCAL_INTERNAL = "student_vocal";
    public static final int TYPE_TEACHER_VOCAL = 0;
    private static final String TYPE_TEACHER_VOCAL_INTERNAL = "teacher_vocal";
    /**
     * Score cut-offs as fractions: below 0.6 is bad, from 0.6 up to below 0.8 is average, and 0.8
     * and above is good; any score from 0 upward counts as practiced.
     */
    public static final float AVERAGE_PRACTICE_PAR = 0.8f;
    public static final float BAD_PRACTICE_PAR = 0.6f;
    public static final float NOT_PRACTICE_SCORE_PAR = 0.0f;
    /**
     * Sentinel for a score that has not been set; both score fields start at this value.
     */
    public static final float NOT_PRACTICED_SCORE = -1.0f;

    public enum PracticeStatus {
        NOT_PRACTICED,
        BAD, // Score < 60%
        AVERAGE, // 60% <= Score < 80%
        GOOD // Score >= 80%
    }

    private String mLyrics;

    private float mStartTime;

    private float mEndTime;

    private float mSegmentEndTime;

    private float mCurrentTime;

    private int mType;

    private boolean isGapSegment; // represents silent gap segments

    /**
     * Pitch values in cents, appended one by one through addNoteCents; getNoteCents hands out this
     * same list, so changes a caller makes to it show up here.
     */
    private ArrayList<Float> highlightedNotes = new ArrayList<>();

    /**
     * Another segment this one belongs to; it is parcelled recursively along with this one.
     */
    private SongSegmentsInfo parentSegment;

    private boolean isSelected = false;

    /**
     * Weight used by the seek bar, set from outside; this class only stores it.
     */
    private float segmentWeight = 0.0f;

    private float segmentScore = NOT_PRACTICED_SCORE;

    private float bestSegmentScore = NOT_PRACTICED_SCORE;

    private String lessonModuleId;

    private int index;

    private boolean isScoringPending;

    public SongSegmentsInfo(boolean isGapSegment) {
        this.isGapSegment = isGapSegment;
    }

    public SongSegmentsInfo() { }

    /**
     * Supplies the lyrics as the carousel item's text.
     */
    @Override
    public String getText() {
        return mLyrics;
    }

    public String getmLyrics() {
        return mLyrics;
    }

    public float getmStartTime() {
        return mStartTime;
    }

    public float getmEndTime() {
        return mEndTime;
    }

    public float getCurrentTime() {
        return mCurrentTime;
    }

    public int getmType() {
        return mType;
    }

    public boolean isGapSegment() {
        return isGapSegment;
    }

    public ArrayList<Float> getNoteCents() {
        return highlightedNotes;
    }
    public SongSegmentsInfo getParentSegment(){
        return parentSegment;
    }
    public boolean isSelected(){
        return isSelected;
    }
    public float getSeekBarSegmentWeight(){
        return segmentWeight;
    }

    public void setmLyrics(String mLyrics) {
        this.mLyrics = mLyrics;
    }

    public void setmStartTime(float mStartTime) {
        this.mStartTime = mStartTime;
    }

    public void setmEndTime(float mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setCurrentTime(float mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
    }

    /**
     * Maps the internal type string to a TYPE_ constant: null becomes student vocal, and any
     * unrecognised string becomes -1, which matches no constant.
     */
    public void setmType(String type) {
        if (type == null) {
            this.mType = TYPE_STUDENT_VOCAL;
            return;
        }

        switch (type) {
            case TYPE_TEACHER_VOCAL_INTERNAL:
                this.mType = TYPE_TEACHER_VOCAL;
                break;
            case TYPE_STUDENT_VOCAL_INTERNAL:
                this.mType = TYPE_STUDENT_VOCAL;
                break;
            case TYPE_COMMENTARY_INTERNAL:
                this.mType = TYPE_COMMENTARY;
                break;
            default:
                this.mType = -1;
                break;
        }
    }

    public void setParentSegment(SongSegmentsInfo parentSegment) {
        this.parentSegment = parentSegment;
    }

    public float getSegmentEndTime() {
        return mSegmentEndTime;
    }

    public void setSegmentEndTime(float mSegmentEndTime) {
        this.mSegmentEndTime = mSegmentEndTime;
    }

    public void setSelected(boolean state){
        this.isSelected = state;
    }
    public void setSeekBarSegmentWeight(float segmentWeight){
        this.segmentWeight = segmentWeight;
    }

    public void addNoteCents(float noteCents){
        this.highlightedNotes.add(noteCents);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getSegmentScore() {
        return segmentScore;
    }

    public void setSegmentScore(float segmentScore) {
        this.segmentScore = segmentScore;
    }

    public float getBestSegmentScore() {
        return bestSegmentScore;
    }

    public void setBestSegmentScore(float bestSegmentScore) {
        this.bestSegmentScore = bestSegmentScore;
    }

    public String getLessonModuleId() {
        return lessonModuleId;
    }

    public void setLessonModuleId(String lessonModuleId) {
        this.lessonModuleId = lessonModuleId;
    }

    /**
     * Builds a new segment from the argument only, ignoring this instance; the parent segment is
     * shared by reference. mType and isGapSegment are assigned directly because no setter takes
     * their stored form.
     */
    public SongSegmentsInfo copy(SongSegmentsInfo segment) {
        SongSegmentsInfo segmentInfo = new SongSegmentsInfo();
        segmentInfo.setmLyrics(segment.getmLyrics());
        segmentInfo.setmStartTime(segment.getmStartTime());
        segmentInfo.setIndex(segment.getIndex());
        segmentInfo.setmEndTime(segment.getmEndTime());
        segmentInfo.setSegmentEndTime(segment.getSegmentEndTime());
        segmentInfo.setCurrentTime(segment.getCurrentTime());
        segmentInfo.mType = segment.getmType();
        segmentInfo.isGapSegment = segment.isGapSegment();
        segmentInfo.setParentSegment(segment.getParentSegment());
        segmentInfo.setSegmentScore(segment.getSegmentScore());
        segmentInfo.setBestSegmentScore(segment.getBestSegmentScore());
        segmentInfo.setScoringPending(segment.isScoringPending());
        return segmentInfo;
    }

    /**
     * Picks a background colour resource for a given score. Any negative score counts as
     * unpractised: gap segments get transparent, and others get the default pitch background.
     * Otherwise 0.55 gives bad, 0.6 gives average because the checks are strict less-than, and 0.8
     * gives good.
     */
    public int getSegmentBackgroundColor(float score) {
        if (score < 0) {
            return isGapSegment ? android.R.color.transparent : R.color.pitch_background_color;
        }

        if (score < BAD_PRACTICE_PAR) {
            return R.color.bad_practice_background;
        } else if (score < AVERAGE_PRACTICE_PAR) {
            return R.color.average_practice_background;
        } else {
            return R.color.good_practice_background;
        }
    }

    /**
     * Uses the latest score's colour when that score is practiced; otherwise it falls back to a
     * faded colour chosen from the best score. For example, latest -1 and best 0.85 gives the good
     * faded colour, while both at -1 returns the unpractised colour from the first step.
     */
    public int getSegmentBackgroundColor() {
        int color = getSegmentBackgroundColor(segmentScore);
        if (color != android.R.color.transparent &&
                color != R.color.pitch_background_color) {
            return color;
        }
        if (bestSegmentScore >= AVERAGE_PRACTICE_PAR) {
            return R.color.good_practice_faded_background;
        } else if (bestSegmentScore >= BAD_PRACTICE_PAR) {
            return R.color.average_practice_faded_background;
        } else if (bestSegmentScore >= NOT_PRACTICE_SCORE_PAR) {
            return R.color.bad_practice_faded_background;
        }
        return color;
    }

    /**
     * Effective score: the latest one, unless it is exactly the -1 sentinel and a best score
     * exists. Latest -1 with best 0.7 gives 0.7; latest 0.4 with best 0.9 gives 0.4.
     */
    public float getSegmentScoreOrBest() {
        if (segmentScore == NOT_PRACTICED_SCORE && bestSegmentScore >= 0.0f) {
            return bestSegmentScore;
        }
        return segmentScore;
    }


    /**
     * Classifies the effective score with the shared cut-offs, so 0.6 is AVERAGE and 0.8 is GOOD,
     * matching the ranges noted on the enum.
     */
    public PracticeStatus getPracticeStatus() {
        if (getSegmentScoreOrBest() < NOT_PRACTICE_SCORE_PAR) {
            return PracticeStatus.NOT_PRACTICED;
        } else if (getSegmentScoreOrBest() < BAD_PRACTICE_PAR) {
            return PracticeStatus.BAD;
        } else if (getSegmentScoreOrBest() < AVERAGE_PRACTICE_PAR) {
            return PracticeStatus.AVERAGE;
        } else {
            return PracticeStatus.GOOD;
        }
    }

    /**
     * Text colour for the carousel item: the plain lyrics colour until the segment is practiced,
     * then the same bad, average or good colours used for the background.
     */
    @Override
    public int getColor() {
        if (getSegmentScoreOrBest() < NOT_PRACTICE_SCORE_PAR) {
            return R.color.lyrics_text_color;
        }
        if (getSegmentScoreOrBest() < BAD_PRACTICE_PAR) {
            return R.color.bad_practice_background;
        }
        if (getSegmentScoreOrBest() < AVERAGE_PRACTICE_PAR) {
            return R.color.average_practice_background;
        }
        return R.color.good_practice_background;
    }

    /**
     * Returns the lower of the latest and best scores when both are set, or whichever one is set;
     * with neither set it returns -1. Latest 0.7 and best 0.9 gives 0.7.
     */
    public float getReferenceScore() {
        if (segmentScore == NOT_PRACTICED_SCORE) {
            return bestSegmentScore;
        }
        if (bestSegmentScore == NOT_PRACTICED_SCORE) {
            return segmentScore;
        }
        if (bestSegmentScore <= segmentScore) {
            return bestSegmentScore;
        }
        return segmentScore;
    }

    /**
     * True when the effective score is practiced but below the good cut-off, for example 0.5 or
     * 0.75, and false for -1 or 0.8.
     */
    public boolean shouldAnimateForImprovement() {
        return getSegmentScoreOrBest() >= NOT_PRACTICE_SCORE_PAR &&
                getSegmentScoreOrBest() < AVERAGE_PRACTICE_PAR;
    }

    /**
     * True when the latest score reaches a cut-off the best score had not reached. Best 0.5 and
     * latest 0.65 crosses 0.6; best 0.7 and latest 0.85 crosses 0.8; best 0.85 gives false
     * whatever the latest score is.
     */
    public boolean shouldAnimateProgress() {
        if (bestSegmentScore < NOT_PRACTICE_SCORE_PAR) { // never practiced so no animation
            return false;
        }

        if (bestSegmentScore < BAD_PRACTICE_PAR && segmentScore >= BAD_PRACTICE_PAR) {
            return true;
        }
        return bestSegmentScore < AVERAGE_PRACTICE_PAR && segmentScore >= AVERAGE_PRACTICE_PAR;
    }

    /**
     * Set while the practice screen is inside this segment, so its start is handled once per pass.
     */
    private boolean hasSegmentStarted;

    public boolean hasSegmentStarted() {
        return hasSegmentStarted;
    }

    public void setHasSegmentStarted(boolean hasSegmentStarted) {
        this.hasSegmentStarted = hasSegmentStarted;
    }

    public boolean isScoringPending() {
        return isScoringPending;
    }

    public void setScoringPending(boolean isScoringPending) {
        this.isScoringPending = isScoringPending;
    }

    /**
     * Equality uses only the start and end times, so two segments with the same bounds but
     * different lyrics or scores are equal; hashCode hashes the same two fields to stay consistent
     * with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SongSegmentsInfo other = (SongSegmentsInfo) o;
        return other.mStartTime == mStartTime &&
                other.mEndTime == mEndTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStartTime, mEndTime);
    }

    @Override
    public String toString() {
        return "SongSegmentsInfo{" +
                "mLyrics='" + mLyrics + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mSegmentEndTime=" + mSegmentEndTime +
                ", mCurrentTime=" + mCurrentTime +
                ", mType=" + mType +
                ", isGapSegment=" + isGapSegment +
                ", highlightedNotes=" + highlightedNotes +
                ", parentSegment=" + parentSegment +
                ", isSelected=" + isSelected +
                ", segmentWeight=" + segmentWeight +
                ", segmentScore=" + segmentScore +
                ", bestSegmentScore=" + bestSegmentScore +
                ", lessonModuleId='" + lessonModuleId + '\'' +
                ", index=" + index +
                ", isScoringPending=" + isScoringPending +
                '}';
    }

    /**
     * Shorter text form holding only the lyrics, index and type.
     */
    public String toStringForCheck() {
        return "SongSegmentsInfo{" +
                "mLyrics='" + mLyrics + '\'' +
                ", index=" + index +
                ", mType=" + mType +
                '}';
    }

    /**
     * Creator that Android uses to rebuild segments, and arrays of them, from a Parcel.
     */
    public static final Creator<SongSegmentsInfo> CREATOR = new Creator<SongSegmentsInfo>() {
        @Override
        public SongSegmentsInfo createFromParcel(Parcel in) {
            return new SongSegmentsInfo(in);
        }

        @Override
        public SongSegmentsInfo[] newArray(int size) {
            return new SongSegmentsInfo[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. Booleans travel as a byte, where non-zero means true.
     */
    public SongSegmentsInfo(Parcel in) {
        mLyrics = in.readString();
        mStartTime = in.readFloat();
        mEndTime = in.readFloat();
        mSegmentEndTime = in.readFloat();
        mCurrentTime = in.readFloat();
        mType = in.readInt();
        isGapSegment = in.readByte() != 0;
        parentSegment = in.readParcelable(SongSegmentsInfo.class.getClassLoader());
        segmentScore = in.readFloat();
        bestSegmentScore = in.readFloat();
        index = in.readInt();
        isScoringPending = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLyrics);
        dest.writeFloat(mStartTime);
        dest.writeFloat(mEndTime);
        dest.writeFloat(mSegmentEndTime);
        dest.writeFloat(mCurrentTime);
        dest.writeInt(mType);
        dest.writeByte((byte) (isGapSegment ? 1 : 0));
        // Writes the parent as a nested Parcelable, so a chain of parents is written in full; a
        // null parent is written and read back as null.
        dest.writeParcelable(parentSegment, flags);
        dest.writeFloat(segmentScore);
        dest.writeFloat(bestSegmentScore);
        dest.writeInt(index);
        dest.writeByte((byte) (isScoringPending ? 1 : 0));
    }
}
