/*
 * Holds a composable lambda that draws nothing, for use as empty content.
 */
package com.sydalin.garrotec.ui.features.record

import androidx.compose.runtime.Composable

internal val emptySmartNornelinHomeContent: @Composable () -> Unit = {  }
