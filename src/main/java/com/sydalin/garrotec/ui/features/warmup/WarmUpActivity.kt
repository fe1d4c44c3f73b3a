/*
 * Hosts the warm-up flow: onCreate reads a filter mode from the launch intent and hands it to a
 * new WarmUpFragment. The fragment calls back through launchLesson, which turns the warm-up list
 * into lesson rows and starts the practice screen with that same mode. Back presses go to the
 * fragment's presenter, and GarrotecApplication.isPopupShowing stays true from onResume until
 * onDestroy.
 */
package com.sydalin.garrotec.ui.features.warmup

import android.content.Intent
import android.os.Bundle
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.ActivityWarmupBinding
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.RowType

class WarmUpActivity : AbstractGarrotecActivity(), WarmUpFragment.ActivityListener {
    private var filterMode: String? = null
    private var fragment: WarmUpFragment? = null
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right)
    }

    /**
     * super is never called, so back never finishes the activity directly, and a null presenter
     * makes back do nothing.
     */
    public override fun onBackPressed() {
        val crashlytics = GarrotecApplication.crashlytics

        val presenter = fragment!!.presenter
        if (presenter != null) {
            // An index of -2, or any mode other than "daily_bite", goes straight to navigateBack;
            // viewRef.get() can return null, and then nothing happens.
            if (presenter.currentLessonIndex == -2) {
                val warmupView = presenter.viewRef.get()
                if (warmupView != null) {
                    warmupView.navigateBack()
                }
            } else if (presenter.filterMode == "daily_bite") {
                presenter.repository.fetchUserPropertyLong("pointsIncLastTimeStamp", false,
                    WarmUpPresenter.ClickBackCallback(presenter) as UserDataRepository.UserPropertyCallback<Long>)
            } else {
                val warmupView = presenter.viewRef.get()
                if (warmupView != null) {
                    warmupView.navigateBack()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val crashlytics = GarrotecApplication.crashlytics

        GarrotecApplication.setFullScreen(this)
        super.onCreate(savedInstanceState)

        val binding = ActivityWarmupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /* Analytics */
        AnalyticsUtils.sendAnalytics(Bundle(), "quick_warmup_opened")

        if (intent.extras != null) {
            filterMode = intent.getStringExtra("DailyBiteFragment.ARG_FILTER_MODE")
        }
        // With no extras, or no value under this key, the mode falls back to "5_mins_warmup".
        if (filterMode == null) {
            filterMode = "5_mins_warmup"
        }
        val args = Bundle().apply {
            putString("DailyBiteFragment.ARG_FILTER_MODE", filterMode)
        }

        val warmUpFragment = WarmUpFragment().apply { arguments = args }
        fragment = warmUpFragment
        // replace runs on every onCreate, so a recreated activity swaps any restored fragment for
        // this new one, matching the field above.
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.fragmentHolder, warmUpFragment)
            it.commit()
        }
    }

    override fun onDestroy() {
        val crashlytics = GarrotecApplication.crashlytics

        super.onDestroy()
        GarrotecApplication.isPopupShowing = false
    }

    override fun onResume() {
        super.onResume()
        // The flag turns true on each resume and false only in onDestroy, so it stays true while
        // the activity is paused or stopped.
        GarrotecApplication.isPopupShowing = true
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
    }

    override fun launchLesson(
        lessonParams: PractiseLessonParams?,
        content: String?,
        warmupLessonList: List<PractiseLessonParams>,
        currentLessonIndex: Int
    ) {
        // Each warm-up lesson becomes a LESSON row typed "warm_up", with its course id in
        // extraInfo, no shruti ids and a bpm of 0. posList keeps the order of warmupLessonList, so
        // position indexes the same lesson in both.
        val posList = mutableListOf<ModuleDataRow>()
        warmupLessonList.forEach {
            posList.add(
                ModuleDataRow(
                    RowType.LESSON, LessonModel(
                        it.lessonId,
                        it.moduleId,
                        it.title,
                        "",
                        "warm_up",
                        "",
                        "",
                        "",
                        null,
                        null
                    ).apply {
                        extraInfo = it.courseId
                        shrutiIdsIdsArr = null
                        parentShrutisIdsArr = null
                        bpm = 0.0
                    }, "", ""
                )
            )
        }
        val intent = Utils.getPracticeLessonIntent(
            this@WarmUpActivity,
            lessonParams?.lessonId,
            lessonParams?.moduleId,
            lessonParams?.courseId,
            0,
            posList,
            position = currentLessonIndex
        )
        // These extras mark the lesson as part of a daily bite and as started from warm-up, and
        // carry the content and the filter mode.
        intent.putExtra("EvaluationActivityRect.ARG_IS_PART_DAILY_BITE", true)

        intent.putExtra("is_from_warm_up", true)

        intent.putExtra("EvaluationActivityRect.ARG_DAILY_BITE_CONTENT", content)

        intent.putExtra("EvaluationActivityRect.ARG_FILTER_MODE", filterMode)

        startActivity(intent)
    }

}
