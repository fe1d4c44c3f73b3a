/*
 * Handles two clicks on the quiz activity, picked by kind. Kind 0 acts like the back button. Any
 * other value zooms the large question image out with an animation chosen by screen orientation,
 * and ZoomOutAnimationListener handles the animation's events.
 */
package app.quiz.callbacks

import android.content.res.Configuration
import android.view.View
import android.view.animation.AnimationUtils
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.legacy.quizzes.quizactivity.ZoomOutAnimationListener

class QuizClickListener(private val activity: QuizActivty, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                var animation =
                    AnimationUtils.loadAnimation(activity, R.anim.zoom_out_quiz_img_land)
                // The landscape animation is the default. Only a known portrait orientation
                // switches it, so a square or undefined orientation keeps the landscape version.
                if (activity.resources != null && activity.resources.configuration != null && activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    animation = AnimationUtils.loadAnimation(activity, R.anim.zoom_out_quiz_img_port)
                }
                activity.binding.cvQuestionImageLarge.startAnimation(animation)
                animation.setAnimationListener(ZoomOutAnimationListener(activity))
            }
        }
    }
}
