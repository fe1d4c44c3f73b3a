/*
 * Renders a tappable help-and-support card: a Material card wraps a column with a "Contact us"
 * label, a tinted help icon and a localized help label. Taps on the card and on the inner column
 * go through one debounced handler. That handler calls onCardClick on the optional callback, so
 * whoever passes the callback decides what a tap opens.
 */
package com.sydalin.garrotec.ui.features.help_and_support

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleColor

@Composable
fun HelpAndSupportCardView(
    callback: HelpAndSupportViewCallback? = null,
    title : String = ""
) {

    // The onCardClick lambda captures and updates this stamp. Because it starts at zero, the first
    // tap always passes: the current epoch time is far more than 1000 ms above zero.
    var lastClickTime = 0L
    // Taps on the card and on its inner text and icon share this handler.
    val onCardClick = {
        // Ignore clicks that come within a second of the previous one
        val previousClickTime = lastClickTime
        val currentTime = System.currentTimeMillis()
        lastClickTime = currentTime
        if (currentTime - previousClickTime >= 1000) {
            // Reached only when the gap is at least 1000 ms. The stamp is updated even for ignored
            // taps, so taps at T, T+400 and T+1200 fire only at T, because the third comes 800 ms
            // after the second. With no callback, a tap does nothing.
            callback?.onCardClick()
        }
    }

        // This is the Material 2 Card, which takes backgroundColor and elevation. The clip comes
        // before clickable so the ripple is cut to the 12dp rounded corners.
        Card(
            modifier = Modifier

                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onCardClick),
            backgroundColor = cardBackgroundColor(),
            elevation = 4.dp)  {

                        // The same handler is passed down, so taps on the inner column, which has
                        // its own clickable, are debounced together with taps on the card's edges.
                        HelpAndSupportView(onCardClick)

                }
            }

@Composable
fun HelpAndSupportView(onContactUs: () -> Unit) {
        Column(
            modifier = Modifier
                .clickable { onContactUs() },
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Contact us",
                color = titleColor(),
                modifier = Modifier.padding(start = 28.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )

            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                // Decorative icon with no content description, tinted to match the primary-colored
                // label beside it.
                Image(
                    painter = painterResource(id = R.drawable.ic_help_20dp),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(primaryColor()),
                )

                Spacer(modifier = Modifier.width(8.dp)) // Adjust the width as needed

                Text(
                    text = stringResource(R.string.help_and_support),
                    color = primaryColor(),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
}
