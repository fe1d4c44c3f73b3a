/*
 * Shows the shared loading overlay as one lazy-list item; renderOverlay gets null.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.ui.LoadingOverlay

@Composable
fun LazyItemScope.SongsFragmentLoadingItem() {
    LoadingOverlay().renderOverlay(null)
}
