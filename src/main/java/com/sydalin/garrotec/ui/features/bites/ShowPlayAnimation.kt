package com.sydalin.garrotec.ui.features.bites

/**
 * ViewEffect to show the play animation.
 */
object ShowPlayAnimation : ViewEffect()
