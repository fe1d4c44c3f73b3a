package com.sydalin.garrotec.ui.features.bites

/**
 * Base class for View effects.
 */
sealed class ViewEffect
