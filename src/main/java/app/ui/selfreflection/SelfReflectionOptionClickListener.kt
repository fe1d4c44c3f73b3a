/*
 * Handles clicks in a self-reflection quiz; choice fixes what each listener instance does. Choices
 * 1 to 3, and any value other than 0 (taken as the fourth option), store that option's text in the
 * fragment's selectedAnswer and highlight only that option. Choice 0 is continue: it records the
 * stored answer through analytics, a scheduled practice-info job, a local session save and a
 * remote PSDS save, then reports it to the fragment's listener. The option handlers must run first
 * for selectedAnswer to hold a picked option's text.
 */
package app.ui.selfreflection

import android.os.Bundle
import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.evernotejob.UpdatePracticeInfoJob
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionFragment
import com.sydalin.garrotec.ui.viewmodels.SavePsdSessionCallback
import com.sydalin.garrotec.ui.viewmodels.SavePsdToLocalDbCallback
import timber.log.Timber

class SelfReflectionOptionClickListener(
    private val fragment: SelfReflectionFragment,
    private val choice: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (choice) {
            0 -> {
                Timber.d("OPTION_CLICK :=> btContinue")
                // When the choice content isn't visible, a continue click does nothing beyond the
                // log line.
                if (fragment.getBinding().flChoiceContent.getVisibility() == View.VISIBLE) {
                    // Only an activated button records the answer. A visible but inactive button
                    // still reaches onAnswerChosen below.
                    if (fragment.getBinding().btContinue.isActivated()) {
                        // quizCount rises once per recorded answer, before any save starts.
                        fragment.viewModel.quizCount++
                        val quiz = fragment.quiz
                        val title = quiz.question
                        val type = quiz.selfReflectionType
                        val answer = fragment.selectedAnswer.toString()
                        val goal = GarrotecApplication.emptyTextSecondary
                        // Analytics receives the question, its self-reflection type, the answer
                        // text and the collection value under fixed keys.
                        val bundle = Bundle().apply {
                            putString("title", title)
                            putString("type", type)
                            putString("answer", answer)
                            putString("collection", goal)
                        }
                        AnalyticsUtils.sendAnalytics(
                            bundle,
                            "self_reflection_question_answered"
                        )
                        val viewModel = fragment.viewModel
                        // These ids are read from class-level state on SelfReflectionActivity, so
                        // they reflect whatever was last stored there, not anything held by this
                        // fragment.
                        val lessonId = SelfReflectionActivity.lessonId
                        val moduleId = SelfReflectionActivity.moduleId
                        val courseId = SelfReflectionActivity.courseId
                        val mediaId = SelfReflectionActivity.currentQuizId
                        val selectedAnswer = fragment.selectedAnswer.toString()
                        // The local record uses a lesson length of 0 and one loop. Unlike PsdsData
                        // below, it carries no media id or answer text.
                        val practiceSessionDetails = PractiseSessionDetails().apply {
                            lessonLenMS = 0
                            this.lessonId = lessonId
                            this.moduleId = moduleId
                            this.courseId = courseId
                            userId =
                                FirebaseUserAuth.getInstance().uid
                            isHeadphonesConnected =
                                Utils.isHeadphonesConnected(GarrotecApplication.instance!!)
                            timeStamp = System.currentTimeMillis()
                            lessonType = "self_reflection"
                            numLoops = 1
                        }
                        // The job is scheduled with the course, module and lesson ids before
                        // either save is started.
                        UpdatePracticeInfoJob.scheduleJob(
                            courseId,
                            moduleId,
                            lessonId
                        )
                        // The remote request mirrors the local record field by field and adds
                        // mediaId and the answer; userId sits on the request, not on psdsData.
                        val userPsdsBodyRequest = UserPsdsBodyRequest()
                        val psdsData = PsdsData()
                        psdsData.lessonLenMs = 0
                        psdsData.lessonId = lessonId
                        psdsData.moduleId = moduleId
                        psdsData.courseId = courseId
                        psdsData.mediaId = mediaId
                        psdsData.answer = selectedAnswer
                        userPsdsBodyRequest.userId =
                            FirebaseUserAuth.getInstance().uid
                        psdsData.isHeadphonesConnected =
                            Utils.isHeadphonesConnected(GarrotecApplication.instance!!)
                        // currentTimeMillis is read again here, so this timestamp can differ
                        // slightly from the local record's.
                        psdsData.timeStamp = System.currentTimeMillis()
                        psdsData.lessonType = "self_reflection"
                        psdsData.numLoops = 1
                        GarrotecApplication.crashlytics
                        psdsData.traditionId = GarrotecApplication.userGender
                        psdsData.isFullPracticeDone = true
                        userPsdsBodyRequest.psdData = psdsData
                        userPsdsBodyRequest.psdCategory = "self_reflection"
                        // isSaved is set before the local save and before the object goes to
                        // SavePsdSessionCallback, so both see it already true.
                        practiceSessionDetails.isSaved = true
                        // The local and remote saves are started back to back, each with its own
                        // callback object; the remote callback also receives the session details
                        // and the view model.
                        viewModel.appDataRepository.saveSession(
                            practiceSessionDetails,
                            SavePsdToLocalDbCallback()
                        )
                        UserPractiseDataRepositoryImpl.getInstance()
                            .saveUserPsds(
                                userPsdsBodyRequest,
                                SavePsdSessionCallback(practiceSessionDetails, viewModel)
                            )
                    }
                    // With a null listener nothing is reported. Otherwise it gets selectedAnswer
                    // as text, even when nothing was recorded above.
                    fragment.listener?.onAnswerChosen(fragment.selectedAnswer.toString())
                }
            }
            1 -> {
                Timber.d("OPTION_CLICK :=> CHOICE1")
                // Backgrounds are reset first so that only the newly picked option stays
                // highlighted.
                fragment.resetChoiceBackgrounds()
                // The option's current text becomes the answer that continue will later record and
                // report.
                fragment.selectedAnswer = fragment.choiceTextBinding?.let { binding ->
                    binding.tvChoice1?.text
                }.toString()
                fragment.choiceTextBinding?.let { binding ->
                    binding.textChoice1Layout?.setBackgroundResource(R.drawable.quiz_correct_background)
                }
                // updateSubmitButton(true) follows every option pick; the other option branches
                // repeat this reset, store, highlight sequence for their own views.
                fragment.updateSubmitButton(true)
            }
            2 -> {
                Timber.d("OPTION_CLICK :=> CHOICE2")
                fragment.resetChoiceBackgrounds()
                fragment.selectedAnswer = fragment.choiceTextBinding?.let { binding ->
                    binding.tvChoice2?.text
                }.toString()
                fragment.choiceTextBinding?.let { binding ->
                    binding.textChoice2Layout?.setBackgroundResource(R.drawable.quiz_correct_background)
                }
                fragment.updateSubmitButton(true)
            }
            3 -> {
                Timber.d("OPTION_CLICK :=> CHOICE3")
                fragment.resetChoiceBackgrounds()
                fragment.selectedAnswer = fragment.choiceTextBinding?.let { binding ->
                    binding.tvChoice3?.text
                }.toString()
                fragment.choiceTextBinding?.let { binding ->
                    binding.textChoice3Layout?.setBackgroundResource(R.drawable.quiz_correct_background)
                }
                fragment.updateSubmitButton(true)
            }
            else -> {
                // Reached by choice 4 and by any other value not matched above.
                Timber.d("OPTION_CLICK :=> CHOICE4")
                fragment.resetChoiceBackgrounds()
                fragment.selectedAnswer = fragment.choiceTextBinding?.let { binding ->
                    binding.tvChoice4?.text
                }.toString()
                fragment.choiceTextBinding?.let { binding ->
                    binding.textChoice4Layout?.setBackgroundResource(R.drawable.quiz_correct_background)
                }
                fragment.updateSubmitButton(true)
            }
        }
    }
}
