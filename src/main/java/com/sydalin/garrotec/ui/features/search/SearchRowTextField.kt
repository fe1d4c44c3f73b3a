/*
 * Draws a search bar row: a single-line text field with a leading search icon, an italic "Search"
 * placeholder, a clear icon, and a "Cancel" label to its right. The caller owns the
 * TextFieldValue, and every edit is passed back through multiAction with true, so the field shows
 * only what the caller supplies on the next composition. The keyboard's Search key calls
 * searchClearAction, the clear icon calls onClear, and Cancel calls searchToggle. The caller's
 * FocusRequester is attached to the field so focus can be requested from outside.
 */
package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarroTecColorsDark
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarroTecIndigo
import com.sydalin.garrotec.ui.compose.designsystem.theme.White
import com.sydalin.garrotec.ui.compose.designsystem.theme.labelFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.poppinsAll

/**
 * Call requestFocus on focusRequester only after this composable has been composed, because the
 * focusRequester modifier links the requester to the field during composition and Compose throws
 * if it is not yet attached.
 */
@Composable
fun SearchRowTextField(
    textFieldValue: TextFieldValue,
    multiAction: (TextFieldValue, Boolean) -> Unit,
    onClear: () -> Unit,
    searchClearAction: () -> Unit,
    searchToggle: () -> Unit,
    focusRequester: FocusRequester,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
    ) {
        // In a Row, weight(1F) makes the field take all width left after the 20dp spacer and the
        // Cancel text. The shadow is applied before the white rounded background, and the padding
        // comes last, so the 8dp by 7dp inset stays inside the white area.
        BasicTextField(
            singleLine = true,
            value = textFieldValue,
            onValueChange = { value ->
                multiAction(value, true)
            },
            modifier = Modifier
                .weight(1F)
                .wrapContentSize()
                .shadow(8.dp)
                .focusRequester(focusRequester)
                .background(White, RoundedCornerShape(8.dp))
                .padding(8.dp, 7.dp),
            textStyle = TextStyle(
                color = GarroTecColorsDark,
                fontFamily = poppinsAll,
                fontStyle = FontStyle.Normal
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = { searchClearAction() }
            ),
            cursorBrush = SolidColor(GarroTecIndigo),
            decorationBox = { inner ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                ) {
                    // This fixed spacer and the icon sit before the text area, so the typed text
                    // starts 38dp from the field's left edge, plus the field's 8dp padding.
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(R.drawable.ic_search_box_seach),
                        contentDescription = "Search Icon",
                        tint = Color.Black.copy(alpha = 0.38f),
                        modifier = Modifier
                            .padding(vertical = 3.dp)
                            .size(18.dp),
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // Weight 1f lets the text area fill the width between the search icon and the
                    // optional clear icon. The placeholder and the inner field are stacked at the
                    // start, but the placeholder is drawn only when the text is empty.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                        // This check uses isEmpty, but the clear icon below uses isNotBlank. For
                        // input "  " neither the placeholder nor the clear icon shows.
                        if (textFieldValue.text.isEmpty()) {
                            Text(
                                text = "Search",
                                color = GarroTecColorsDark.copy(alpha = 0.38f),
                                fontStyle = FontStyle.Italic,
                                fontFamily = poppinsAll,
                            )
                        }
                        // Compose requires the inner field to be invoked exactly once here, or the
                        // text field does not draw its text or take input.
                        inner()
                    }
                    // The clear icon appears only when there is visible text, and removing it
                    // shifts the weighted text area wider.
                    if (textFieldValue.text.isNotBlank()) {
                        Spacer(Modifier.width(12.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_recent_search_delete),
                            contentDescription = "Clear Icon",
                            tint = Color.Black.copy(alpha = 0.38f),
                            modifier = Modifier
                                .size(24.dp)
                                .clickable { onClear() },
                        )
                    }
                }
            },
        )
        Spacer(modifier = Modifier.width(20.dp))
        // Tapping Cancel calls only searchToggle; it does not call onClear, so any emptying of the
        // text is up to the caller.
        Text(
            text = "Cancel",
            color = GarroTecIndigo,
            modifier = Modifier
                .wrapContentSize()
                .clickable { searchToggle() },
            style = TextStyle(fontFamily = labelFontFamily, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        )
    }
}
