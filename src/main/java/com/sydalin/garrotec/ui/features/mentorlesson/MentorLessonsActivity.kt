/*
 * Shows the mentor lessons as a vertical list and opens the practice onboarding screen for a
 * tapped lesson. onCreate sets the layout, then wires up the list, the back button and two
 * LiveData observers from MentorLessonsViewModel. Every lessons emission replaces the list's
 * adapter with a new MentorLessonsAdapter, and the loading flag toggles a spinner. Taps come back
 * from the adapter through rowClickListener, which builds the launch intent.
 */
package com.sydalin.garrotec.ui.features.mentorlesson

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.viewmodels.mentor.MentorLessonsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MentorLessonsActivity : Hilt_MentorLessonsActivity() {
    private val viewModel: MentorLessonsViewModel by viewModels()
    /**
     * The shared exit-transition helper runs after super.finish(), so closing by the back button
     * or by any other path gets the same call.
     */
    override fun finish() {
        super.finish()
        com.sydalin.garrotec.legacy.utils.Utils.overrideExitTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mentor_lessons)
        setupLayout()
        setupBackButton()
        observeViewModel()
    }

    /**
     * Inside with(), findViewById is the RecyclerView's own lookup, which matches the view itself,
     * so the helper receives the app bar and this same list.
     */
    private fun setupLayout() = with(findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!) {
        layoutManager = LinearLayoutManager(
            this@MentorLessonsActivity, LinearLayoutManager.VERTICAL, false
        )
        MaterialDesignUtils.applyMaterialToolbarElevation(
            this@MentorLessonsActivity.findViewById<ConstraintLayout>(R.id.appbar)!!,
            this@MentorLessonsActivity,
            findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!
        )
    }

    private fun setupBackButton() = with(findViewById<ImageView>(R.id.btnBack)!!) {
        setOnClickListener {
            onBackPressed()
        }
    }

    private fun observeViewModel() = viewModel.run {
        // Each emission builds a fresh adapter. The list is cast, not copied, so the adapter works
        // on the very list instance the LiveData emitted.
        getLessons().observe(this@MentorLessonsActivity) {
            it.run {
                findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.adapter =
                    MentorLessonsAdapter(
                        this as MutableList<MentorLessonModel>,
                        rowClickListener
                    )
            }
        }
        loadingState.observe(this@MentorLessonsActivity) {
            // GONE hides the spinner without keeping its space in the layout.
            if (it) {
                findViewById<LottieAnimationView>(R.id.loadingPagesSpinner)!!.visibility =
                    View.VISIBLE
            } else {
                findViewById<LottieAnimationView>(R.id.loadingPagesSpinner)!!.visibility = View.GONE
            }
        }
    }

    /**
     * This is set when the activity is constructed, before onCreate starts the observers, so it is
     * ready when the first adapter is built.
     */
    val rowClickListener =
        object : MentorLessonsAdapter.RowClickListener {
            override fun onRowClick(model: MentorLessonModel) {
                // Lessons still processing show a badge in the list and ignore taps.
                if (!model.isProcessing) {
                    val intent =
                        Intent(this@MentorLessonsActivity, PracticeOnBoardingActivity::class.java)
                    intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                    intent.putExtra("EvaluationActivityRect.LESSON_ID", model.mentorLessonUid)
                    intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                    intent.putExtra("stars_earned", model.stars)
                    intent.putExtra("lessoon_name", model.title)
                    intent.putExtra("step_title", model.tagsText)
                    intent.putExtra(
                        "practice_type",
                        PracticeActivity.PracticeType.MENTOR_LESSON.ordinal
                    )
                    startActivity(intent)
                    // This is called right after startActivity so the fade_in_2 and no_anim
                    // animations apply to this launch.
                    overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                }
            }
        }
}
