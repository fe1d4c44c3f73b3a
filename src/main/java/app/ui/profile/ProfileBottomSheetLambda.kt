/*
 * Shows one of two support composables, picked by kind each time invoke runs. Both get the same
 * bottom-sheet handler and WhatsApp-chat callback, and an instance can be passed wherever a
 * @Composable () -> Unit slot is expected.
 */
package app.ui.profile

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.home.meTab.profile.HelpAndSupportCard
import com.sydalin.garrotec.shared.home.meTab.profile.SupportSection
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

class ProfileBottomSheetLambda(
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val launchWhatsAppChat: () -> Unit,
    // 0 -> SupportSection, otherwise HelpAndSupportCard
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only exactly 0 selects SupportSection; any other value, including negatives, falls
        // through to HelpAndSupportCard.
        if (kind == 0) {
            SupportSection(
                bottomSheetHandler = bottomSheetHandler,
                launchWhatsAppChat = launchWhatsAppChat,
            )
        } else {
            HelpAndSupportCard(
                bottomSheetHandler = bottomSheetHandler,
                launchWhatsAppChat = launchWhatsAppChat,
            )
        }
    }
}
