package com.sydalin.garrotec.ui.features.practice

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.R
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModel
import com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModelFactory
import timber.log.Timber

/**
 * The way into a lesson. Every screen that opens a lesson starts this activity with the lesson's
 * extras ("EvaluationActivityRect.LESSON_ID", "EvaluationActivityRect.ARG_MODULE_ID",
 * "EvaluationActivityRect.ARG_COURSE_ID", "practice_type", "course_lesson_list", ...). It starts
 * caching the lesson's media, tracks and pitch files in the background, then opens
 * [PracticeActivity] with the same extras; PracticeActivity finds the cached files and downloads
 * whatever is still missing.
 */
class PracticeOnBoardingActivity : AppCompatActivity() {

    private val lessonCacheViewModel: LessonCacheViewModel by viewModels {
        LessonCacheViewModelFactory(
            applicationContext,
            AppContainer.practiceRepository,
            AppContainer.activeCourseRepository,
            AppContainer.courseDetailsRepository
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openLesson(intent)
    }

    /** Callers start this with CLEAR_TOP and SINGLE_TOP, so a running instance gets the new lesson here. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openLesson(intent)
    }

    private fun openLesson(launch: Intent) {
        val lessonId = launch.getStringExtra("EvaluationActivityRect.LESSON_ID")
        val courseId = launch.getStringExtra("EvaluationActivityRect.ARG_COURSE_ID")
            ?: launch.getStringExtra("EvaluationActivityRect.ARG_MODULE_ID")
        val lessonName = launch.getStringExtra("lessoon_name") ?: launch.getStringExtra("step_title") ?: ""
        Timber.d("Opening lesson $lessonId of $courseId")

        if (lessonId != null) {
            AnalyticsUtils.mLessonName = lessonName
            lessonCacheViewModel.startDownloadFirstLessons(
                lessonId,
                courseId,
                GarrotecApplication.emptyTextSecondary,
                GarrotecApplication.practiceSource ?: "practice",
                null
            )
        }

        val practice = Intent(this, PracticeActivity::class.java)
        launch.extras?.let { practice.putExtras(it) }
        startActivity(practice)
        overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
        finish()
    }
}
