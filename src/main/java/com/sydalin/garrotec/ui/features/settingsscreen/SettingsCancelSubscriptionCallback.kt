/*
 * Handles the reply to a cancel-subscription request. Only a non-null response acts: it logs the
 * message, shows a tooltip, stores the cancelled flag in shared preferences and hides the cancel
 * view; a null response changes nothing, whatever error comes with it.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.api.PaymentApiDeprecated
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionResponse
import com.sydalin.garrotec.legacy.utils.ViewUtils
import timber.log.Timber

class SettingsCancelSubscriptionCallback(
    private val fragment: AppSettingsFragment,
) : PaymentApiDeprecated.CancelSubscriptionCallback {

    override fun onComplete(response: CancelRazorPaySubscriptionResponse?, e: Throwable?) {
        if (response != null) {
            Timber.d("onCancelSubscriptionResponse :=> %s", response.message)
            // The tooltip needs a live activity, so it is skipped when detached, while the flag
            // and view update still run.
            if (fragment.activity != null) {
                ViewUtils.showMessage(
                    fragment.activity,
                    fragment.getString(R.string.tooltip_subscription_canceled)
                )
            }
            GarrotecApplication.sharedPreferences!!
                .edit()
                .putBoolean("active_plan_is_cancelled", true)
                .apply()
            fragment.binding.cancelSubscriptionView?.visibility = View.GONE
        }
    }
}
