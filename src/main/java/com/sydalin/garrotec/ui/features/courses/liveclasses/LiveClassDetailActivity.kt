/*
 * Turns the live-class lead form into a screen of its own. It reads the class from the launching
 * intent, points the bottom sheet at that class's id, and shows the sheet on a fresh start. Two
 * paths call finish: a fragment callback fires when the sheet is destroyed outside a rotation, and
 * an event-flow collector fires when the view model reports success. finish then picks the exit
 * from whether LIVECLASS_ID was supplied.
 */
package com.sydalin.garrotec.ui.features.courses.liveclasses

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.sydalin.garrotec.R
import com.google.gson.Gson
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.shared.liveClasses.domain.LiveClasses
import com.sydalin.garrotec.ui.features.liveclasses.RecordLiveClassesLeadBottomSheet
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class LiveClassDetailActivity : Hilt_LiveClassDetailActivity() {

    companion object{
        const val noValue = 0
    }

    private val viewModel: BrowseViewModel by viewModels()
    /**
     * Non-null only when the intent carried LIVECLASS_ID. finish uses it to choose the exit.
     */
    private var liveClassId: String? = null

    override fun finish() {
        // Opened by id, HomeActivity is started before this screen closes. Otherwise no screen
        // starts and the close plays the hold/slide_to_right animation.
        if(liveClassId!= null) HomeActivity.launch(this) else overridePendingTransition(R.anim.hold, R.anim.slide_to_right)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveClassId = intent.getStringExtra("LIVECLASS_ID")
        // The list screens hand the class over as Gson JSON under "live_course.data"; a deep link
        // names it by LIVECLASS_ID. The lead form records the interest in that class.
        val liveClass = intent.getStringExtra("live_course.data")?.let { Gson().fromJson(it, LiveClasses::class.java) }
        title = liveClass?.title
        // Written to a static field of the sheet class before the sheet exists. The parsed class
        // id wins over LIVECLASS_ID, and an empty id is used when neither is present.
        RecordLiveClassesLeadBottomSheet.liveClassesId = liveClass?.id ?: liveClassId ?: ""
        // After recreation the FragmentManager restores the sheet itself, so showing it again
        // would stack a second copy.
        if (savedInstanceState == null) RecordLiveClassesLeadBottomSheet().show(supportFragmentManager, "live_class_lead")
        // The form is this screen's content: once it closes (recorded or dismissed) the screen closes too.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // Rotation destroys the sheet and recreates it, and a finish already under way
                // also destroys it. Both cases are skipped, so neither closes the screen nor calls
                // finish twice.
                if (f is RecordLiveClassesLeadBottomSheet && !isChangingConfigurations && !isFinishing) finish()
            }
        }, false)
        lifecycleScope.launch {
            viewModel.eventFlow.collect { eventState ->
                when (eventState) {
                    is DataState.Success<*> -> {
                        Timber.d("observeRecordLiveClassesAPIResult Success")
                        // Success closes the screen. Errors are only logged and leave the sheet
                        // open.
                        finish()
                    }
                    is DataState.Error -> {
                        val e = eventState.exception
                        Timber.d("observeRecordLiveClassesAPIResult Error :" + e)
                    }
                    else -> {}
                }
            }
        }
    }
}
