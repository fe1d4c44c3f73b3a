package com.sydalin.garrotec.shared

import org.koin.core.context.GlobalContext
import org.junit.After
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Buy premium: the plans are listed, and an unpaid user has no active plan. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    @Test
    fun plansAreOfferedAndNothingIsGrantedWithoutPayment() = runBlocking {
        LocalServer.start()
        val repository = PaymentRepositoryImpl.getInstance()
        val plans = repository.getPremiumPlans().last()
        assertTrue("$plans", plans is DataState.Success && (plans.data as List<*>).isNotEmpty())
        val subscription = repository.getUserSubscription().last()
        assertTrue("$subscription", subscription is DataState.Success)
        assertTrue(repository.getActiveSubscription().isExpired)
    }
}
