/*
 * Turns lead-screen actions into work on the lead bottom sheet. On SubmitLead it shows the
 * full-screen loader, then passes the email, country code, phone digits, WhatsApp number and
 * email-updates choice held by the sheet's view model to submitLead, together with the sheet's
 * shared instance.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import kotlinx.coroutines.flow.FlowCollector

class RecordLiveClassesLeadBottomSheetActionCollector(private val recordLiveClassesLeadBottomSheet: RecordLiveClassesLeadBottomSheet) :
    FlowCollector<RecordLiveClassesLeadScreenAction> {

    override suspend fun emit(action: RecordLiveClassesLeadScreenAction) {
        // EnableSubmitButton reaches the else branch and does nothing in this collector.
        when (action) {
            is RecordLiveClassesLeadScreenAction.SubmitLead -> {
                recordLiveClassesLeadBottomSheet.fullScreenLoading.show()
                recordLiveClassesLeadBottomSheet.browseViewModel.submitLead(
                    email = recordLiveClassesLeadBottomSheet.browseViewModel.getEmail(),
                    countryCode = recordLiveClassesLeadBottomSheet.browseViewModel.getCountryCode(),
                    phoneDigits = recordLiveClassesLeadBottomSheet.browseViewModel.getPhoneDigits().value as String,
                    whatsapp = recordLiveClassesLeadBottomSheet.browseViewModel.getWhatsappNumber(),
                    emailUpdates = recordLiveClassesLeadBottomSheet.browseViewModel.getEmailUpdates(),
                    RecordLiveClassesLeadBottomSheet.getSharedInstance()
                )
            }

            else -> {}
        }
    }

}
