package com.sydalin.garrotec.shared.ui.common

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

// To define switcher tabs data
data class SwitcherTabData(val iconResId: DrawableResource, val title: StringResource)
