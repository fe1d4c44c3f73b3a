/*
 * Builds the body of a help bottom sheet: a close icon at the top end, a centred WhatsApp icon
 * with two lines of prompt text, and a rounded contact button. The sheet holds no state and acts
 * on nothing itself. The close icon only calls onClose and the button only calls
 * launchWhatsAppChat, so dismissing the sheet and opening the chat are left to the caller. Only
 * the button label comes from string resources; the heading, body and close description are fixed
 * English strings.
 */
package com.sydalin.garrotec.shared.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.sydalin.garrotec.shared.ui.theme.bottomSheetBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.whatsAppButtonColor
import com.sydalin.garrotec.shared.ui.theme.whatsAppButtonContentColor
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.contact_us
import garrotec.shared.generated.resources.envelope
import garrotec.shared.generated.resources.whatsapp

@Composable
fun HelpAndSupportBottomSheet(launchWhatsAppChat: () -> Unit, onClose: () -> Unit) {
    // The 14 dp vertical padding follows background in the chain, so it is drawn inside the sheet
    // colour. In the close icon, Color.Unspecified leaves the vector's own colours untinted. Its
    // clickable comes after size, so only the 36 dp box responds to taps and the 20 dp end padding
    // does not.
    Column(Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(bottomSheetBackgroundColor)
        .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top) {
        // Close button
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = 20.dp)
                .size(36.dp)
                .clickable(
                    onClick = onClose
                ),
        )
        // The 24 dp bottom padding adds to the outer 14 dp to set the gap below the contact
        // button.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
            ) {
            // wrapContentSize lets the drawable render at its own size, and tinting it with the
            // button colour makes it match the contact button.
            Icon(
                painter = painterResource(Res.drawable.whatsapp),
                contentDescription = null,
                modifier = Modifier.wrapContentSize(),
                tint = whatsAppButtonColor,
            )

            // The alpha modifier fades the whole text layer to 0.87 on top of primaryTextColor.
            Text(
                text = "Facing any trouble using Garrotec?",
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 8.dp)
                    .wrapContentWidth()
                    .alpha(0.87f),
                color = primaryTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = primaryFontFamily(),
            )
            // The embedded newline forces a break after "and". fillMaxWidth together with
            // TextAlign.Center centres both lines across the sheet.
            Text(
                text = "Contact us on WhatsApp and \nlet us know your feedback",
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(0.6f),
                color = primaryTextColor,
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily(),
                textAlign = TextAlign.Center,
            )
            // Contact button
            Spacer(Modifier.height(32.dp))
            // Modifier order matters here. clip comes before background and clickable, so both the
            // fill and the press ripple get rounded corners. padding comes after clickable, so the
            // 80 dp by 8 dp padding is inside the tappable area and the whole button responds.
            Row(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(whatsAppButtonColor)
                    .clickable(
                        onClick = launchWhatsAppChat
                    )
                    .padding(horizontal = 80.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon and label share whatsAppButtonContentColor so they contrast with the
                // button fill.
                Icon(
                    painter = painterResource(Res.drawable.envelope),
                    contentDescription = null,
                    tint = whatsAppButtonContentColor
                )
                Spacer(Modifier.width(8.dp))
                // This label is the only text in the sheet read through stringResource.
                Text(
                    text = stringResource(Res.string.contact_us),
                    color = whatsAppButtonContentColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = primaryFontFamily(),
                )
            }
        }
    }
}
