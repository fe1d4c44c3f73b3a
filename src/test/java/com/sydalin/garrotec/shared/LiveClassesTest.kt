package com.sydalin.garrotec.shared

import org.koin.core.context.GlobalContext
import org.junit.After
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
}
