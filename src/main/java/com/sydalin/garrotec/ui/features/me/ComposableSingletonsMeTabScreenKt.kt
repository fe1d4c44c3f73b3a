/*
 * Re-exposes the internal settings icon lambda through a public object.
 */
package com.sydalin.garrotec.ui.features.me

import androidx.compose.runtime.Composable

object ComposableSingletonsMeTabScreenKt {
    val settingsIcon: @Composable () -> Unit = ComposableSingletonsMeTabScreenKt1.content
}
