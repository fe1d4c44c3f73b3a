/*
 * Runs live classes end to end against the local server: the repository's sections and lead
 * recording, the see-all list opening a class's details with its lead sheet, and the older home's
 * banner opening a class whose submitted lead the server then keeps. Each test starts the server
 * itself, @Before resets the Compose dispatcher and @After stops Koin. Robolectric records
 * activity starts without performing them. The UI tests therefore read each started intent through
 * the shadow and build the next activity from it, checking the extras that carry the class from
 * one screen to the next.
 */
package com.sydalin.garrotec.shared

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import com.google.gson.Gson
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.liveClasses.domain.LiveClasses
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.ui.features.courses.activities.SeeAllLiveClassesListActivity
import com.sydalin.garrotec.ui.features.courses.liveclasses.LiveClassDetailActivity
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.home.HomeTabFragment
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.liveclasses.FormSubmitAction
import com.sydalin.garrotec.ui.features.liveclasses.RecordLiveClassesLeadBottomSheet
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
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

    /**
     * Runs before every test, so the Compose dispatcher used by the Ui helpers starts fresh and
     * does not carry over a previous test's state.
     */
    @Before
    fun resetCompose() = Ui.resetComposeDispatcher()

    @Test
    fun aLeadMarksTheClassAsOfInterest() = runBlocking {
        LocalServer.start()
        val repository = LiveClassesRepositoryImpl.getInstance()
        // Takes the final emission once the flow completes, which skips any Loading.
        val sections = repository.getLiveClasses().last()
        assertTrue("$sections", sections is DataState.Success && sections.data.isNotEmpty())
        // Takes the first class of the first section; first() throws NoSuchElementException if
        // that section has no classes.
        val liveClass = (sections as DataState.Success).data.first().classes.first()
        // id!! requires the server's class to carry an id. The user id comes from the current
        // Firebase user, so the lead is stored under the same user that getUserLiveClasses reads
        // later.
        val lead = RecordLiveClassesLeadRequest(ageGroup = "18-25", liveClassId = liveClass.id!!, timeSlot = "evening",
            userEmail = "asha@example.com", userId = FirebaseUserAuth.getInstance().userId, userName = "Asha", userPhone = "9876543210")
        assertTrue(repository.recordLiveClassesLead(lead).last() is DataState.Success)
        val user = repository.getUserLiveClasses().last()
        // The interest list is read back from the server, so this proves the lead was stored for
        // the class and not only accepted.
        assertTrue("$user", liveClass.id in (user as DataState.Success).data.interestedInLiveClasses)
    }

    @Test
    fun aClassTappedInItsSectionOpensItsDetailsWithTheLeadForm() = runBlocking {
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        // What the home screen loads for the live class screens (HomeActivityObservers).
        HomeActivity.liveClassesSections = (LiveClassesRepositoryImpl.getInstance().getLiveClasses().last() as DataState.Success).data
        // SECTION_INDEX_KEY 0 picks the first section, and its title is the heading checked on the
        // next line.
        val list = Robolectric.buildActivity(SeeAllLiveClassesListActivity::class.java,
            Intent(app, SeeAllLiveClassesListActivity::class.java).putExtra(SeeAllLiveClassesListActivity.SECTION_INDEX_KEY, 0)).setup().get()
        assertEquals("Live group classes", list.findViewById<TextView>(R.id.tvCoursenameTop)!!.text.toString())
        // Waits for the row to appear, so the click by text finds it.
        Ui.waitFor(list, "Hindustani vocals, level 1")
        Ui.click(list, "Hindustani vocals, level 1")
        // nextStartedActivity removes the recorded intent from Robolectric's queue and returns it.
        val details = shadowOf(list).nextStartedActivity
        assertEquals(LiveClassDetailActivity::class.java.name, details.component?.className)
        // The whole class is sent as JSON under live_course.data; decoding it with Gson checks
        // that the tapped row's class is the one passed on.
        assertEquals("live_hindustani_1", Gson().fromJson(details.getStringExtra("live_course.data"), LiveClasses::class.java).id)
        val detail = Robolectric.buildActivity(LiveClassDetailActivity::class.java, details).setup().get()
        // Lets pending work run, so the lead bottom sheet has been added before the fragment
        // lookup.
        Ui.settle()
        assertEquals("Hindustani vocals, level 1", detail.title)
        assertTrue(detail.supportFragmentManager.findFragmentByTag("live_class_lead") is RecordLiveClassesLeadBottomSheet)
        // liveClassesId is a static field on the sheet class, and it must hold the id of the class
        // that was opened.
        assertEquals("live_hindustani_1", RecordLiveClassesLeadBottomSheet.liveClassesId)
    }

    @Test
    fun theOlderHomesLiveClassBannerOpensThatClassWhoseLeadIsStored() = runBlocking {
        LocalServer.start()
        // A user at the older home (a guest will do): its banners come from the server.
        assertTrue(FirebaseUserAuth.getInstance().loginAnonymously().last() is DataState.Success)
        val app = RuntimeEnvironment.getApplication()
        // The home's loaders may animate forever: frames run only as the test advances the clock.
        ShadowChoreographer.setPaused(true)
        val hub = Robolectric.buildActivity(MainTabbedActivity::class.java, Intent(app, MainTabbedActivity::class.java)).setup().get()
        // The nav host's only child fragment is the home tab; single() fails if more than one is
        // attached. homeFragment is the inner home whose banners are read.
        val home = (hub.supportFragmentManager.findFragmentById(R.id.navViewContainer)!!.childFragmentManager.fragments.single() as HomeTabFragment).homeFragment
        // Banners arrive from the server after the hub is set up, so the test waits until one of
        // them targets live_class.
        Ui.waitUntil { home.banners.any { it.cta?.deeplinkData?.targetActivity == "live_class" } }
        val banner = home.banners.indexOfFirst { it.cta?.deeplinkData?.targetActivity == "live_class" }
        // The user swipes to the banner and taps it.
        val pager = home.requireView().findViewById<ViewPager2>(R.id.vpGarrotecBanners)!!
        // Passing false skips the smooth-scroll animation, which would need frames from the paused
        // choreographer.
        pager.setCurrentItem(banner, false)
        // The pager is measured and laid out by hand at 1080x600 because the paused choreographer
        // runs no layout pass. Without this, the RecyclerView would have no view holder at the
        // banner's position and the lookup below would return null.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 600)
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(banner)!!.itemView.findViewById<View>(R.id.cvBannerCard)!!.performClick()
        val details = shadowOf(hub).nextStartedActivity
        assertEquals(LiveClassDetailActivity::class.java.name, details.component?.className)
        // This banner passes only the class id under LIVECLASS_ID, whereas the list screen passes
        // the whole class as JSON.
        assertEquals("live_hindustani_1", details.getStringExtra("LIVECLASS_ID"))

        // The lead form on the class's details, filled and sent: the server stores it for that class.
        val detail = Robolectric.buildActivity(LiveClassDetailActivity::class.java, details).setup().get()
        Ui.settle()
        // The cast fails if the details screen has not added a RecordLiveClassesLeadBottomSheet
        // under the tag live_class_lead.
        val sheet = detail.supportFragmentManager.findFragmentByTag("live_class_lead") as RecordLiveClassesLeadBottomSheet
        // Fills the form through the sheet's view model and not through its views; the age and
        // time-slot values are taken from the app's own string resources.
        sheet.browseViewModel.run {
            updateShowName("Asha"); updateMail("asha@example.com"); updateContactNumber("9876543210")
            updateAge(app.getString(R.string.age_category_18_to_40)); updateTimeSlot(app.getString(R.string.time_slot_5pm_to_10pm))
        }
        // Builds the submit action from the form's validity and the sheet, then invokes it at
        // once.
        FormSubmitAction(sheet.browseViewModel.isFormValid, sheet)()
        // Waits for the details screen to finish, which is the sign that the submission went
        // through.
        Ui.waitUntil { detail.isFinishing }
        val user = LiveClassesRepositoryImpl.getInstance().getUserLiveClasses().last()
        // Reads the interest list from the server again, so this checks the lead stored for that
        // class id.
        assertTrue("$user", "live_hindustani_1" in (user as DataState.Success).data.interestedInLiveClasses)
    }
}
