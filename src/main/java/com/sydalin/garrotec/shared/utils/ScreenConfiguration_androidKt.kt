/*
 * Supplies an Android ScreenConfiguration backed by the current Compose LocalConfiguration.
 */
package com.sydalin.garrotec.shared.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Android implementation using LocalConfiguration.
 */
@Composable
fun getScreenConfiguration(): ScreenConfiguration {
    val configuration = LocalConfiguration.current
    return object : ScreenConfiguration {
        /**
         * Width is captured once, so the object reports that snapshot, and each call during
         * composition builds a fresh object.
         */
        private val widthDp = configuration.screenWidthDp

        override fun getScreenWidthDp(): Int {
            return widthDp
        }
    }
}
