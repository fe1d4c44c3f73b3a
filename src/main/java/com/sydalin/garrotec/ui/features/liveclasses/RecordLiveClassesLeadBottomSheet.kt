/*
 * Builds the live class lead sheet in Compose and ties its fields to LiveClassesLeadViewModel.
 * onCreateView stores this sheet in the companion's instance, starts collecting the view model's
 * leadActions with a collector bound to the sheet, and returns a ComposeView whose content comes
 * from RecordLiveClassesLeadBottomSheetRenderContent. In liveClassesUserDetailBody each text field
 * keeps its own remembered text, and its listener also gets a handler bound to the sheet. The view
 * model's isFormValid decides whether the submit button can be pressed. The companion's
 * liveClassesId and the booked ids in preferences outlive any single sheet.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The sheet that records a live class lead: name, email, phone, age group and time slot. Submit
 * sends the lead for liveClassesId; on success the booking is marked and the sheet closes.
 */
class RecordLiveClassesLeadBottomSheet : BottomSheetDialogFragment() {
    /**
     * viewModels() scopes this to the fragment, so each new sheet starts with an empty form and
     * the view model's default +91 country code.
     */
    val browseViewModel: LiveClassesLeadViewModel by viewModels()
    lateinit var fullScreenLoading: FullScreenLoading

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This is set before anything else, so code that reaches the sheet through the companion
        // finds this one; a sheet created later replaces it.
        instance = this
        fullScreenLoading = FullScreenLoading(requireContext())
        // This runs on the fragment's lifecycleScope, so collection stops when the fragment is
        // destroyed; until then each action the view model emits reaches the collector bound to
        // this sheet.
        lifecycleScope.launch {
            browseViewModel.leadActions.collect(RecordLiveClassesLeadBottomSheetActionCollector(this@RecordLiveClassesLeadBottomSheet))
        }
        val content = RecordLiveClassesLeadBottomSheetRenderContent(this)
        return ComposeView(requireContext()).apply { setContent { content.renderContent() } }
    }

    fun dismissSheet() = dismiss()

    @Composable
    fun liveClassesUserDetailBody() {
        // Each field's shown text lives here and is remembered across recompositions; its listener
        // gets both this state and a handler bound to the sheet.
        val name = remember { mutableStateOf("") }
        val mail = remember { mutableStateOf("") }
        val phone = remember { mutableStateOf("") }
        // These labels are read from resources on every composition, so they follow the current
        // locale; the chip listener gets the same list along with the index state.
        val ages = listOf(
            stringResource(R.string.age_category_less_than_18),
            stringResource(R.string.age_category_18_to_40),
            stringResource(R.string.age_category_more_than_40)
        )
        val timeSlots = listOf(
            stringResource(R.string.time_slot_9am_to_12pm),
            stringResource(R.string.time_slot_12pm_to_5pm),
            stringResource(R.string.time_slot_5pm_to_10pm)
        )
        // Both indexes start at -1, outside the three chips, so no chip starts selected; the
        // wrapper hands the remembered state to the chip listener, which can change it.
        val ageIndex = Ref.ObjectRef<MutableState<Int>>().apply { element = remember { mutableStateOf(-1) } }
        val slotIndex = Ref.ObjectRef<MutableState<Int>>().apply { element = remember { mutableStateOf(-1) } }
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp)) {
            TextField(
                value = name.value,
                onValueChange = ShowNameTextChangeListener(name, ShowNameChangeHandler(this@RecordLiveClassesLeadBottomSheet)),
                placeholder = ComposableSingletonsRecordLiveClassesLeadBottomSheet.nameHint,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            )
            TextField(
                value = mail.value,
                onValueChange = MailTextChangeListener(mail, MailChangeHandler(this@RecordLiveClassesLeadBottomSheet)),
                placeholder = ComposableSingletonsRecordLiveClassesLeadBottomSheet.emailHint,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            )
            // The country code picker is a classic Android view built by the factory; its code
            // changes go to the handler bound to this sheet.
            AndroidView(
                factory = CountryCodePickerFactory(this@RecordLiveClassesLeadBottomSheet, CountryCodeChangeHandler(this@RecordLiveClassesLeadBottomSheet)),
                update = CountryCodeSelectedLogger
            )
            TextField(
                value = phone.value,
                onValueChange = ContactNumberChangeListener(phone, ContactNumberInputHandler(this@RecordLiveClassesLeadBottomSheet)),
                placeholder = ComposableSingletonsRecordLiveClassesLeadBottomSheet.phoneHint,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            )
            Text(text = stringResource(R.string.age_group), modifier = Modifier.padding(20.dp))
            ChipGroupSelectionView(ageIndex.element.value, ages, AgeChipSelectionListener(ageIndex, this@RecordLiveClassesLeadBottomSheet, ages))
            Text(text = stringResource(R.string.time_slot_for_contact), modifier = Modifier.padding(20.dp))
            ChipGroupSelectionView(slotIndex.element.value, timeSlots, TimeSlotChipSelectionListener(slotIndex, this@RecordLiveClassesLeadBottomSheet, timeSlots))
            Spacer(modifier = Modifier.height(20.dp))
            // Because this is read from derivedStateOf, the body recomposes only when validity
            // flips. The same value enables the button and is given to both the submit action and
            // the footer.
            val isFormValid = browseViewModel.isFormValid
            val footer = FooterButtonContent(isFormValid)
            Button(
                onClick = FormSubmitAction(isFormValid, this@RecordLiveClassesLeadBottomSheet),
                enabled = isFormValid,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            ) { footer.SubmitButtonContent(this) }
        }
    }

    companion object {
        /** The sheet on screen; the submit result dismisses it. */
        lateinit var instance: RecordLiveClassesLeadBottomSheet

        /** The live class the lead is recorded for, and the message shown once it is booked. */
        var liveClassesId: String = ""
        var footerMessage: String? = null

        fun getSharedInstance(): RecordLiveClassesLeadBottomSheet = instance

        /** Adds the class to the booked ids kept in the default preferences. */
        fun markLiveClassBooked(id: String) {
            // A missing set gives an empty one. The copy is needed because the set that
            // SharedPreferences returns must not be changed in place.
            val booked = GarrotecApplication.prefs.getStringSet("booked_live_classes", emptySet())!!.toMutableSet()
            booked.add(id)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            GarrotecApplication.prefs.edit().putStringSet("booked_live_classes", booked).apply()
        }
    }
}
