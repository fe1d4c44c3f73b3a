/*
 * Shows a centered error state: an illustration, a fixed message under it, and an outlined button
 * that calls onClick. The same message string serves as the image's content description and as the
 * visible text. Colors come from the theme helpers bodyTextColor and buttonBorderColor. The
 * caller's modifier is applied before the full width and padding set here, and there is no bottom
 * inset.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonBorderColor

@Composable
fun SomethingWentWrong(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val title = "Something went wrong, please try again"
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = 18.dp,
                end = 20.dp,
                bottom = 0.dp,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.something_went_wrong),
            contentDescription = title
        )
        Text(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 20.dp),
            text = title,
            color = bodyTextColor(),
            textAlign = TextAlign.Center,
            softWrap = true,
            style = MaterialTheme.typography.bodyLarge
        )
        // A transparent container combined with the 2dp border makes the button appear as an
        // outline only, with 8dp rounded corners.
        val colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent
        )
        val stroke = BorderStroke(2.dp, buttonBorderColor())
        val shape: RoundedCornerShape = RoundedCornerShape(8.dp)
        // This 16dp padding lies outside the button's border, so it adds space around the button
        // rather than inside it.
        Button(
            modifier = Modifier.padding(16.dp),
            shape = shape,
            colors = colors,
            border = stroke,
            onClick = onClick
        ) {

        }
    }
}
