package com.sydalin.garrotec.ui.features.bites

/**
 * ViewEffect to show the pause animation.
 */
object ShowPauseAnimation : ViewEffect()
