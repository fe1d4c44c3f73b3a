/*
 * Serves as a three-argument callback whose meaning depends on kind, with target and argument
 * holding what that kind needs. Kind 0 hands an undelivered channel element to its handler
 * function, using the coroutine context from the third argument. Kind 1 records a tap on a
 * self-paced course: it sets application-wide values, looks up the course's artist, logs an
 * analytics event and then calls the tap callback. Other kinds treat the arguments as a shruti
 * change, logging it, saving the new shruti to the practice settings and broadcasting the update.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package courses.tab

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.course.repo.SelfPacedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel

import io.github.aakira.napier.Napier

import kotlin.Unit
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.internal.callUndeliveredElement

/**
 * Three-argument callbacks: 0 passes an undelivered channel element to its handler,
 * 1 handles a tap on a self-paced course, otherwise handles a shruti change.
 */
class CourseSelectionAction(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        if (kind == 0) {
            val context = p3 as CoroutineContext
            (target as (Any?) -> Unit).callUndeliveredElement(argument, context)
            return
        }
        if (kind == 1) {
            // Here the arguments are course id, title and an optional third string, passed on to
            // onTap unchanged.
            val onTap = argument as (String, String, String?) -> Unit
            val courseId = p1 as String
            val title = p2 as String
            GarrotecApplication.emptyTextSecondary = title
            GarrotecApplication.userEmailText = "courses"
            GarrotecApplication.referrerText = "courses"
            SelfPacedCoursesRepositoryImpl.getInstance()
            val localStorage = CoursesLocalStorageRepositoryImpl.getInstance()
            // A failed lookup, or no matching row, leaves the artist null; toString then logs it
            // as the text null.
            val artistName: String? = try {
                try {
                    localStorage.database.courseQueries.getArtistById(courseId).executeAsOneOrNull()?.artists
                } catch (e: Exception) {
                    Napier.e(e.message.toString())
                    null
                }
            } catch (e: Throwable) {
                null
            }
            val bundle = CustomBundle()
            bundle.putString("partner_course_name", title)
            bundle.putString("artist_name", artistName.toString())
            AnalyticsUtils.logEvent(bundle, "self_paced_courses_clicked")
            onTap(courseId, title, p3 as String?)
            return
        }
        val context = target as Context
        val model = argument as PracticeViewModel
        val shruti = p1 as String?
        val existingValue = p2 as String?
        val newValue = p3 as String?
        if (shruti != null && existingValue != null) {
            val bundle = Bundle()
            bundle.putString("existing_value", existingValue)
            bundle.putString("new_value", newValue)
            com.sydalin.garrotec.legacy.utils.AnalyticsUtils.sendAnalytics(bundle, "shruti_changed")
        }
        // The settings update and local broadcast run whenever a shruti is given, even when there
        // is no previous value and nothing was logged.
        if (shruti != null) {
            model.updateSettings("settings", null, shruti, null, null, null)
            val intent = Intent().apply {
                action = "on_received_nsp_shruti_updated_broadcast"
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
