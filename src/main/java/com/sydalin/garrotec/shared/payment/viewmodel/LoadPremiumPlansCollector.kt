/*
 * Reacts to the premium plans flow. Loading is only logged. Success passes the plan data to
 * billingProvider with a PremiumPlansBillingResponse, which later fills premiumPlansState. Error
 * logs a failure analytics event with the exception message and the current network state, and
 * changes no model state.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import android.net.ConnectivityManager
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.payment.data.PremiumPlanData
import com.sydalin.garrotec.shared.utils.AppContextWrapper
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the premium plans flow in loadPremiumPlans.
 */
internal class LoadPremiumPlansCollector(
    private val model: GetPremiumViewModel
) : FlowCollector<DataState<Any>> {
    override suspend fun emit(value: DataState<Any>) {
        when (value) {
            is DataState.Error -> {
                Napier.d("Error loading premium plans: ${value.exception}", tag = "BillingService.Android")
                // Every failure is reported with this same fixed code, whatever the exception was.
                val errorCode = 404
                // A null exception message is sent as an empty string.
                val errorMessage = value.exception.message ?: ""

                val connectivityManager =
                    AppContextWrapper.getContext().getSystemService("connectivity") as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // A network that is still connecting also counts as connected, so the status can
                // be true before traffic is possible.
                val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting

                // Connection type reported with the failure event
                val typeConnectivityManager =
                    AppContextWrapper.getContext().getSystemService("connectivity") as ConnectivityManager
                val typeNetworkInfo = typeConnectivityManager.activeNetworkInfo
                // Type 0 is reported by its subtype name, falling back to MOBILE, type 1 as WIFI,
                // and any other type by its typeName. With no active or connecting network the
                // result is OFFLINE; for example, a connected Wi-Fi network gives WIFI.
                val connectionType = if (typeNetworkInfo != null && typeNetworkInfo.isConnectedOrConnecting) {
                    when (typeNetworkInfo.type) {
                        0 -> typeNetworkInfo.subtypeName ?: "MOBILE"
                        1 -> "WIFI"
                        else -> typeNetworkInfo.typeName ?: "UNKNOWN"
                    }
                } else {
                    "OFFLINE"
                }

                val bundle = CustomBundle()
                bundle.putString("error_code", errorCode.toString())
                bundle.putString("error_message", errorMessage)
                bundle.putString("internet_connection_status", isConnected.toString())
                bundle.putString("internet_connection_type", connectionType)
                AnalyticsUtils.logEvent(bundle, "shown_purchase_plans_failed")
            }
            is DataState.Loading -> Napier.d("Loading premium plans...", tag = "BillingService.Android")
            is DataState.Success -> {
                val plans = value.data as List<PremiumPlanData>
                // The plans are not published here; the billing provider's result reaches
                // premiumPlansState through PremiumPlansBillingResponse.
                model.billingProvider.fetchSubscriptionPlans(plans, PremiumPlansBillingResponse(model))
                AnalyticsUtils.logEvent(CustomBundle(), "shown_purchase_plans")
            }
        }
    }
}
