package app.carousel

import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty

/**
 * A task posted to run after the current layout or binding pass; kind selects what it does with
 * target: 0 lays the carousel out again for its new bounds, 10 applies the quiz activity's stored
 * progress maximum.
 */
class DelayedActivityTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as RecyclerView.LayoutManager).requestLayout()
            10 -> (target as QuizActivty).setProgressMax(target.maxProgress)
        }
    }
}
