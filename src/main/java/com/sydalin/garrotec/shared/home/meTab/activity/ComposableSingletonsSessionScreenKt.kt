/*
 * Exposes the zero-height and 8 dp spacer item lambdas as properties of one object, each referring
 * to its top-level value.
 */
package com.sydalin.garrotec.shared.home.meTab.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsSessionScreenKt {
    val zeroSpacerLambda: @Composable LazyItemScope.() -> Unit = ZeroSpacerItem
    val eightSpacerLambda: @Composable LazyItemScope.() -> Unit = EightSpacerItem
}
