/*
 * Settings row composables: a clickable title-and-value row, an editable name row and a contact
 * row. Only the name row keeps state. It reads the stored name once from
 * UserDataRepositoryProvider when first composed, then holds edits locally until the keyboard's
 * done action passes them out.
 */
package com.sydalin.garrotec.shared.appSettings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.ui.theme.bodyFontFamily
import com.sydalin.garrotec.shared.ui.theme.textColor
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider

/**
 * A settings row: the title over its value; the whole row is the click target.
 */
@Composable
fun ValueItem(title: String, value: String, onClick: () -> Unit) {
    // Clickable comes before padding, so the 12 dp vertical padding is inside the touch area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp)
    ) {
        Text(text = title, color = textColor.copy(alpha = 0.6f), fontSize = 14.sp, fontFamily = bodyFontFamily())
        Text(text = value, color = textColor, fontSize = 16.sp, fontFamily = bodyFontFamily())
    }
}

/**
 * The label over a field holding the stored full name; the keyboard's done action hands the
 * edited name to callbackDispatcher.
 */
@Composable
fun EditNameItem(label: String, callbackDispatcher: (String) -> Any?) {
    // The repository is read only when this is first composed. Later changes to the stored user
    // data do not reach the field while it stays in composition.
    var name by remember {
        val userData = UserDataRepositoryProvider.repository.getUserData()
        // Missing parts become empty, and trim removes the joining space. A first name alone gives
        // just that name; if both parts are missing the field starts empty.
        mutableStateOf("${userData.firstName ?: ""} ${userData.lastName ?: ""}".trim())
    }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Text(text = label, color = textColor.copy(alpha = 0.6f), fontSize = 14.sp, fontFamily = bodyFontFamily())
        // Edits stay in name. Only the done action sends the current text to callbackDispatcher,
        // and its return value is discarded. Leaving the field without pressing done reports
        // nothing.
        TextField(
            value = name,
            onValueChange = { name = it },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { callbackDispatcher(name) })
        )
    }
}

/**
 * The contact row: a mail icon beside the contact text; the whole row is the click target.
 */
@Composable
fun IconTextRow(onClick: () -> Unit) {
    // The whole row, icon included, takes the click. This row adds no vertical padding of its own.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services read only the text beside the
        // icon.
        Icon(imageVector = Icons.Filled.Email, contentDescription = null, tint = textColor)
        Spacer(Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.contact_us_small_case),
            color = textColor.copy(alpha = 0.6f),
            fontSize = 12.sp,
            fontFamily = bodyFontFamily()
        )
    }
}
