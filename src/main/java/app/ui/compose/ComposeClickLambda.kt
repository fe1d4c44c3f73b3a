/*
 * A composable wrapper that holds a label and a click handler. When invoked, it renders a
 * SettingsItem for variant 0 or a ClapsCountButton for any other variant, passing both values
 * through unchanged.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.appSettings.ui.SettingsItem
import com.sydalin.garrotec.shared.obnoRa.ui.ClapsCountButton

class ComposeClickLambda(
    private val text: String,
    private val onClick: () -> Unit,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                SettingsItem(
                    text,
                    onClick
                )
            }

            else -> {
                ClapsCountButton(
                    text,
                    onClick
                )
            }
        }
    }
}
