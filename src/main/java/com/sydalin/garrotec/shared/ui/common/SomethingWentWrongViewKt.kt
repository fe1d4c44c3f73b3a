/*
 * Shows a full-width error state: an illustration, then a centered message, then a white button
 * with a border whose tap goes to the caller's onClick. If no text is passed, the message comes
 * from a string resource, so callers can leave text out for the default wording.
 */
package com.sydalin.garrotec.shared.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import com.sydalin.garrotec.shared.ui.theme.errorMessageTextColor
import com.sydalin.garrotec.shared.ui.theme.outlinedButtonBorderColor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.something_went_wrong
import garrotec.shared.generated.resources.msg_error_occured

@Composable
fun SomethingWentWrongView(
    modifier: Modifier = Modifier,
    text: String? = null,
    onClick: () -> Unit
) {
    // The caller's modifier comes first and the fixed width and padding are added after it. The
    // padding covers start, end and top only, so the bottom gap comes from the text's and the
    // button's own padding.
    Column(
        modifier = modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 18.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(resource = Res.drawable.something_went_wrong),
            contentDescription = null
        )
        // The Elvis operator falls back only when text is null. Any non-null string is shown
        // exactly as given.
        Text(
            text = text ?: stringResource(resource=Res.string.msg_error_occured),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            color = errorMessageTextColor,
            modifier = Modifier.padding(top = 12.dp, bottom = 20.dp),
        )
        // The white container and the 2dp border give the button its outlined look. Its 16dp
        // padding sits outside the button and adds to the space below the message.
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White),
            border = BorderStroke(2.dp, outlinedButtonBorderColor),
            modifier = Modifier.padding(16.dp),
            content = {

            }
        )
    }
}
