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
    var discount: Int? = null
    var featured: Boolean? = null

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
