package app.common.functions

import android.app.Activity
import android.content.Context
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.ui.Utils

/**
 * Contact support: opens a WhatsApp chat with the support number from remote config, as the help
 * sheet's WhatsApp button does. The context must be an Activity.
 */
class SupportAction(private val context: Context) : () -> Unit {

    override fun invoke() = perform()

    fun perform() {
        // Read at tap time, so each tap uses the value remote config holds then.
        val whatsAppNumber = RemoteConfigRepoImpl.getInstance().getString("support_whatsapp")
        Utils.openWhatsApp(context as Activity, whatsAppNumber)
    }
}
