package com.sydalin.garrotec.shared

import org.koin.core.context.GlobalContext
import org.junit.After
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageSelectionViewModel
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Onboarding: the app language chosen before signing in is kept and preselected next time. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Test
    fun theChosenLanguageIsKept() = runBlocking {
        LocalServer.start()
        val viewModel = AppLanguageSelectionViewModel()
        val index = viewModel.languages.value.indexOfFirst { !it.isSelected }
        val chosen = viewModel.languages.value[index].languageName
        val saved = async { viewModel.stateEvents.first { it is DataState.Success } }
        viewModel.saveLanguage(index)
        assertEquals(chosen, (saved.await() as DataState.Success).data)
        assertEquals(chosen, AppLanguageSelectionViewModel().languages.value.single { it.isSelected }.languageName)
    }
}
