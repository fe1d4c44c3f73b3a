/*
 * Lets the help card's host decide what a card tap does.
 */
package com.sydalin.garrotec.ui.features.help_and_support

interface HelpAndSupportViewCallback {
    fun onCardClick()
}
