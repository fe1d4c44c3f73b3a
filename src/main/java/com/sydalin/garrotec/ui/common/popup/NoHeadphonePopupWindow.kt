/*
 * Popup shown over the practice screen in which one clickable area resumes practice, another moves
 * on to the next lesson, and the image view closes it. The constructor only sets a size, so the
 * caller must supply the content view, assign binding and activityHolder, and register this object
 * as the click listener. onClick reads binding with !! and does nothing useful without the holder.
 * Moving on reads the shared lesson list and index kept on PracticeActivity, opens the screen
 * matching the next lesson's type and, in most branches, finishes the practice activity.
 */
package com.sydalin.garrotec.ui.common.popup

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentManager
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.LayoutNoHeadphonePopupWindowBinding
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.practice.LessonsChecklistActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeFragment
import java.io.Serializable
import timber.log.Timber

class NoHeadphonePopupWindow : PopupWindow, View.OnClickListener {
    /**
     * Unset until the caller assigns it; any click before that throws on the !! reads in onClick.
     */
    var binding: LayoutNoHeadphonePopupWindowBinding? = null
    var activityHolder: ScoringNotEnabledAction? = null
    var fragmentManager: FragmentManager? = null

    /** The practice screen behind the popup, once the caller has set the holder. */
    val activity: PracticeActivity?
        get() = activityHolder?.activity


    /**
     * Only the width and height are fixed here; no content view is attached.
     */
    constructor(requestedScreenWidth: Int, requestedScreenHeight: Int) : super(
        requestedScreenWidth,
        requestedScreenHeight
    )


    override fun onClick(view: View) {
        val viewId = view.id
        // The timer is restarted even without a holder, but the headphone check is marked done and
        // the popup closed only when a holder is set.
        if (viewId == binding!!.linearLayout2.id) {
            PracticeFragment.setTimerRunning(true)
            if (null != activityHolder) {
                activityHolder!!.activity.setHeadphoneCheckDone(true)
                dismiss()
            }
        } else if (viewId == binding!!.imageView.id) {
            dismiss()
        } else if (viewId == binding!!.linearLayout1.id) {
            activityHolder?.let { holder ->
                val scoringEnabled = PracticeActivity.scoringEnabled
                val activity = holder.activity
                val lessonRows = PracticeActivity.lessonRows
                // Next lesson index: with currentLessonIndex 2 this is 3, which opens row 3 when
                // there are 4 rows but just finishes the practice activity when there are only 3.
                val currentLessonIndex = PracticeActivity.currentLessonIndex + 1
                if (currentLessonIndex < lessonRows.size) {
                    val lesson = lessonRows[currentLessonIndex].lesson
                    if (lesson != null) {
                        val lessonType = lesson.lessonType
                        // The lesson type string picks the destination; any type not matched below
                        // falls through to the generic lesson intent.
                        if (lessonType == "video") {
                            val intent =
                                Utils.createVideoIntent(activity,
                                    lesson.extraInfo,
                                    lesson.moduleId,
                                    lesson.lessonId,
                                    0,
                                    lessonRows,
                                    currentLessonIndex)
                            activity.startActivity(intent)
                            activity.finish()
                        } else if (lessonType == "quiz") {
                            val intent =
                                Utils.createQuizIntent(activity,
                                    lesson.extraInfo,
                                    lesson.moduleId,
                                    lesson.lessonId,
                                    "QuizModuleActivty_QUIZ_TYPE_LESSON",
                                    lessonRows,
                                    currentLessonIndex)
                            activity.startActivity(intent)
                            activity.finish()
                        } else if (lessonType == "checklist") {
                            // Checklist lessons must carry a non-null checkList, or the !! throws
                            // here.
                            LessonsChecklistActivity.start(
                                activity,
                                lesson.checkList!!,
                                lessonRows,
                                lesson.title,
                                currentLessonIndex,
                            )
                            // Applied straight after starting the next screen so the fade covers
                            // that transition.
                            activity.overridePendingTransition(
                                R.anim.fade_in_2,
                                android.R.anim.fade_out)
                            activity.finish()
                        } else if (lessonType == "breath_monitor") {
                            // Unlike the other branches, this one does not finish the practice
                            // activity, so it stays in the back stack.
                            AlraVanActivity.launch(activity,
                                lessonRows,
                                currentLessonIndex,
                                activity.pitchEnabled)
                        } else if (lessonType == "concept_image" || lessonType == "concept_video") {
                            // Concept cards go to the media loader with the lesson itself and the
                            // whole list; the cast requires lessonRows to be a Serializable list
                            // at run time.
                            val intent = Intent(activity, MediaLoaderActivity::class.java)
                            intent.putExtra("concept_card_content", lesson)
                            intent.putExtra("course_lesson_list", lessonRows as Serializable)
                            intent.putExtra("current_selected_lesson_position", currentLessonIndex)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(
                                R.anim.fade_in_2,
                                android.R.anim.fade_out)
                            activity.finish()
                        } else if (lessonType == "self_reflection") {
                            Timber.d("LESSON_TYPE :=> LESSON_TYPE_SELF_REFLECTION")
                            Utils.openSelfReflection(activity,
                                lesson.extraInfo,
                                lesson.moduleId,
                                lesson.lessonId,
                                lessonRows,
                                currentLessonIndex)
                            activity.finish()
                        } else {
                            // Other lesson types also carry flags and pitchEnabled, and the
                            // warm-up flag of the current activity is forwarded as an extra.
                            val intent = Utils.createLessonIntent(activity,
                                lesson.lessonId,
                                lesson.moduleId,
                                lesson.extraInfo,
                                lesson.flags,
                                lessonRows,
                                currentLessonIndex,
                                activity.pitchEnabled)
                            intent.putExtra("is_from_warm_up", activity.isFromWarmUp)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    } else {
                        // A null lesson row ends practice without opening anything.
                        activity.finish()
                    }
                } else {
                    // Past the last row, practice simply ends.
                    activity.finish()
                }
            }
        }
    }

    interface ScoringNotEnabledAction {
        val activity: PracticeActivity
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
