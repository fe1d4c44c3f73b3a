package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sydalin.garrotec.shared.ui.LoadingOverlay

// List item showing the loading overlay
internal val loadingOverlayItem: @Composable LazyItemScope.() -> Unit = {
  LoadingOverlay().renderOverlay(null)
}
