/*
 * Holds one lesson's content settings, progress figures and display flags as mutable properties,
 * as a CourseNavigationElement whose init sets elementType to 3. Read-only properties such as id,
 * type, analyticsTitle and parentCourseId only forward to lessonId, lessonType, title and
 * courseId, so writes must go to those backing fields. Two setter functions turn comma-separated
 * strings into collections: setBackingTrackStrings fills backingTrackTypes and setVitalsString
 * fills vitalsStrings. Those string fields are @JvmField vars, so assigning them directly stores
 * the text without rebuilding the derived collection.
 */
package com.sydalin.garrotec.legacy.internal

import java.util.regex.Pattern

open class Lesson : CourseNavigationElement() {
    init {
        // navigation element type of a lesson
        elementType = 3
    }

    /**
     * Backs both id and getMediaId, so changing it also changes the key used for media rows.
     */
    var lessonId: String? = null

    val id: String?
        get() = lessonId

    var moduleId: String? = null

    /** A super lesson opens practice with the is_super_lesson flag. */
    var isSuperLesson: Boolean = false

    /** The course the lesson belongs to, where the loader knows it. */
    var courseId: String? = null

    /**
     * Read-only view of lessonType; assign lessonType to change it.
     */
    val type: String?
        get() = lessonType

    val analyticsTitle: String?
        get() = title

    /**
     * Same value as courseId; there is no separate parent field behind it.
     */
    val parentCourseId: String?
        get() = courseId

    /** The lesson's number in its module, counted from 1. */
    val lessonNumber: Int
        get() = index + 1

    var title: String? = null

    var description: String? = null

    var laya: String? = null

    var raga: String? = null

    var tala: String? = null

    var bpm: Int = 0

    var beatsPerMeasure: Int = 4

    /**
     * Zero means unlocked according to isUnlocked; any other value counts as locked.
     */
    var contentLock: Int = 0

    var mediaContent: Any? = null

    var shrutiIdsString: String? = null

    var shrutiIds: Array<String>? = null

    /** The shrutis the lesson supports, by name. */
    fun getShrutis(): Array<String>? = shrutiIds

    var parentShrutisString: String? = null

    var parentShrutiIds: Array<String>? = null

    var mediasString: String? = null

    var mediaStrings: Array<String>? = null

    /**
     * The lesson's media, cached together with the lesson.
     */
    var medias: List<Media>? = null

    var avgScore: Double =0.0

    var numTimes: Int =0

    var lastAttempted: Long = 0

    var lessonType: String? = null
    var imageUrl: String? = null
    var thumbnailUrl: String? = null
    var subtitle: String? = null
    var level: Int = 0
    var duration: Int = 0

    var youtubeUrl: String? = null

    var isWarmup: Boolean = false

    @JvmField
    var vitalsString: String? = null

    var vitalsStrings: Array<String>? = null

    /**
     * Starts at -1 until a stage is assigned.
     */
    var milestoneStage:Float = -1f

    var maleParentShruti:String? = null

    var femaleParentShruti:String? = null

    @JvmField
    var backingTrackStrings: String? = null
    /**
     * Always replaces backingTrackTypes with a new list, even for null, which leaves it empty.
     * Pattern.split drops trailing empty pieces but keeps leading and inner ones: " a, b ,c" gives
     * [a, b, c], "a,,b," gives [a, "", b], and an empty string gives a single empty entry.
     */
    fun setBackingTrackStrings(trackIds: String?) {
        this.backingTrackStrings = trackIds
        // Split by comma and trim whitespace
        backingTrackTypes = ArrayList<String?>()
        if (trackIds != null) {
            val trackTypesSplit = Pattern.compile(",").split(trackIds)
            for (type in trackTypesSplit) {
                // Strips spaces and every character at or below ' ' from both ends, as String.trim
                // does.
                backingTrackTypes!!.add(type.trim { it <= ' ' })
            }
        }
    }

    /**
     * Stays null until setBackingTrackStrings first runs.
     */
    var backingTrackTypes: ArrayList<String?>? = null

    var starsEarned : Int = 0

    var lessonSource : String? = null

    var tags : String? = null

    var values : List<Double?>?=null

    var flagged = false

    private var skipped = false

    /** The journey step's id for this lesson (its step entry, not the lesson id). */
    private var stepUid: String? = null

    private var targetSong = false

    private var playable = false

    fun isSkipped(): Boolean = skipped

    /** Media rows are keyed by the lesson id. */
    fun getMediaId(): String? = lessonId

    fun setSkipped(skipped: Boolean) {
        this.skipped = skipped
    }

    fun getUid(): String? = stepUid

    fun setUid(uid: String?) {
        stepUid = uid
    }

    /** A step's target song, listed after its exercises. */
    fun isTargetSong(): Boolean = targetSong

    fun setTargetSong(targetSong: Boolean) {
        this.targetSong = targetSong
    }

    /** The card's star rating: the stars earned on the lesson. */
    fun getRating(): Float = starsEarned.toFloat()

    /** A lesson without a content lock is open to everyone. */
    fun isUnlocked(): Boolean = contentLock == 0

    /** A row that plays the step's audio instead of opening a lesson. */
    fun isPlayable(): Boolean = playable

    fun setPlayable(playable: Boolean) {
        this.playable = playable
    }


    // STATIC CONSTANTS

    companion object {
        /**
         * Lists 16 type names; the three YouTube types checked by isYoutubeSingalong are not among
         * them.
         */
        val lessonTypes = arrayOf<String?>(
            "exercise",
            "singalong",

            "exercise_meter",
            "singalong_meter",
            "singalong_song_meter",

            "singalong_song",
            "song",
            "singafter",

            "song_meter",
            "singafter_meter",
            "singafter_meter_minus",
            "video",
            "quiz",
            "self_reflection",
            "breath_monitor",
            "checklist"
        )


        /**
         * Compares exact, case-sensitive strings, so "Singalong_youtube" or a value with
         * surrounding spaces returns false; null also returns false.
         */
        fun isYoutubeSingalong(lessonType: String?): Boolean {
            if (lessonType == null)
                return false
            return (lessonType == "singalong_youtube"
                    || lessonType == "youtube_singalong_full"
                    || lessonType == "youtube_singalong_timestamped"
                    )
        }
    }

    /**
     * A null argument leaves vitalsStrings as it was, unlike setBackingTrackStrings, which resets
     * its list. For example, "a, b ,," splits to [a, " b ", "", ""], loses the trailing empties
     * and is trimmed to [a, b].
     */
    fun setVitalsString(vitalsString:String?){
        this.vitalsString = vitalsString
        if(vitalsString!=null){
            // Kotlin's regex split keeps trailing empty pieces, which dropLastWhile then removes.
            vitalsStrings = vitalsString.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray<String>()
            // Trimming runs after the empty check and writes back into the same array, so a
            // trailing piece of only spaces survives: "a, " ends as [a, ""].
            vitalsStrings?.forEachIndexed { index, s ->
                vitalsStrings!![index] = s.trim { it <= ' ' }
            }
        }
    }


    /**
     * Final, so subclasses cannot change it. Several entries are fixed text, not fields.
     * stepLessonId, parentCourseId, parentCourseName and songTags always print 'null'.
     * parentModule, isTarget and starsEarned always print null, false and 0, whatever the object
     * holds.
     */
    final override fun toString(): String {
        return "Lesson{" +
            "id='" + lessonId + '\'' +
            ", stepLessonId='null'" +
            ", parentModuleId='" + moduleId + '\'' +
            ", parentCourseId='null'" +
            ", parentCourseName='null'" +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", laya='" + laya + '\'' +
            ", raga='" + raga + '\'' +
            ", tala='" + tala + '\'' +
            ", bpm=" + bpm +
            ", mediaContent=" + mediaContent +
            ", shrutiIdsString='" + shrutiIdsString + '\'' +
            ", shrutiIdsIdsArr=" + shrutiIds.contentToString() +
            ", parentShrutisString='" + parentShrutisString + '\'' +
            ", parentShrutisIdsArr=" + parentShrutiIds.contentToString() +
            ", mediasString='" + mediasString + '\'' +
            ", mediasStringArr=" + mediaStrings.contentToString() +
            ", avgScore=" + avgScore +
            ", numTimes=" + numTimes +
            ", lastAttempted=" + lastAttempted +
            ", parentModule=null" +
            ", lessonType='" + lessonType + '\'' +
            ", youtubeUrl='" + youtubeUrl + '\'' +
            ", isWarmup=" + isWarmup +
            ", isTarget=false" +
            ", vitalsString='" + vitalsString + '\'' +
            ", vitalsStringArr=" + vitalsStrings.contentToString() +
            ", milestoneStage=" + milestoneStage +
            ", maleParentShruti='" + maleParentShruti + '\'' +
            ", femaleParentShruti='" + femaleParentShruti + '\'' +
            ", backingTrackStrings='" + backingTrackStrings + '\'' +
            ", isSkipped=" + skipped +
            ", backingTrackTypes=" + backingTrackTypes +
            ", contentLock=" + contentLock +
            ", starsEarned=0" +
            ", lessonSource='" + lessonSource + '\'' +
            ", songTags='null'" +
            '}'
    }
}
