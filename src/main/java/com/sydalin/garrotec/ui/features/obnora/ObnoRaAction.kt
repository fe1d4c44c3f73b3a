/*
 * Actions sent to the view model's onAction; one exists, opening the bottom sheet.
 */
package com.sydalin.garrotec.ui.features.obnora

sealed class ObnoRaAction
{
    object OpenObnoRaBottomSheet: ObnoRaAction()
}
