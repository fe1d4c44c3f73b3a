package com.sydalin.garrotec.domain.model.course

data class ModuleModel(
    val _id: String,
    val courseId: String,
    val title: String,
    val description: String?,
    val lessonIdsArr: Array<String>?
) {
    /**
     * Filled in separately; it is left out of equals, hashCode and copy.
     */
    var lessons: ArrayList<LessonModel>? = null

    // The module's id and its course's id under the names the course screens use.
    val moduleId: String get() = _id
    val parentId: String get() = courseId
}
