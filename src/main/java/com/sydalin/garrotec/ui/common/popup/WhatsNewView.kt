/*
 * Draws a stateless announcement popup: a rounded card at the bottom of the screen with a badge, a
 * banner image, a heading, a description and one button. Inside a full-size outer box, an artwork
 * box and the card box both align bottom center, and the card, declared second, draws on top.
 * Showing and hiding the popup is the caller's job, reached only through onClick.
 */
package com.sydalin.garrotec.ui.common.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.badgeBackground
import com.sydalin.garrotec.ui.compose.designsystem.theme.badgeText
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.headingFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor

/**
 * Typed as a RowScope composable so it fits Button's content slot directly.
 */
val gotItLambda: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "Got it!",
        color = buttonTextColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily
    )
}

/**
 * The caller's modifier goes to both inner boxes, not the outer box, so it shapes the artwork and
 * the card alike.
 */
@Composable
fun WhatsNewView( modifier: Modifier=Modifier, onClick:()->Unit){
    // Fills the screen minus 20 dp per side; the transparent background paints nothing.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 20.dp)
        .background(color = Color.Transparent)) {
        // Background artwork behind the card
        Box(
            modifier = modifier.align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(20.dp))
                .paint(
                    painter = painterResource(R.drawable.ic_whats_new_background),
                    alignment = Alignment.TopCenter
                )
        )

        // Padding precedes clip and background, so the 36 dp bottom gap stays outside the colored
        // card.
        Box(modifier = modifier.align(Alignment.BottomCenter)
            .fillMaxWidth()
            .wrapContentSize()
            .padding(bottom = 36.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xFF39389F)),
        )
        {
            // On a 400 dp wide screen the card is 360 dp and, after this 16 dp side padding, the
            // content is 328 dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Spacer(Modifier.height(24.dp))
                // Clip and background precede padding, so the 16 by 8 dp inset lies inside the
                // pill.
                Box(modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(color = badgeBackground)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                )
                {
                    Text(
                        "What's New?",
                        fontFamily = headingFontFamily,
                        color = badgeText,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold)
                }

                Spacer(Modifier.height(16.dp))
                // A null content description marks the banner as decorative for accessibility
                // services.
                Image(modifier = Modifier
                    .height(142.dp)
                    .width(342.dp),
                    painter = painterResource(R.drawable.ic_whats_new_img), contentDescription = null)
                Spacer(Modifier.height(16.dp))

                // Full width lets TextAlign.Start align the heading against the column's start
                // edge.
                Text(
                    "Introducing Garrotec Originals",
                    fontFamily = headingFontFamily,
                    textAlign =  TextAlign.Start,
                    modifier = Modifier.fillMaxWidth(),
                    color = primaryTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold)

                Spacer(Modifier.height(8.dp))
                // Embedded line breaks force wraps at fixed points, whatever the width.
                Text(
                    "Master your voice with our new fun and \nengaging songs in pop, rock, \ncountry, and blues!",
                    fontFamily = bodyFontFamily,
                    color = primaryTextColor,
                    fontSize = 16.sp
                )
                // With the button's 8 dp top padding, the gap here totals 18 dp.
                Spacer(Modifier.height(10.dp))

                // The only interactive element; onClick passes to the caller unchanged.
                Button(onClick=onClick,
                    modifier = Modifier.padding(top = 8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = buttonBackgroundColor, contentColor = buttonTextColor),
                    shape = RoundedCornerShape(8.dp),
                    content = gotItLambda)

                // Bottom inset balancing the 24 dp spacer at the card's top.
                Spacer(Modifier.height(16.dp))
            }
            }

        }
}
