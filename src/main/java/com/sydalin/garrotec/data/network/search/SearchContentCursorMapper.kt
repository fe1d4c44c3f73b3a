/*
 * toSearchCursor walks six result kinds in a fixed order: topics, courses, modules, lessons,
 * mentor lessons, then songs. For each kind it first fills the cursor's typed list with app
 * models, then appends display rows through addRows, so the order of those calls is the order of
 * the rows. myLibraryCursor does not use a server answer; it builds course rows from the cached
 * active and completed course repositories and filters them by title. Both methods start from a
 * fresh SearchResult.createCursor and set the query first, and the object keeps no state between
 * calls.
 */
package com.sydalin.garrotec.data.network.search

import com.sydalin.garrotec.domain.model.MusicInterestModel
import com.sydalin.garrotec.domain.model.SearchCursor
import com.sydalin.garrotec.domain.model.SearchResult
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.shared.userProgress.activeCourses.ActiveCoursesRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.completedCourses.CompletedCoursesRepositoryImpl

/**
 * Turns the search server's answer into the SearchCursor the search lists show: the rows, in the
 * column order of SearchResult.createCursor, and beside them the objects a tapped row opens. Each
 * kind shows its first [SHOWN] results, then a "see_all" row whose id names the kind for the
 * see-all screen.
 */
object SearchContentCursorMapper {

    /**
     * Rows shown per limited kind before its see-all row. With 5 courses, addRows adds 3 course
     * rows and one see-all row. With exactly 3 courses it adds the 3 rows and no see-all row.
     */
    private const val SHOWN = 3

    fun toSearchCursor(query: String, response: SearchContentNetworkResponse?): SearchCursor {
        val cursor = SearchResult.createCursor()
        cursor.query = query
        // A null answer yields a cursor holding only the query: no rows are added and the typed
        // lists stay as createCursor left them.
        if (response == null) return cursor
        // A kind absent from the answer becomes an empty list, so it adds neither models nor rows.
        val topics = response.topics.orEmpty()
        cursor.musicInterests = topics.map {
            MusicInterestModel(it.uid, it.title, it.thumbnailUrl, tagConnectionsCount = it.countOfContent, contentType = it.contentType)
        }
        // Topics pass no see-all id, so every topic becomes a row and no see-all row follows.
        addRows(cursor, topics, "topic", null, "Topics")
        val courses = response.courses.orEmpty()
        cursor.courses = courses.map { entity ->
            Course().apply {
                id = entity.uid
                title = entity.title
                subtitle = entity.subtitle
                thumbnailUrl = entity.thumbnailUrl
                overlayUrl = entity.overlayUrl
            }
        }
        addRows(cursor, courses, "course", "all_courses", "Courses")
        val modules = response.modules.orEmpty()
        cursor.modules = modules.map { entity ->
            Module().apply {
                moduleId = entity.uid
                title = entity.title
                // A module's parent course falls back to parentId when parentCourseUid is absent.
                // Lessons below keep the two apart, reading parentCourseUid as the course and
                // parentId as the module.
                parentCourseId = entity.parentCourseUid ?: entity.parentId
                bannerUrl = entity.thumbnailUrl
                isPremium = entity.teachersCatalog
            }
        }
        addRows(cursor, modules, "module", "all_modules", "Modules")
        val lessons = response.lessons.orEmpty()
        cursor.lessons = lessons.map { entity ->
            Lesson().apply {
                lessonId = entity.uid
                title = entity.title
                courseId = entity.parentCourseUid
                moduleId = entity.parentId
            }
        }
        addRows(cursor, lessons, "lesson", "all_lessons", "Lessons")
        val mentorLessons = response.mentorLessons.orEmpty()
        cursor.mentorLessons = mentorLessons.map { entity ->
            MentorLessonModel(entity.uid, entity.title, null, mentorId = entity.parentId).apply {
                thumbnailUrl = entity.thumbnailUrl
                overlayUrl = entity.overlayUrl
            }
        }
        addRows(cursor, mentorLessons, "mentor_lesson", "all_mentor_lessons", "Mentor Lessons")
        val songs = response.byocSongs.orEmpty()
        // Order and similarity are fixed at zero and primaryTag is empty. Tag titles are joined
        // with ", " after null titles are dropped, so tags "A", null, "B" give "A, B".
        cursor.songs = songs.map { entity ->
            SongModel(
                contentId = entity.uid, songId = entity.uid, title = entity.title,
                contentType = entity.contentType.orEmpty(), order = 0, thumbnailUrl = entity.thumbnailUrl.orEmpty(),
                primaryTag = "", similarity = 0.0, overlayUrl = entity.overlayUrl, shareUrl = null,
                tagsString = entity.tagList.orEmpty().mapNotNull { tag -> tag.tagTitle }.joinToString(", "),
                hasCourseTypeVariant = entity.hasCourseTypeVariant
            )
        }
        // Like topics, songs pass no see-all id, so every song is listed.
        addRows(cursor, songs, "byoc", null, "Songs")
        return cursor
    }

    /** The user's own courses (practised, self-paced and completed) whose title holds the query. */
    fun myLibraryCursor(query: String): SearchCursor {
        val cursor = SearchResult.createCursor()
        cursor.query = query
        val active = ActiveCoursesRepositoryImpl.getInstance()
        // Practice courses come first, then self-paced ones, then completed ones. That order
        // decides which copy distinctBy keeps below.
        val userCourses = (active.getCachedPracticeCourses() + active.getCachedSelfPacedCourses()).map {
            Course().apply { id = it.courseId; title = it.title; thumbnailUrl = it.thumbnailUrl }
        } + CompletedCoursesRepositoryImpl.getInstance().getCachedCourses().map {
            Course().apply { id = it.courseId; title = it.title; thumbnailUrl = it.thumbnailUrl }
        }
        // The title match ignores case, and an empty query matches every title because every
        // string contains "". distinctBy keeps the first entry for each id, so a course cached
        // both as practised and as completed is listed once, as its practice entry.
        cursor.courses = userCourses.filter { it.title.orEmpty().contains(query, ignoreCase = true) }
            .distinctBy { it.id }
        // Rows follow the filtered list one to one, and each is typed "course" with the course's
        // own id in the parent slot.
        cursor.courses.forEach { course ->
            SearchResult(course.id, course.title.orEmpty(), course.thumbnailUrl.orEmpty(), "", "", "course", course.id, "", false.toString())
                .populateCursor(cursor)
        }
        return cursor
    }

    private fun addRows(cursor: SearchCursor, entities: List<SearchResultNetworkEntity>, type: String, seeAllId: String?, seeAllTitle: String) {
        // Kinds with a see-all id are cut to the first SHOWN entities. The rest stay reachable
        // only through the see-all screen.
        val shown = if (seeAllId == null) entities else entities.take(SHOWN)
        shown.forEach { entity ->
            SearchResult(
                entity.uid, entity.title, entity.thumbnailUrl.orEmpty(), entity.overlayUrl.orEmpty(),
                entity.subtitle ?: entity.parentTitle.orEmpty(), type,
                entity.parentCourseUid ?: entity.uid, entity.contentType.orEmpty(), entity.teachersCatalog.toString()
            ).populateCursor(cursor)
        }
        // The see-all row is added only when something was cut off, that is, when there are more
        // than SHOWN entities.
        if (seeAllId != null && entities.size > SHOWN) {
            // For "Courses" this gives the title "See all courses", the subtitle "Courses", the
            // type "see_all", and the id "all_courses" in both id slots.
            SearchResult(seeAllId, "See all ${seeAllTitle.lowercase()}", "", "", seeAllTitle, "see_all", seeAllId, "", false.toString())
                .populateCursor(cursor)
        }
    }
}
