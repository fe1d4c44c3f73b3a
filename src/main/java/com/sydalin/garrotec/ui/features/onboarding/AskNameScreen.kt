/*
 * Collects a name during onboarding: a heading sits above a row holding a text field and a
 * tappable arrow image, and tapping the image hands the current text to the caller's onFinish. The
 * text state lives inside TextFieldRow, so AskNameScreen only passes the callback through. Focus
 * is requested automatically shortly after the row first appears, so typing can start without a
 * tap.
 */
package com.sydalin.garrotec.ui.features.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.TypoBold
import com.sydalin.garrotec.ui.compose.designsystem.theme.TypoRegular
import com.sydalin.garrotec.ui.compose.designsystem.theme.cursorAccentColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.inputContainerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.inputSurfaceColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import kotlinx.coroutines.delay

/**
 * Stateless wrapper that forwards the submitted text unchanged. onFinish runs once per tap on the
 * submit image, so it can be called several times.
 */
@Composable
fun AskNameScreen (onFinish:(String) -> Unit){

    Column (
        modifier = Modifier
            .fillMaxHeight()
            .padding(20.dp)
            .background(screenBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        // The 152 dp top padding pushes the heading down inside the top-aligned column, and 0.87f
        // is the alpha applied to the text colour.
        Text(
            modifier = Modifier
                .padding(top = 152.dp),
            text = stringResource(R.string.what_s_your_name),
            color = primaryTextColor.copy(0.87f),
            fontSize = 21.sp,
            fontFamily = TypoBold,
        )
        TextFieldRow { onFinish(it) }

    }
}
@Composable
private fun TextFieldRow(onFinish: (String) -> Unit) {
    // remember keeps the typed value only across recompositions. It is lost if the row leaves
    // composition or the activity is recreated. The whole TextFieldValue is held, including the
    // selection, though only .text is read below.
    var textState by remember { mutableStateOf(TextFieldValue("")) }

    // Create FocusRequester for the text field
    val focusRequester = remember { FocusRequester() }

    // Request focus after a short delay
    LaunchedEffect(Unit) {
        // The effect runs once when the row enters composition. If the row leaves within the 300
        // ms, the coroutine is cancelled and no focus request is made.
        delay(300)
        focusRequester.requestFocus()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the field all the row width left after the 52 dp image. ImeAction.Done
        // only sets the keyboard key, and no keyboardActions are given, so submission happens only
        // through the image.
        TextField(
            value = textState,
            onValueChange = { textState = it },
            modifier = Modifier
                .weight(1f)
                .background(inputSurfaceColor)
                .clip(RoundedCornerShape(8.dp))
                .wrapContentHeight()
                .focusRequester(focusRequester), // Attach FocusRequester to the TextField
            textStyle = TextStyle(
                color = primaryTextColor,
                fontFamily = TypoRegular
            ),
            placeholder = {
                Text(
                    text = "Enter your name here",
                    color = primaryTextColor.copy(0.6f)
                )
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Done
            ),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = primaryTextColor,
                focusedContainerColor = inputContainerColor,
                unfocusedContainerColor = inputContainerColor,
                disabledContainerColor = inputContainerColor,
                errorContainerColor = inputSurfaceColor,
                cursorColor = cursorAccentColor,
                focusedBorderColor = inputSurfaceColor,
                unfocusedBorderColor = inputSurfaceColor,
                focusedPlaceholderColor = primaryTextColor
            )
        )

        // Image with conditional drawable
        val painter = if (textState.text.isBlank()) {
            // isBlank treats whitespace-only input such as "   " as empty, so that input also
            // shows this icon. The choice changes only the drawable, not whether a tap submits.
            painterResource(R.drawable.ic_go_ahead_disable)
        } else {
            painterResource(R.drawable.ic_go_ahead)
        }

        // clickable comes before padding, so the whole 52 dp box is tappable, while the 12 dp
        // start padding leaves 52 − 12 = 40 dp of width for the drawn icon. Each tap sends
        // textState.text as typed, untrimmed and possibly blank.
        Image(
            painter = painter,
            contentDescription = stringResource(R.string.ask_name_screen_submit_name_image_cd),
            modifier = Modifier
                .size(52.dp)
                .clickable {
                    // Handle submit action
                    onFinish.invoke(textState.text)
                }
                .padding(start = 12.dp)
        )
    }
}
