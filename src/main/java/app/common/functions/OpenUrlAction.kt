package app.common.functions

import android.content.Context
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.ui.Utils

/**
 * Opens web links from the sign-up and settings screens: a link it is invoked with, or the terms
 * of service and privacy policy whose addresses remote config holds. Every case opens links the
 * same way.
 */
class OpenUrlAction(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") case: Int = 0
) : (String) -> Unit {

    override fun invoke(p1: String) {
        Utils.openUrl(context, p1)
    }

    fun openTermsOfService() = invoke(RemoteConfigRepoImpl.getInstance().getString("tnc_url"))

    fun openPrivacyPolicy() = invoke(RemoteConfigRepoImpl.getInstance().getString("privacy_policy_url"))
}
