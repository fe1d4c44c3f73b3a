package com.sydalin.garrotec.shared.utils

/**
 * Platform-specific screen dimensions helper.
 * Provides access to the screen width in dp.
 */
interface ScreenConfiguration {
    /**
     * Width is in density-independent pixels, not physical pixels.
     */
    fun getScreenWidthDp(): Int
}
