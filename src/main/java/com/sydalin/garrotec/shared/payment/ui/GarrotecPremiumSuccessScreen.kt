/*
 * Renders the screen shown after a successful premium subscription: a full-height gradient column
 * with the premium logo and thank-you header at the top, a bordered support card in the middle,
 * and a tagline with a call-to-action button at the bottom. The screen holds no state of its own.
 * It only forwards the caller's two callbacks, onClick to ActionButton and launchWhatsAppSupport
 * to the card's Say Hi box, so the caller decides every effect of a tap.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.buttonTextColor
import com.sydalin.garrotec.shared.ui.theme.premiumBackground
import com.sydalin.garrotec.shared.ui.theme.premiumGradientEnd
import com.sydalin.garrotec.shared.ui.theme.premiumGradientStart
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryTextColor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_thank_you
import garrotec.shared.generated.resources.garrotec_premium_white
import garrotec.shared.generated.resources.start_practicing
import garrotec.shared.generated.resources.whatsapp_icon

@Composable
fun PremiumSuccessScreen(
    onClick: () -> Unit,
    launchWhatsAppSupport: () -> Unit,
){
    // The solid premiumBackground is drawn first and the vertical gradient on top of it. The
    // gradient runs from y = 0 to 500 px and, with the default clamp mode, keeps
    // premiumGradientEnd below that point. Both backgrounds come before padding, so they fill the
    // whole screen, including the 40 dp and 16 dp insets.
    Column(
        modifier = Modifier.fillMaxSize().background(premiumBackground).background(
            Brush.verticalGradient(listOf(premiumGradientStart, premiumGradientEnd), endY = 500f)
        ).padding(top = 40.dp, start = 16.dp, bottom = 40.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {


        // ContentScale.None draws the drawable at its intrinsic size without fitting it to the
        // available width.
        Image(
            painter = painterResource(Res.drawable.garrotec_premium_white),
            contentDescription = "Garrotec Premium",
            contentScale = ContentScale.None,
            modifier = Modifier.padding(top = 8.dp)
        )

        Spacer(modifier = Modifier.height(27.dp))


        Image(painter = painterResource(Res.drawable.ic_thank_you),
            contentDescription = "Thank you for subscribing",
            contentScale = ContentScale.None
        )

        // softWrap = false keeps the line unbroken whatever the width.
        Text(
            "Thank you for subscribing!",
            color = primaryTextColor,
            textAlign = TextAlign.Center,
            softWrap = false,
            style = MaterialTheme.typography.bodyMedium
        )

        // This weighted spacer and the one after the card share all leftover height equally, which
        // keeps the support card centered between the header and the footer. The Column measures
        // the unweighted, fixed-size children first.
        Spacer(modifier = Modifier.weight(1f))


        PremiumSuccessContent(
            launchWhatsAppSupport = launchWhatsAppSupport,
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            "Practice & learn to sing without any limits",
            color = primaryTextColor,
            textAlign = TextAlign.Center,
            softWrap = false,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(Modifier.height(12.dp))

        ActionButton(
            onClick = onClick
        )


    }
}


/**
 * A full-width, 48 dp call-to-action whose label comes from the start_practicing string resource.
 * Modifier order matters: the 50 dp horizontal padding is applied before clip, background and
 * clickable, so the rounded 9 dp shape, the fill and the touch target cover only the inner area.
 * For example, a 360 dp wide slot gives a 260 dp button. The explicit fontSize and fontWeight
 * override those fields of the labelLarge style.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
){
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 50.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(color = accentColor, shape = RectangleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(Res.string.start_practicing),
            color = buttonTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

@Composable
fun PremiumSuccessContent(
    modifier: Modifier = Modifier,
    launchWhatsAppSupport: () -> Unit,
) {
    // The border is applied before the padding, so the 1 dp rounded outline sits on the card's
    // outer edge with 16 dp of space inside it.
    Column(
        modifier = modifier
            .border(1.dp, Color(0xFF414149), shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "You now have priority access to our support.",
            color = primaryTextColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(Modifier.height(12.dp))

        Image(
            painter = painterResource(Res.drawable.whatsapp_icon),
            contentDescription = "Support messaging",
            contentScale = ContentScale.None
        )

        Spacer(Modifier.height(24.dp))
        // The box has no size of its own; it wraps the text plus the text's 24 dp and 10 dp
        // padding, so the accent border and the tap area hug the label.
        Box(
            modifier = Modifier
                .border(
                    1.dp,
                    accentColor,
                    RoundedCornerShape(16.dp)
                )
                .clickable {
                    launchWhatsAppSupport()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                "Say Hi!",
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 10.dp),
                color = accentColor,
                style = MaterialTheme.typography.labelLarge,
                fontSize = 14.sp
            )
        }

        Spacer(Modifier.height(12.dp))

        Text(
            "Priority Support can be also accessed in Settings",
            color = secondaryTextColor,
            textAlign = TextAlign.Center,
            softWrap = false,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
