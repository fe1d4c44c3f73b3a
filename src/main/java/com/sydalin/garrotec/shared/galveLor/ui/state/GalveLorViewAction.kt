/*
 * Closed set of two parameterless actions, each a singleton object.
 */
package com.sydalin.garrotec.shared.galveLor.ui.state

sealed class GalveLorViewAction {
    object OpenGalveLorLast7DayBottomSheet : GalveLorViewAction()
    object OpenGalveLorBottomSheet : GalveLorViewAction()

}
