/*
 * Models one timed song segment for a carousel and tracks how well the user practiced it. A
 * segment keeps start and end times, a type code, lyrics stored as the carousel item's text, and a
 * current and a best score. Those two scores feed the lyric color, the background color, the
 * practice status and the animation checks, all through the same score bands kept in the companion
 * object. The Parcel constructor and writeToParcel must read and write fields in the same order.
 */
package com.sydalin.riyazui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.sydalin.riyazui.R
import java.util.ArrayList
import java.util.Objects

/**
 * Keep stops shrinking tools from removing or renaming the class, so its names stay as written.
 */
@Keep
class SongSegmentsInfo : CarouselPicker.TextItem, Parcelable {

    override var text: String? = null

    /**
     * The JvmName annotations give Java callers accessors named getmStartTime and setmStartTime,
     * not getMStartTime and setMStartTime.
     */
    @get:JvmName("getmStartTime")
    @set:JvmName("setmStartTime")
    var mStartTime = 0f

    @get:JvmName("getmEndTime")
    @set:JvmName("setmEndTime")
    var mEndTime = 0f
    var segmentEndTime = 0f
    var currentTime = 0f

    @get:JvmName("getmType")
    var mType = 0
        private set

    var isGapSegment = false
    /**
     * Only copy and the Parcel code set this; writeToParcel writes the parent recursively.
     */
    var parentSegment: SongSegmentsInfo? = null
    var isSelected = false
    var seekBarSegmentWeight = 0f


    /**
     * Marks a gap segment; a gap segment with a negative score gets a transparent background.
     */
    constructor(isGapSegment: Boolean) {
        this.isGapSegment = isGapSegment
    }

    /**
     * This is a val, so the list reference never changes; addNoteCents appends to it, and copy and
     * the Parcel code do not carry it.
     */
    val noteCents: ArrayList<Float> = ArrayList()
    /**
     * Starts at NOT_PRACTICED_SCORE (-1) until a score is set; the band checks treat any value
     * below 0 as not practiced.
     */
    var segmentScore = NOT_PRACTICED_SCORE

    var bestSegmentScore = NOT_PRACTICED_SCORE

    var lessonModuleId: String? = null
    private var segmentIndex = 0
    var isCurrentlyTrackingForEval = false
    var isScoringPendingFlag = false

    /**
     * This property reads and writes isScoringPendingFlag directly, so both names refer to the
     * same value.
     */
    var isScoringPending: Boolean
        get() = isScoringPendingFlag
        set(value) {
            isScoringPendingFlag = value
        }

    fun addNoteCents(noteCentValue: Float) {
        noteCents.add(noteCentValue)
    }

    enum class PracticeStatus {
        NOT_PRACTICED,
        BAD,
        AVERAGE,
        GOOD
    }

    /**
     * Picks a background from the score bands. For example, 0.7 is at least 0.6 and below 0.8, so
     * it gets the average color. Any negative score gives transparent for a gap segment and the
     * plain pitch background otherwise.
     */
    fun getSegmentBackgroundColor(referenceScore: Float): Int {
        return when {
            referenceScore < 0 -> {
                if (isGapSegment) {
                    android.R.color.transparent
                } else {
                    R.color.pitch_background_color
                }
            }

            referenceScore < BAD_PRACTICE_PAR -> R.color.bad_practice_background
            referenceScore < AVERAGE_PRACTICE_PAR -> R.color.average_practice_background
            else -> R.color.good_practice_background
        }
    }

    /**
     * Uses the current score first. When that gives one of the two unpracticed colors, it falls
     * back to a faded color from the best score. For example, segmentScore -1 with
     * bestSegmentScore 0.85 gives the good faded color, and a best of -1 keeps the unpracticed
     * color.
     */
    fun getSegmentBackgroundColor(): Int {
        return when (val color = getSegmentBackgroundColor(segmentScore)) {
            android.R.color.transparent, R.color.pitch_background_color -> {
                when {
                    bestSegmentScore >= AVERAGE_PRACTICE_PAR -> R.color.good_practice_faded_background
                    bestSegmentScore >= BAD_PRACTICE_PAR -> R.color.average_practice_faded_background
                    bestSegmentScore >= NOT_PRACTICE_SCORE_PAR -> R.color.bad_practice_faded_background
                    else -> color
                }
            }

            else -> color
        }
    }

    /**
     * Builds a new object from the argument and ignores this instance. The copy shares the same
     * parentSegment reference. It leaves noteCents, isSelected, seekBarSegmentWeight and
     * lessonModuleId at their defaults.
     */
    fun copy(mSegmentsInfo: SongSegmentsInfo): SongSegmentsInfo {
        val copyOfSegInfo = SongSegmentsInfo()
        copyOfSegInfo.mLyrics = mSegmentsInfo.mLyrics
        copyOfSegInfo.mStartTime = mSegmentsInfo.mStartTime
        copyOfSegInfo.setIndex(mSegmentsInfo.index)
        copyOfSegInfo.mEndTime = mSegmentsInfo.mEndTime
        copyOfSegInfo.segmentEndTime = mSegmentsInfo.segmentEndTime
        copyOfSegInfo.currentTime = mSegmentsInfo.currentTime
        copyOfSegInfo.mType = mSegmentsInfo.mType
        copyOfSegInfo.isGapSegment = mSegmentsInfo.isGapSegment
        copyOfSegInfo.parentSegment = mSegmentsInfo.parentSegment
        copyOfSegInfo.segmentScore = mSegmentsInfo.segmentScore
        copyOfSegInfo.bestSegmentScore = mSegmentsInfo.bestSegmentScore
        copyOfSegInfo.isScoringPending = mSegmentsInfo.isScoringPending
        return copyOfSegInfo
    }

    override fun toString(): String {
        return "SongSegmentsInfo{" +
                "mLyrics='" + text + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mSegmentEndTime=" + segmentEndTime +
                ", mCurrentTime=" + currentTime +
                ", mType=" + mType +
                ", isGapSegment=" + isGapSegment +
                ", highlightedNotes=" + noteCents +
                ", parentSegment=" + parentSegment +
                ", isSelected=" + isSelected +
                ", segmentWeight=" + seekBarSegmentWeight +
                ", segmentScore=" + segmentScore +
                ", bestSegmentScore=" + bestSegmentScore +
                ", lessonModuleId='" + lessonModuleId + '\'' +
                ", index=" + segmentIndex +
                ", isScoringPending=" + isScoringPending +
                '}'
    }

    /**
     * A short form holding only lyrics, index and type, for when the full toString is too long.
     */
    fun toStringForCheck(): String {
        return "SongSegmentsInfo{" +
                "mLyrics='" + text + '\'' +
                ", index=" + segmentIndex +
                ", mType=" + mType +
                '}'
    }

    fun setIndex(index: Int) {
        this.segmentIndex = index
    }

    constructor()
    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from single
     * bytes, where any non-zero value means true.
     */
    protected constructor(`in`: Parcel) {
        text = `in`.readString()
        mStartTime = `in`.readFloat()
        mEndTime = `in`.readFloat()
        segmentEndTime = `in`.readFloat()
        currentTime = `in`.readFloat()
        mType = `in`.readInt()
        isGapSegment = `in`.readByte().toInt() != 0
        parentSegment = `in`.readParcelable(SongSegmentsInfo::class.java.classLoader)
        segmentScore = `in`.readFloat()
        bestSegmentScore = `in`.readFloat()
        setIndex(`in`.readInt())
        isScoringPending = `in`.readByte().toInt() != 0

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeFloat(mStartTime)
        dest.writeFloat(mEndTime)
        dest.writeFloat(segmentEndTime)
        dest.writeFloat(currentTime)
        dest.writeInt(mType)
        dest.writeByte(if (isGapSegment) 1.toByte() else 0.toByte())
        // This writes the whole parent chain, so a long chain makes the parcel larger.
        dest.writeParcelable(parentSegment, flags)
        dest.writeFloat(segmentScore)
        dest.writeFloat(bestSegmentScore)
        dest.writeInt(index)
        dest.writeByte(if (isScoringPending) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    override val index: Int
        get() = segmentIndex

    /**
     * Returns the best score only when the current score is exactly -1 and the best is at least 0.
     * For example, -1 and 0.7 gives 0.7, while 0.5 and 0.9 gives 0.5.
     */
    fun getSegmentScoreOrBest(): Float {
        return if (segmentScore == NOT_PRACTICED_SCORE && bestSegmentScore >= NOT_PRACTICE_SCORE_PAR) {
            bestSegmentScore
        } else segmentScore
    }

    /**
     * Returns the lower of the two scores when both are practiced, and otherwise the best score.
     * For example, 0.9 and 0.7 gives 0.7. With a current score of 0.5 and a best of -1, the
     * current 0.5 is kept.
     */
    val referenceScore: Float
        get() {
            var referenceScore = segmentScore
            if (referenceScore == NOT_PRACTICED_SCORE) {
                referenceScore = bestSegmentScore
            } else if (bestSegmentScore != NOT_PRACTICED_SCORE && bestSegmentScore <= referenceScore) {
                referenceScore = bestSegmentScore
            }
            return referenceScore
        }

    /**
     * Equality and hashCode use only the start and end times, so segments with the same timing are
     * equal whatever their lyrics, type or scores.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || SongSegmentsInfo::class.java != obj.javaClass) return false
        val that = obj as SongSegmentsInfo
        return that.mStartTime == mStartTime && that.mEndTime == mEndTime
    }

    override fun hashCode(): Int {
        return Objects.hash(mStartTime, mEndTime)
    }


    /**
     * This aliases the carousel text, so setting the lyrics also changes the text the carousel
     * shows.
     */
    @get:JvmName("getmLyrics")
    @set:JvmName("setmLyrics")
    var mLyrics: String?
        get() = text
        set(lyrics) {
            text = lyrics
        }

    /**
     * The getter always computes the color from getSegmentScoreOrBest, so a value set here is
     * passed to super but never returned by this getter. Scores below 0 keep the normal lyric
     * color.
     */
    override var color: Int
        get() {
        return when {
            getSegmentScoreOrBest() < NOT_PRACTICE_SCORE_PAR -> {
                R.color.lyrics_text_color
            }

            getSegmentScoreOrBest() < BAD_PRACTICE_PAR -> {
                R.color.bad_practice_background
            }

            getSegmentScoreOrBest() < AVERAGE_PRACTICE_PAR -> {
                R.color.average_practice_background
            }

            else -> {
                R.color.good_practice_background
            }
        }
    }

        set(color) {
        super.color = color
    }

    /**
     * Uses the same bands as color. For example, 0.6 is not below 0.6 but is below 0.8, so it is
     * AVERAGE.
     */
    val practiceStatus: PracticeStatus
        get() = when {
            getSegmentScoreOrBest() < NOT_PRACTICE_SCORE_PAR -> PracticeStatus.NOT_PRACTICED
            getSegmentScoreOrBest() < BAD_PRACTICE_PAR -> PracticeStatus.BAD
            getSegmentScoreOrBest() < AVERAGE_PRACTICE_PAR -> PracticeStatus.AVERAGE
            else -> PracticeStatus.GOOD
        }

    /**
     * True only for scores from 0 up to, but not including, 0.8, which means BAD or AVERAGE.
     */
    fun shouldAnimateForImprovement() =
        getSegmentScoreOrBest() >= NOT_PRACTICE_SCORE_PAR && getSegmentScoreOrBest() < AVERAGE_PRACTICE_PAR

    /**
     * True when the current score reaches a higher band than the best score. For example, best 0.5
     * and current 0.65 crosses into average, and best 0.7 and current 0.85 crosses into good. A
     * best below 0 always gives false.
     */
    fun shouldAnimateProgress(): Boolean {
        return when {
            bestSegmentScore < NOT_PRACTICE_SCORE_PAR -> false
            bestSegmentScore < BAD_PRACTICE_PAR && segmentScore >= BAD_PRACTICE_PAR -> true
            bestSegmentScore < AVERAGE_PRACTICE_PAR && segmentScore >= AVERAGE_PRACTICE_PAR -> true
            else -> false
        }
    }

    /**
     * Maps the type string to its int code. Null gives 1, the same value as TYPE_STUDENT_VOCAL,
     * and an unknown string gives -1.
     */
    fun setmType(type: String?) {
        when (type) {
            null -> mType = 1
            TYPE_TEACHER_VOCAL_INTERNAL -> mType = TYPE_TEACHER_VOCAL
            TYPE_COMMENTARY_INTERNAL -> mType = TYPE_COMMENTARY
            TYPE_STUDENT_VOCAL_INTERNAL -> mType = TYPE_STUDENT_VOCAL
            else -> mType = -1
        }
    }

    /**
     * Both ends are inclusive, so a time that equals one segment's end and the next segment's
     * start matches both segments.
     */
    fun isTimestampWithinSegment(currTime: Float): Boolean {
        return currTime >= mStartTime && currTime <= mEndTime
    }

    companion object {
        private const val TYPE_TEACHER_VOCAL_INTERNAL = "teacher_vocal"
        const val TYPE_TEACHER_VOCAL = 0
        const val TYPE_STUDENT_VOCAL_INTERNAL = "student_vocal"
        const val TYPE_STUDENT_VOCAL = 1
        const val TYPE_COMMENTARY_INTERNAL = "commentary"
        const val TYPE_COMMENTARY = 2

        //Practice score constants
        const val NOT_PRACTICED_SCORE = -1f
        const val NOT_PRACTICE_SCORE_PAR = 0.0f
        const val BAD_PRACTICE_PAR = 0.6f
        const val AVERAGE_PRACTICE_PAR = 0.8f

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SongSegmentsInfo?> =
            object : Parcelable.Creator<SongSegmentsInfo?> {
                override fun createFromParcel(`in`: Parcel): SongSegmentsInfo? {
                    return SongSegmentsInfo(`in`)
                }

                override fun newArray(size: Int): Array<SongSegmentsInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
