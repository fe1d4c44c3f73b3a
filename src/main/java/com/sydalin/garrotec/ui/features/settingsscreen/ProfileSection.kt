/*
 * Builds the profile part of the settings screen: a label, a name editor, a gender dropdown, then
 * account rows that depend on isGuest. The gender dropdown shows labels from one list and hands
 * the matching stored value from a parallel list to actionHandler. Signed-in users get their
 * email, when one is stored, and a logout row that calls launchViewModelAction. Guests get a
 * sign-up row that opens a bottom sheet instead.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.appSettings.ui.DropDownItem
import com.sydalin.garrotec.shared.appSettings.ui.EditNameItem
import com.sydalin.garrotec.shared.appSettings.ui.SettingsItem
import com.sydalin.garrotec.shared.appSettings.ui.ValueItem
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import app.actions2.ActionHandler
import app.tasks.CallbackDispatcher

@Composable
fun ProfileSection(
    isGuest: Boolean,
    actionHandler: ActionHandler,
    callbackDispatcher: CallbackDispatcher,
    openBottomSheetAction: OpenBottomSheetAction,
    launchViewModelAction: LaunchViewModelAction,
) {
    Spacer(modifier = Modifier.height(32.dp))
    Text(
        text = stringResource(id = R.string.profile),
        color = primaryTextColor.copy(alpha = 0.87f),
        fontSize = 12.sp,
        fontFamily = appFontFamily
    )

    EditNameItem(
        label = stringResource(id = R.string.full_name),
        callbackDispatcher = callbackDispatcher
    )
    // 2. Gender & Age Category
    val genderAgeCategoryList =
        listOf("Select gender", "Female", "Male", "Other")
    // Parallel to the label list: position i here is the stored value for label i, so both lists
    // must keep the same length and order.
    val genderAgeCategoryVal = listOf("invalid", "female", "male", "other")
    val currentgenderVal =
        UserDataRepositoryProvider.repository.getUserData().
gender
    // A null gender becomes "invalid", which is index 0. An unrecognised stored value gives -1,
    // which the next step also maps to 0, so both cases show "Select gender". A stored "male"
    // gives index 2 and shows "Male".
    val indexInList =
        genderAgeCategoryVal.indexOf(
            currentgenderVal ?: "invalid"
        )
    // Seeded only on first composition, so later changes to the stored gender do not reset this
    // state.
    val savedGenderAgeCategory = remember {
        mutableStateOf(genderAgeCategoryList[if (indexInList == -1) 0 else indexInList])
    }
    DropDownItem(
        title = stringResource(id = R.string.genderAgeCat),
        itemList = genderAgeCategoryList,
        selectedItem = savedGenderAgeCategory.value,
        onSelectedItemChange = { selected: String ->
            val index = genderAgeCategoryList.indexOf(selected)
            if (index >= 0) {
                savedGenderAgeCategory.value = selected
                // Sends the stored value, not the label: picking "Female" passes "female", and
                // picking "Select gender" passes "invalid".
                actionHandler(genderAgeCategoryVal[index])
            }
        }
    )

    if (!isGuest) {
        val email = UserDataRepositoryProvider.repository.getUserData().
email
        if (email != null) {
            ValueItem(
                title = stringResource(id = R.string.email_address),
                value = email,
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        SettingsItem(
            text = stringResource(id = R.string.logout),
            onClick = remember(launchViewModelAction) { { launchViewModelAction.logout() } }
        )
    } else {
        SettingsItem(
            text = stringResource(id = R.string.sign_up),
            onClick = remember(openBottomSheetAction) { { openBottomSheetAction.openSignUp() } }
        )
    }

}
