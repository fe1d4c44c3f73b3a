/*
 * Actions from the lead screen: submit the lead, or enable or disable the submit button.
 */
package com.sydalin.garrotec.ui.features.liveclasses

sealed class RecordLiveClassesLeadScreenAction {
    object SubmitLead : RecordLiveClassesLeadScreenAction()
    data class EnableSubmitButton(val bIsEnableSubmitButton: Boolean) : RecordLiveClassesLeadScreenAction()
}
