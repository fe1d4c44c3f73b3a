package com.sydalin.garrotec.ui.features.liveclasses

import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.liveClasses.LiveClassesRepositoryImpl
import com.sydalin.garrotec.shared.liveClasses.request.RecordLiveClassesLeadRequest
import com.sydalin.garrotec.shared.utils.DataState as SharedDataState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The live class lead form behind RecordLiveClassesLeadBottomSheet: the name to show, email,
 * country code, phone digits, age group and time slot. A submit goes out on leadActions to the
 * sheet, which then sends the lead.
 */
class LiveClassesLeadViewModel : ViewModel() {
    private val showName = mutableStateOf("")
    private val email = mutableStateOf("")
    private val countryCode = mutableStateOf("+91")
    private val phoneDigits = mutableStateOf("")
    private val age = mutableStateOf("")
    private val timeSlot = mutableStateOf("")
    private val emailUpdates = mutableStateOf(true)
    val leadActions = MutableSharedFlow<RecordLiveClassesLeadScreenAction>()

    fun updateShowName(name: String) { showName.value = name }
    fun updateMail(mail: String) { email.value = mail }
    fun updateCountryCode(code: String) { countryCode.value = code }
    fun updateContactNumber(number: String) { phoneDigits.value = number }
    fun updateAge(ageGroup: String) { age.value = ageGroup }
    fun updateTimeSlot(slot: String) { timeSlot.value = slot }
    fun getEmail(): String = email.value
    fun getCountryCode(): String = countryCode.value
    fun getPhoneDigits(): MutableState<String> = phoneDigits
    fun getWhatsappNumber(): String = countryCode.value + phoneDigits.value
    fun getEmailUpdates(): Boolean = emailUpdates.value

    /** The form is complete: a name, a valid email, ten phone digits, an age group and a slot. */
    val isFormValid by derivedStateOf {
        showName.value.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email.value).matches() &&
            phoneDigits.value.length == 10 && age.value.isNotEmpty() && timeSlot.value.isNotEmpty()
    }

    fun submitLead(action: RecordLiveClassesLeadScreenAction) {
        viewModelScope.launch { leadActions.emit(action) }
    }

    /**
     * Records the lead for the sheet's live class and hands each state of the request to the
     * sheet's result collector. The request has no field for email updates, and the whatsapp
     * number goes out as the user's phone.
     */
    fun submitLead(
        email: String,
        countryCode: String,
        phoneDigits: String,
        whatsapp: String,
        emailUpdates: Boolean,
        sheet: RecordLiveClassesLeadBottomSheet
    ) {
        Timber.d("submitLead $countryCode $phoneDigits emailUpdates:$emailUpdates")
        val request = RecordLiveClassesLeadRequest(
            ageGroup = age.value,
            liveClassId = RecordLiveClassesLeadBottomSheet.liveClassesId,
            timeSlot = timeSlot.value,
            userEmail = email,
            userId = FirebaseUserAuth.getInstance().getUid(),
            userName = showName.value,
            userPhone = whatsapp
        )
        viewModelScope.launch {
            val collector = LiveClassesLeadResultCollector(sheet)
            LiveClassesRepositoryImpl.getInstance().recordLiveClassesLead(request).collect { state ->
                when (state) {
                    is SharedDataState.Success -> collector.emit(DataState.Success(true))
                    is SharedDataState.Error -> collector.emit(DataState.Error(state.exception))
                    SharedDataState.Loading -> collector.emit(DataState.Loading)
                }
            }
        }
    }
}
