package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import callbacks.LoadShrutisCallback
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.shared.appSettings.ui.DropDownItem
import com.sydalin.garrotec.shared.appSettings.ui.ValueItem
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import courses.tab.CourseSelectionAction
import app.common.functions.NavigationAction

/**
 * Shows the general settings: tonic, lesson tonic preference and app language. The tonic lists
 * stay empty until the load below fills them.
 */
@Composable
fun GeneralSection(
    appDataRepository: AppDataRepository,
    courseSelectionAction: CourseSelectionAction,
    navigationAction: NavigationAction,
) {
    // ── Section label ────────────────────────────────────────────────────────
    Text(
        text = stringResource(id = R.string.channel_general),
        color = primaryTextColor.copy(alpha = 0.87f),
        fontSize = 12.sp,
        fontFamily = appFontFamily
    )
    // ── state ──────────────────────────────────────────────
    val selectedInstrumentType = remember { mutableStateOf("") }
    // shrutiList holds display labels and shrutiValList the matching values at the same index.
    // Both are written by LoadShrutisCallback.
    val selectedSA = remember { mutableStateOf("") }
    val shrutiList = remember { mutableStateOf(listOf<String>()) }
    val shrutiValList = remember { mutableStateOf(arrayOf<String>()) }

    // load the shruti lists on screen entry

    LaunchedEffect(Unit) {
        // Keyed on Unit, so the load runs once each time this section enters composition, not on
        // every recomposition.
        appDataRepository.loadAllShrutis(
            LoadShrutisCallback(
                repository = appDataRepository,
                shrutiList = shrutiList,
                shrutiValList = shrutiValList,
                selectedSA = selectedSA,
                selectedInstrumentType = selectedInstrumentType
            )
        )
    }

    // ── 1. Tonic dropdown ───────────────────────────────────────────────────
    DropDownItem(
        title = stringResource(id = R.string.your_settings_tonic_title),
        itemList = shrutiList.value,
        selectedItem = selectedSA.value,
        onSelectedItemChange = remember(courseSelectionAction) {
            { selected: String ->
                val index = shrutiList.value.indexOf(selected)
                // indexOf gives -1 for an unknown label, and the two lists may differ in length.
                // In either case the selection is ignored and nothing changes.
                if (index >= 0 && index < shrutiValList.value.size) {
                    val previous = selectedInstrumentType.value
                    selectedSA.value = selected
                    // The tonic action and selectedInstrumentType get the value from
                    // shrutiValList, not the display label. The action takes the shruti, the old
                    // value and the new value.
                    selectedInstrumentType.value = shrutiValList.value[index]
                    courseSelectionAction(shrutiValList.value[index], previous, shrutiValList.value[index])
                }
            }
        }
    )
    // ── 2. Lesson tonic preference dropdown ──────────────────────────────────
    val shrutiSelToggles = arrayListOf("Prefer lessons from teacher of my gender", "Prefer lessons closest to my key/shruti")
    // Holds the selected label text, seeded from the saved shruti selection method on first
    // composition only.
    val savedShutiSelIndex = remember { mutableStateOf(GarrotecApplication.getShrutiSelectionMethod()) }
    val shrutiSelStr = remember { mutableStateOf<String?>(null) }
    DropDownItem(
        title = stringResource(id = R.string.lesson_settings_tonic_title),
        itemList = shrutiSelToggles,
        selectedItem = savedShutiSelIndex.value,
        onSelectedItemChange = { selected: String ->
            if (shrutiSelToggles.contains(selected)) {
                shrutiSelStr.value = selected
                savedShutiSelIndex.value = selected
                // Writing the label back to the preference getShrutiSelectionMethod reads makes
                // the next entry into this section start from the same choice.
                GarrotecApplication.sharedPreferences?.edit()
                    ?.putString("shruti_selection_method", selected)?.apply()
            }
        }
    )
    // ── 3. App Language ──────────────────────────────────────────────────
    val userDataRepository = UserDataRepositoryProvider.repository
    // The language in userData (read from the stored "languages" key), else the not_set string.
    ValueItem(
        title = stringResource(id = R.string.app_language),
        value = userDataRepository.getUserData().language
            ?: stringResource(id = R.string.not_set),

        onClick = remember(navigationAction) { { navigationAction.openAppLanguage() } }
    )

}
