/*
 * Exposes the shared What's new button label lambda through an internal object, so callers reach
 * it as one property.
 */
package com.sydalin.garrotec.shared.gettingstarted

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsWhatsNewViewKt {

    val buttonLabel: @Composable RowScope.() -> Unit = whatsNewButtonLabel
}
