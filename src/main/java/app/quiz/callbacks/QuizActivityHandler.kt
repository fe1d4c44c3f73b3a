/*
 * Acts as one observer function for the quiz activity, with kind choosing what value it expects
 * and what it does. Kind 0 shows an error with a retry action, and kind 1 swaps in a fresh quiz
 * fragment for an id. Kinds 2 to 5 take integers, either storing them on the activity or
 * scheduling delayed work. Kind 6 opens the lesson after the current one in the activity's list
 * and finishes the activity. Any other kind finishes the activity on a non-null string. Each
 * branch casts value to its own type, so a mismatched value throws.
 */
package app.quiz.callbacks

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.carousel.DelayedActivityTask
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.internal.NextLessonData
import com.sydalin.garrotec.legacy.quizzes.quizactivity.ProgressPostRunnable
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.legacy.quizzes.quizactivity.RetryClickListener
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenFragment
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity
import java.io.Serializable

class QuizActivityHandler(private val activity: QuizActivty, private val kind: Int) : (Any?) -> Unit {

    public override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val errorMsg = value as String?
                if (errorMsg != null) {
                    // INVISIBLE hides the progress indicator but keeps its layout space while the
                    // retry snackbar is shown.
                    activity.setProgressVisibility(View.INVISIBLE)
                    ViewUtils.showRetrySnackbar(
                        activity.binding.root,
                        errorMsg,
                        activity.getString(R.string.snackbar_retry),
                        RetryClickListener()
                    )
                }
            }
            1 -> {
                val quizId = value as String?
                if (quizId != null) {
                    // A new fragment is built for every id received, carrying the id as its only
                    // string argument.
                    val retryQuizFragment = QuizScreenFragment()
                    val bundle = Bundle()
                    bundle.putString(
                        "QuizScreenFragment.ARG_QUIZ_ID",
                        quizId
                    )
                    retryQuizFragment.setArguments(bundle)
                    // The field is assigned just before the transaction, so the !! on it below
                    // cannot fail.
                    activity.quizFragment = retryQuizFragment
                    val quizFragmentTransaction: FragmentTransaction =
                        activity.supportFragmentManager.beginTransaction()
                    val enter = R.anim.slide_from_right
                    val exit = R.anim.no_anim
                    // The enter animation slides in from the right, while exit, pop-enter and
                    // pop-exit all use the same no_anim resource.
                    quizFragmentTransaction.setCustomAnimations(enter, exit, exit, exit)
                    activity.binding.fragmentHolder.visibility = View.VISIBLE
                    quizFragmentTransaction.replace(
                        R.id.fragmentHolder,
                        activity.quizFragment!!
                    )
                    // commit() applies the replacement later on the main thread, and it throws if
                    // the activity has already saved its state.
                    quizFragmentTransaction.commit()
                }
            }
            2 -> {
                // This cast is to a non-null Int, so a null value throws here, unlike in kinds 0,
                // 1 and 3.
                val finalScore = value as Int
                activity.maxProgress = finalScore
                // Handler() binds to the looper of the calling thread, so this kind must be
                // delivered on a looper thread; the task runs 100 ms later.
                Handler().postDelayed(
                    DelayedActivityTask(
                        activity,
                        10
                    ), 100
                )
            }
            3 -> {
                val finalScoreToShow = value as Int?
                if (finalScoreToShow != null) {
                    // A null score is ignored; otherwise the runnable is posted on the calling
                    // thread's looper, to run 100 ms later.
                    Handler().postDelayed(
                        ProgressPostRunnable(activity, finalScoreToShow),
                        100
                    )
                }
            }
            4 -> {
                activity.finalScore = value as Int
            }
            5 -> {
                activity.totalQuestions = value as Int
            }
            6 -> {
                val data = value as NextLessonData?
                val currentLessonPos: Int = activity.lessonPosition + 1
                if (currentLessonPos < activity.lessonList!!.size) {
                    val lesson = activity.lessonList!!
                        .get(currentLessonPos).lesson
                    // A list entry whose lesson is null opens nothing and leaves the activity
                    // running.
                    if (lesson != null) {
                        val lessonType = lesson.lessonType
                        // The lesson type picks the target. Video and quiz use Utils intent
                        // helpers, and the two concept types open MediaLoaderActivity. Any other
                        // type, including null, goes to the generic lesson intent.
                        if ("video" == lessonType) {
                            val lessonJson = lesson.extraInfo
                            val lessonData = activity.lessonList
                            val intent = Utils.getVideoIntent(
                                activity,
                                lessonJson,
                                lesson.moduleId,
                                lesson._id,
                                0,
                                lessonData,
                                currentLessonPos
                            )
                            activity.finish()
                            activity.startActivity(intent)
                        } else if (lessonType == "quiz") {
                            val lessonJson = lesson.extraInfo
                            val lessonData = activity.lessonList
                            val intent = Utils.getQuizIntent(
                                activity,
                                lessonJson,
                                lesson.moduleId,
                                lesson._id,
                                "QuizModuleActivty_QUIZ_TYPE_LESSON",
                                lessonData,
                                currentLessonPos
                            )
                            activity.finish()
                            activity.startActivity(intent)
                        } else if (lessonType == "concept_image" || lessonType == "concept_video") {
                            // Concept lessons pass the lesson object, the whole list and the next
                            // position as extras, instead of the extraInfo JSON.
                            val intent =
                                Intent(activity, MediaLoaderActivity::class.java)
                            intent.putExtra(
                                "concept_card_content",
                                lesson
                            )
                            intent.putExtra(
                                "course_lesson_list",
                                activity.lessonList as Serializable?
                            )
                            intent.putExtra(
                                "current_selected_lesson_position",
                                currentLessonPos
                            )
                            activity.startActivity(intent)
                            // overridePendingTransition follows startActivity so that it applies
                            // to this launch.
                            activity.overridePendingTransition(
                                R.anim.fade_in_2,
                                android.R.anim.fade_out
                            )
                            activity.finish()
                        } else {
                            val lessonJson = lesson.extraInfo
                            val lessonData = activity.lessonList
                            val intent = Utils.getLessonIntent(
                                activity,
                                lesson._id,
                                lesson.moduleId,
                                lessonJson,
                                0,
                                lessonData!!,
                                currentLessonPos
                            )
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }
                } else {
                    // Past the last lesson in the list, the activity simply closes.
                    activity.finish()
                }
            }
            else -> {
                // Any non-null string finishes the activity, whatever its content; null does
                // nothing.
                val s = value as String?
                if (s != null) {
                    activity.finish()
                }
            }
        }
    }
}
