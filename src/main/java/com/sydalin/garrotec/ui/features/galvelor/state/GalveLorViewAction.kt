/*
 * Closed set of two singleton actions, each asking for a bottom sheet to open, so an exhaustive
 * `when` needs no else branch.
 */
package com.sydalin.garrotec.ui.features.galvelor.state

sealed class GalveLorViewAction {
    object OpenGalveLorBottomSheet : GalveLorViewAction()
    object OpenGalveLorLast7DayBottomSheet : GalveLorViewAction()

}
