/*
 * Hosts the warm-up screen: it reads a filter mode from the launching intent and places a
 * WarmUpFragment built with that mode into fragmentHolder, or closes with a toast if no mode
 * arrived. When the fragment asks to open a lesson, the activity turns the warm-up lesson list
 * into practice rows and starts the practice screen with daily-bite and warm-up extras. Screen
 * entry and exit use slide transitions. The application-wide isWarmUpActive flag is raised on
 * resume and cleared on destroy, and several refresh flags are raised when the activity is
 * destroyed.
 */
package com.sydalin.garrotec.legacy.warmup

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.RowType

class WarmUpActivity : AbstractGarrotecActivity(), WarmUpFragment.ActivityListener {
    /**
     * While true, back presses are ignored; otherwise back resets the warm-up fragment rather than
     * closing the activity.
     */
    var isBackBlocked = false

    @BindView(R.id.fragmentHolder)
    lateinit var fragmentHolder: ViewGroup

    /**
     * Set only by showWarmUpFragment and dereferenced with !! in onBackPressed.
     */
    var fragment: WarmUpFragment? = null
    /**
     * Taken from the launching intent in onCreate, passed to the fragment, and forwarded to the
     * practice screen in openLesson.
     */
    var filterMode: String? = null

    override fun onWarmUpFinished() {
    }

    override fun onWarmUpExited() {
    }

    override fun openLesson(
        param: PractiseLessonParams,
        dailyBitePracticeContent: String,
        warmupLessonList: List<PractiseLessonParams>,
        startIndex: Int,
    ) {
        // One LESSON row is built per warm-up lesson, typed "warm_up" and carrying its course id
        // in extraInfo. Three lessons with startIndex 1 give a three-row list opened at the second
        // row.
        var listOfContent = arrayListOf<ModuleDataRow>()
        warmupLessonList.forEach { lesson ->
            val model = LessonModel(
                lesson.lessonId,
                lesson.moduleId,
                lesson.title,
                "",
                "warm_up",
                "",
                "",
                null,
                null,
                null
            ).apply { extraInfo = lesson.courseId }
            listOfContent.add(ModuleDataRow(RowType.LESSON, model, "", ""))
        }

        val intent = Utils.buildPracticeIntent(
            this,
            param.lessonId,
            param.moduleId,
            param.courseId,
            0,
            listOfContent,
            startIndex
        )
        // The extras added to buildPracticeIntent's intent mark the practice
        // as part of a daily bite started from warm-up, and carry the filter mode along.
        intent.putExtra("EvaluationActivityRect.ARG_IS_PART_DAILY_BITE", true)
        intent.putExtra("is_from_warm_up", true)
        intent.putExtra("EvaluationActivityRect.ARG_DAILY_BITE_CONTENT", dailyBitePracticeContent)
        intent.putExtra("EvaluationActivityRect.ARG_FILTER_MODE", filterMode)
        startActivity(intent)
    }

    override fun onError(errorMessage: String) {
    }

    /**
     * Every startActivityForResult call from this activity gets the slide-in transition.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        slideInTransition()
    }

    override fun slideInTransition() {
        overridePendingTransition(
            R.anim.slide_from_right,
            android.R.anim.fade_out
        )
    }

    override fun slideOutTransition() {
        overridePendingTransition(
            android.R.anim.fade_in,
            R.anim.slide_to_right
        )
    }

    fun showWarmUpFragment() {
        fragment = WarmUpFragment.newInstance(filterMode = filterMode)
        fragment?.let {
            supportFragmentManager.beginTransaction().replace(
                R.id.fragmentHolder,
                it
            ).commit()
        }
    }

    /**
     * The exit transition is set after super.finish so it applies to this activity closing.
     */
    override fun finish() {
        super.finish()
        slideOutTransition()
    }

    override fun onBackPressed() {
        if (isBackBlocked) {

        } else {
            fragment!!.resetWarmUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so its setup is in place before the base activity is
        // created.
        GarrotecApplication.setupActivity(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_warmup)
        // Binding must follow setContentView so fragmentHolder can be found in the inflated
        // layout.
        ButterKnife.bind(this)
        if (intent.extras != null) {
            filterMode = intent.getStringExtra("DailyBiteFragment.ARG_FILTER_MODE")
        }

        // With no extras, or no filter mode extra, the fragment is never created and the activity
        // closes.
        if (filterMode == null) {
            Toast.makeText(
                applicationContext,
                "Sorry, could not load the screen for you",
                Toast.LENGTH_LONG
            ).show()
            finish()
        } else {
            showWarmUpFragment()
        }

    }


    override fun onDestroy() {
        // These flags are set on every destroy, before the base class's own teardown.
        GarrotecApplication.isMusicPlaying = false
        GarrotecApplication.pendingRefresh = java.lang.Boolean.TRUE
        GarrotecApplication.pendingReload = java.lang.Boolean.TRUE

        super.onDestroy()
        // Cleared after super.onDestroy. It is not cleared on pause, so it stays true from resume
        // until destroy.
        GarrotecApplication.isWarmUpActive = java.lang.Boolean.FALSE
    }

    override fun onResume() {
        super.onResume()
        GarrotecApplication.isWarmUpActive = java.lang.Boolean.TRUE
    }

    companion object
}
