/*
 * Renders a post-subscription thank-you screen in Jetpack Compose: a gradient column holds logos
 * and a title, a bordered support card, a closing line and a wide action button. The screen holds
 * no state of its own and passes its two callbacks down. launchWhatsAppSupport goes to the "Say
 * Hi!" box inside PriorityAccessView. onClick goes to StartPracticingButton, wrapped in a lambda
 * that also logs. Every colour comes from the theme functions or from a literal, and every image
 * comes from drawable resources.
 */
package com.sydalin.garrotec.ui.features.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.onAccentTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.premiumGradientEnd
import com.sydalin.garrotec.ui.compose.designsystem.theme.premiumGradientStart
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.accentColor

import timber.log.Timber

@Composable
fun GarrotecPremiumSuccessScreen(
    onClick : () -> Unit,
    launchWhatsAppSupport : () -> Unit,
){
    // The gradient runs from 0 to 500 pixels down the column, and Compose's default clamping keeps
    // premiumGradientEnd for everything below that. The first padding argument is the horizontal
    // inset, so content sits 16dp in from each side and 40dp from the top and bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(premiumGradientStart(), premiumGradientEnd()), // start → end
                    startY = 0f,
                    endY = 500f
                )
            )
            .padding(16.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_garrotec_premium_logo),
            contentDescription = "Garrotec Premium",
            modifier = Modifier
                .padding(top = 8.dp),
            contentScale = ContentScale.Fit,

            )
        Spacer(modifier = Modifier.height(27.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_thank_you_promo_redeem),
            contentDescription = "Thank you for subscribing",
            contentScale = ContentScale.Fit
        )

        Text(
            text = "Thank you for subscribing!",
            color = primaryTextColor(),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )
        // This spacer and the one after the card share any leftover height equally, which keeps
        // the support card midway between the title and the closing text. When the content is
        // taller than the screen, both spacers shrink to zero.
        Spacer(modifier = Modifier.weight(1f))
        PriorityAccessView( launchWhatsAppSupport = launchWhatsAppSupport)
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = "Practice & learn to sing without any limits",
            color = primaryTextColor(),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.dp))

        // A tap runs in this order: the caller's onClick, then the "onClick 2" log here, then the
        // "onClick 1" log inside StartPracticingButton. Both logs fire only after the callback
        // returns without throwing.
        StartPracticingButton(
            onClick = {
                onClick()
                Timber.d("PromoCodeLinkRedemptionSuccessScreen onClick 2")
            }

        )
    }
}

/**
 * Shows a bordered card that announces priority support, with a tappable "Say Hi!" box that calls
 * launchWhatsAppSupport. The card has no other interaction, and it keeps nothing between
 * recompositions.
 */
@Composable
fun PriorityAccessView(
    modifier: Modifier = Modifier,
    launchWhatsAppSupport: () -> Unit,

){


    // The modifier parameter used here is also chained onto the inner Box and its Text. Anything a
    // caller passes therefore acts at all three levels. The screen above passes only the default
    // empty Modifier.
    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = Color(0xFF414149),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = "You now have priority access to our support.",
            color = primaryTextColor(),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_garrotec_premium_priority_support),
            contentDescription = "Priority support",
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The box has no size of its own, so its bounds and its tap target come from the Text's
        // padding. For example, a 14sp label gets 24dp of padding on each side and 10dp above and
        // below.
        Box(
            modifier = modifier
                .border(
                    width = 1.dp, // thickness of the border
                    color = accentColor(), // your border color
                    shape = RoundedCornerShape(16.dp)
                )
                .clickable { launchWhatsAppSupport() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = modifier.padding(horizontal = 24.dp, vertical = 10.dp),
                text = "Say Hi!",
                color = accentColor(), // your text color
                style = MaterialTheme.typography.titleMedium,
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "Priority Support can be also accessed in Settings",
            color = secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws the full-width, accent-coloured action button and calls onClick when it is tapped.
 */
@Composable
fun StartPracticingButton(
    modifier: Modifier = Modifier,
    onClick : ()-> Unit,
){
    // The order of the modifiers decides the button's shape. fillMaxWidth is applied first, then
    // the 50dp side padding, then the clip, background and clickable. Those last three only cover
    // the inset area, so the side margins are neither coloured nor tappable. On a 360dp-wide
    // column, the visible button is 260dp wide and 48dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(start = 50.dp, end = 50.dp,)
            .clip(RoundedCornerShape(9.dp))
            .background(accentColor())
            .clickable {
                // The callback runs before the debug log. If it throws, the "onClick 1" line is
                // not written.
                onClick()
                Timber.d("PromoCodeLinkRedemptionSuccessScreen onClick 1")
                       },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.start_practicing),
            color = onAccentTextColor(), // your text color
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
