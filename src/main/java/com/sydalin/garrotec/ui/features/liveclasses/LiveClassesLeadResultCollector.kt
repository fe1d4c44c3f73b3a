/*
 * Reacts to results from the lead submission flow. On success it hides the full-screen loader and
 * flags the booking and footer message on HomeActivity. It also logs an analytics event and marks
 * the class booked using the sheet's stored liveClassesId, then dismisses the sheet. On error it
 * logs the exception and hides the loader, leaving the sheet open, and any other state does
 * nothing.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class LiveClassesLeadResultCollector(
    private val sheet: RecordLiveClassesLeadBottomSheet
) : FlowCollector<DataState<Boolean>> {
    override suspend fun emit(value: DataState<Boolean>) {
        when (value) {
            is DataState.Success -> {
                sheet.fullScreenLoading.hide()
                HomeActivity.setLiveClassBooked(true)
                HomeActivity.liveClassMessage = RecordLiveClassesLeadBottomSheet.footerMessage
                AnalyticsUtils.logLiveClassBooked(
                    bookingId = RecordLiveClassesLeadBottomSheet.liveClassesId
                )
                Timber.d("observeRecordLiveClassesAPIResult Success")
                RecordLiveClassesLeadBottomSheet.markLiveClassBooked(
                    RecordLiveClassesLeadBottomSheet.liveClassesId
                )
                // Dismisses through the companion's shared instance, not through the sheet passed
                // to this collector.
                RecordLiveClassesLeadBottomSheet.instance.dismissSheet()
            }

            is DataState.Error -> {
                Timber.d("observeRecordLiveClassesAPIResult Error :${value.exception}")
                sheet.fullScreenLoading.hide()
            }

            else -> {

            }
        }
    }
}
