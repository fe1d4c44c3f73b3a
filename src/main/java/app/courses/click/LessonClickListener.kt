/*
 * Decides what a click on a lesson row does, based on the adapter's state. For a restricted
 * adapter that is not enrolled, rows from index 2 onward fill static fields on the partner course
 * sheet from the activity's course and then show that sheet. Otherwise the lesson opens only if
 * the global repository allows practice, and the premium sheet is shown instead when it does not.
 * Both sheets come from getInstance, and each is shown only when it is not already visible, which
 * keeps a single instance from being shown twice.
 */
package app.courses.click

import android.view.View
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.ui.common.bottomsheets.PartnerCourseBottomSheetDialogFragment
import com.sydalin.garrotec.ui.common.bottomsheets.PremiumBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.courses.adapters.ModulesAdapter
import timber.log.Timber

class LessonClickListener(
    private val adapter: ModulesAdapter,
    private val position: Int,
    private val lesson: LessonModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Lessons after the second one of a restricted, unenrolled course open the partner course sheet
        if (adapter.restricted && !adapter.enrolled && position > 1) {
            // Nothing happens when the adapter has no listener or the activity has no course
            // model.
            adapter.listener?.let {
                it.activity.courseModel?.let { course ->
                    if (!PartnerCourseBottomSheetDialogFragment.getInstance().isVisible) {
                        val fragmentManager =
                            it.activity.supportFragmentManager
                        // The static fields are written before show is called. A null artists
                        // value falls back to a fixed name, and a null price or thumbnail falls
                        // back to an empty string.
                        PartnerCourseBottomSheetDialogFragment.courseName = course.courseTitle
                        PartnerCourseBottomSheetDialogFragment.teacherName = course.artists ?: "Example Studio"
                        PartnerCourseBottomSheetDialogFragment.price = it.activity.price ?: ""
                        PartnerCourseBottomSheetDialogFragment.thumbnailUrl = course.thumbnailUrl ?: ""
                        // A destroyed fragment manager skips show entirely, and any exception
                        // thrown by show is logged instead of ending the click handler.
                        if (!fragmentManager.isDestroyed) {
                            try {
                                PartnerCourseBottomSheetDialogFragment.getInstance().show(
                                    fragmentManager,
                                    PartnerCourseBottomSheetDialogFragment.getInstance().tag
                                )
                            } catch (ex: Exception) {
                                Timber.e(ex.message.toString())
                            }
                        }
                        // The listener is assigned after the show attempt, and it runs even when
                        // show was skipped or threw.
                        PartnerCourseBottomSheetDialogFragment.getInstance().listener = it.activity
                    }
                }
            }

        } else {
            if (adapter.listener != null) {
                val canPractice = GlobalRepository.getInstance().canPractice()
                if (canPractice) {
                    // The index is the lesson's position in the activity's lesson list, matched by
                    // _id, and it is -1 when no entry matches. A null lessons list throws
                    // NullPointerException at the !!.
                    val index = adapter.listener?.activity?.lessons!!.indexOfFirst { item ->
                        item.lesson?._id == lesson._id
                    }
                    adapter.listener?.activity?.openLesson(
                        lesson,
                        index,
                        adapter.listener?.activity?.lessons!!
                    )
                } else {
                    if (!PremiumBottomSheetDialogFragment.getInstance().isVisible) {
                        // The !! throws if the listener's activity is null at this point.
                        PremiumBottomSheetDialogFragment.showSafely(adapter.listener?.activity?.supportFragmentManager!!)
                    }
                }
            }
        }
    }
}
