package com.sydalin.garrotec.shared

import android.content.Intent
import android.widget.TextView
import com.google.gson.Gson
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.liveClasses.domain.LiveClasses
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.ui.features.courses.activities.SeeAllLiveClassesListActivity
import com.sydalin.garrotec.ui.features.courses.liveclasses.LiveClassDetailActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.liveclasses.RecordLiveClassesLeadBottomSheet
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.GlobalContext
import org.junit.After
import org.junit.Before
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.liveClasses.LiveClassesRepositoryImpl
import com.sydalin.garrotec.shared.liveClasses.request.RecordLiveClassesLeadRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Live classes: the sections are listed, and a lead for a class marks the user as interested in it. */
@RunWith(RobolectricTestRunner::class)
class LiveClassesTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Before
    fun resetCompose() = Ui.resetComposeDispatcher()

    @Test
    fun aLeadMarksTheClassAsOfInterest() = runBlocking {
        LocalServer.start()
        val repository = LiveClassesRepositoryImpl.getInstance()
        val sections = repository.getLiveClasses().last()
        assertTrue("$sections", sections is DataState.Success && sections.data.isNotEmpty())
        val liveClass = (sections as DataState.Success).data.first().classes.first()
        val lead = RecordLiveClassesLeadRequest(ageGroup = "18-25", liveClassId = liveClass.id!!, timeSlot = "evening",
            userEmail = "asha@example.com", userId = FirebaseUserAuth.getInstance().userId, userName = "Asha", userPhone = "9876543210")
        assertTrue(repository.recordLiveClassesLead(lead).last() is DataState.Success)
        val user = repository.getUserLiveClasses().last()
        assertTrue("$user", liveClass.id in (user as DataState.Success).data.interestedInLiveClasses)
    }

    @Test
    fun aClassTappedInItsSectionOpensItsDetailsWithTheLeadForm() = runBlocking {
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        // What the home screen loads for the live class screens (HomeActivityObservers).
        HomeActivity.liveClassesSections = (LiveClassesRepositoryImpl.getInstance().getLiveClasses().last() as DataState.Success).data
        val list = Robolectric.buildActivity(SeeAllLiveClassesListActivity::class.java,
            Intent(app, SeeAllLiveClassesListActivity::class.java).putExtra(SeeAllLiveClassesListActivity.SECTION_INDEX_KEY, 0)).setup().get()
        assertEquals("Live group classes", list.findViewById<TextView>(R.id.tvCoursenameTop)!!.text.toString())
        Ui.waitFor(list, "Hindustani vocals, level 1")
        Ui.click(list, "Hindustani vocals, level 1")
        val details = shadowOf(list).nextStartedActivity
        assertEquals(LiveClassDetailActivity::class.java.name, details.component?.className)
        assertEquals("live_hindustani_1", Gson().fromJson(details.getStringExtra("live_course.data"), LiveClasses::class.java).id)
        val detail = Robolectric.buildActivity(LiveClassDetailActivity::class.java, details).setup().get()
        Ui.settle()
        assertEquals("Hindustani vocals, level 1", detail.title)
        assertTrue(detail.supportFragmentManager.findFragmentByTag("live_class_lead") is RecordLiveClassesLeadBottomSheet)
        assertEquals("live_hindustani_1", RecordLiveClassesLeadBottomSheet.liveClassesId)
    }
}
