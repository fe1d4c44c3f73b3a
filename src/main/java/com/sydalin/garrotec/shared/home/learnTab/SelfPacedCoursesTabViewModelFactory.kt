/*
 * A ViewModelProvider.Factory that builds SelfPacedCoursesTabViewModel with the billing provider
 * it was given, and accepts no other class.
 */
package com.sydalin.garrotec.shared.home.learnTab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.sydalin.garrotec.shared.payment.repo.BillingProvider
import kotlin.reflect.KClass

class SelfPacedCoursesTabViewModelFactory(
    private val billingProvider: BillingProvider
): ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return when(modelClass) {
            // The unchecked cast holds because modelClass equals the class that is built here.
            SelfPacedCoursesTabViewModel::class ->
                SelfPacedCoursesTabViewModel(billingProvider) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.qualifiedName)

        }
    }

}
