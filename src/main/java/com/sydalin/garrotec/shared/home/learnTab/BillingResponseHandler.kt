/*
 * Relays the premium status answer from billing into the tab's view model. An error or loading
 * state is copied into both course state flows, while success starts the course load instead of
 * writing any state itself.
 */
package com.sydalin.garrotec.shared.home.learnTab

import com.sydalin.garrotec.shared.payment.repo.BillingResponse
import com.sydalin.garrotec.shared.utils.DataState

class BillingResponseHandler(private val viewModel: SelfPacedCoursesTabViewModel) : BillingResponse<DataState<Boolean>> {

    override fun onResponse(response: DataState<Boolean>) {
        when (response) {
            is DataState.Error -> {
                viewModel.mutableSectionCourses.value = DataState.Error(response.exception)
                viewModel.mutableCourses.value = DataState.Error(response.exception)
            }

            DataState.Loading -> {
                viewModel.mutableSectionCourses.value = DataState.Loading
                viewModel.mutableCourses.value = DataState.Loading
            }

            is DataState.Success -> {
                // The Boolean inside Success is never read, so any success starts the load,
                // whatever its value.
                viewModel.loadPartnerCourses()
            }
        }
    }
}
