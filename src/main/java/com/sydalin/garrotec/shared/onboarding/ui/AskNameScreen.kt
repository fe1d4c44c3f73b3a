/*
 * Builds the onboarding step that asks for a name, with a title above a row holding a text field
 * and an arrow button. TextFieldRow keeps the typed text in its own state and passes it up only
 * when the arrow is tapped. AskNameScreen forwards that string unchanged to the ActionHandler it
 * was given. The field requests focus shortly after it first appears, and the arrow image switches
 * between grey and active as the text becomes blank or not.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import app.actions2.ActionHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.BackgroundColor
import com.sydalin.garrotec.shared.ui.theme.containerColor
import com.sydalin.garrotec.shared.ui.theme.cursorColor
import com.sydalin.garrotec.shared.ui.theme.fillContainer
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.textMediumEmphasis
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.arrow_circle
import garrotec.shared.generated.resources.arrow_grey
import garrotec.shared.generated.resources.ask_name_title
import garrotec.shared.generated.resources.name_placeholder

@Composable
fun AskNameScreen(actionHandler: ActionHandler) {
    // Padding comes before background in the chain, so the 20dp margin on every side stays outside
    // the background colour.
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp).background(BackgroundColor)
    ) {
        Text(
            text = stringResource(resource = Res.string.ask_name_title),
            modifier = Modifier.padding(top = 152.dp),
            color = textMediumEmphasis.copy(alpha = 0.87f), fontSize = 21.sp,
            fontFamily = primaryFontFamily()
        )
        // Each tap on the arrow calls actionHandler with the current text. Nothing is sent while
        // the user is typing.
        TextFieldRow(
            onNameChange = {
               actionHandler(it)
            }
        )
    }
}

@Composable
fun TextFieldRow(onNameChange: (String) -> Unit) {
    // The field value is kept with remember, so it lasts across recompositions but starts empty
    // again if the row leaves composition.
    var name = remember { mutableStateOf(TextFieldValue("")) }
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once when the row enters composition, not on each recomposition. It
    // waits 300 ms and then moves focus to the field through focusRequester, which the TextField
    // modifier below attaches.
    LaunchedEffect(Unit) {
        delay(300)
        focusRequester.requestFocus()
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 24.dp)
    ) {
        // weight(1f) gives the field all the row width left over after the 52dp arrow.
        TextField(
            modifier = Modifier.weight(1f)
                .background(color = fillContainer, shape = RectangleShape)
                .clip(RoundedCornerShape(8.dp)).wrapContentHeight().focusRequester(focusRequester),
            value = name.value,
            textStyle = TextStyle(color = textMediumEmphasis, fontFamily = secondaryFontFamily()),
            placeholder = {
                Text(text = stringResource(resource = Res.string.name_placeholder), color = textMediumEmphasis.copy(alpha = 0.6f))
            },
            onValueChange = { name.value = it },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Done),
            colors = TextFieldDefaults.colors(
                focusedTextColor = textMediumEmphasis,
                focusedContainerColor = containerColor,
                unfocusedContainerColor = containerColor,
                disabledContainerColor = containerColor,
                errorContainerColor = fillContainer,
                cursorColor = cursorColor,
                focusedIndicatorColor = fillContainer,
                unfocusedIndicatorColor = fillContainer,
                focusedPlaceholderColor = textMediumEmphasis
            ),
        )
        // The image is grey while the text is empty or only whitespace, such as "  ", and the
        // active arrow otherwise. The click handler is attached in both cases and passes the raw,
        // untrimmed text, so a blank value is sent too. Clickable comes before padding, so the
        // whole 52dp box, including the 12dp start gap, takes taps.
        Image(
            painter = if (name.value.text.isBlank()) painterResource(resource = Res.drawable.arrow_grey)
            else painterResource(resource = Res.drawable.arrow_circle),
            contentDescription = null,
            modifier = Modifier.size(52.dp).clickable(onClick = { onNameChange(name.value.text) })
                .padding(start = 12.dp)
        )
    }
}
