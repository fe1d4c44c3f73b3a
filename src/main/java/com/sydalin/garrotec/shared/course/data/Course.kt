package com.sydalin.garrotec.shared.course.data

class Course(
    val id: String
) : Comparable<Course> {

    /**
     * Reading title before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    var subtitle: String? = null
    var courseType: CourseType? = null
    var tags: Array<String>? = null
    var imageUrl: String? = null
    var description: String? = null
    var author: String? = null
    var category: String? = null
    var completedLessons: Int = 0
    var totalLessons: Int = 0
    var iconUrl: String? = null
    var level: String? = null
    var position: Int = 0
    var prerequisites: List<String>? = null
    var rank: Int = 0
    var keywords: Set<String>? = null
    var language: String? = null
    var coverUrl: String? = null
    var videoUrl: String? = null
    var price: Int? = null
    /** The store's price with its currency symbol, e.g. "₹499.0", once billing has answered. */
    var priceText: String? = null
    var discount: Int? = null
    var featured: Boolean? = null

    // What the course table and the course payloads hold beside the fields above.
    var sectionId: String? = null
    var artists: String? = null
    var minAppVersion: Int = 0
    var maxAppVersion: Int = 0
    var modules: Array<String>? = null
    var numAudioLessons: Int = 0
    var thumbnailUrl: String? = null
    var objectives: List<String>? = null
    var courseTeaserVideoUrl: String? = null
    var googlePlayProduct: String? = null
    var appleProduct: String? = null
    var garrotecPremiumDays: Int? = null
    var discountPercentage: Int? = null
    var userOwned: Boolean? = null
    var isCompleted: Boolean? = null
    /** When the course was created, in seconds; 0.0 while unknown. */
    var createdAt: Double = 0.0

    /** The title the tiles show; empty while no title is set. */
    fun displayTitle(): String = if (::title.isInitialized) title else ""

    enum class CourseType {
        PRACTICE_COURSE,
        SELF_PACED_COURSE
    }


    /**
     * Orders ascending by rank alone, so courses with different ids but equal rank compare as 0.
     */
    override fun compareTo(course: Course): Int {
        return rank - course.rank
    }

    /**
     * Only id decides equality and hash, so changing other fields leaves a course's place in
     * hash-based collections unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return if (other is Course) {
            this.id == other.id
        } else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }


    override fun toString(): String {
        return "Course(id=$id)"
    }

    companion object
}
