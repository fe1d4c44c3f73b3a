/*
 * Builds the body of a premium upsell sheet in Jetpack Compose: a drag handle, a bold headline, a
 * divider, a two-by-two grid of feature tiles, an upgrade button and a fine-print row.
 * PremiumBottomSheet stacks these top to bottom. It hands the grid to PremiumOfferSection, which
 * places four PremiumOfferView tiles in two rows, and the footer to garrotecPremiumDisclaimerItem.
 * No state is kept: the only behaviour is the onClick lambda, passed unchanged to the button.
 * Colours and fonts come from theme functions called on each composition.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.accentColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.onBackgroundColor

/**
 * Callers supply onClick for the Upgrade button; the default empty lambda leaves the button
 * clickable but with no effect.
 */
@Composable
fun PremiumBottomSheet(onClick: () -> Unit = {},) {
    // Width fills the parent while height wraps the children, so the sheet is only as tall as its
    // content, and the background paints behind the handle too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Drag handle: the padding is applied after width(32.dp), so it adds only vertical space,
        // and the bar takes 16 + 4 + 40 = 60 dp of height.
        Divider(
            modifier = Modifier
                .width(32.dp)
                .padding(top = 16.dp,bottom = 40.dp),
            thickness = 4.dp,
            color = onBackgroundColor().copy(alpha = 0.2f)
        )

        // textAlign centres lines only within the Text's own width; the Column's
        // CenterHorizontally is what centres the block in the sheet.
        Text(
            text = "Bring your own song is a premium feature",
            style = TextStyle(
                color = onBackgroundColor().copy(alpha = 0.87f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily(),
                textAlign = TextAlign.Center
            )
        )

        // Divider fills the available width by default, so the 20 dp horizontal padding makes it
        // 40 dp narrower than the sheet.
        Divider(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 24.dp,bottom = 20.dp),
            thickness = 1.dp,
            color = onBackgroundColor().copy(alpha = 0.2f)
        )

        PremiumOfferSection()

        Spacer(Modifier.height(24.dp))
        // Fixed at 302 dp wide whatever the screen width; the 40 dp height and 8 dp corners are
        // also fixed, and only the container colour follows the theme.
        Button(
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(302.dp)
                .height(40.dp),
            shape = RoundedCornerShape(8.dp),
            colors =
            ButtonDefaults.buttonColors(
                containerColor = accentColor(),
            ),
            content = { Text(text = "Upgrade") },
        )
        Spacer(Modifier.height(14.dp))
        // The footer reuses the 28 dp inset of the offer rows, so its icon lines up with the left
        // tiles.
        garrotecPremiumDisclaimerItem(
            image = R.drawable.ic_video_courses_cart_payment_screen,
            disclaimer = stringResource(R.string.premium_disclaimer)
        )

        Spacer(Modifier.height(12.dp))


    }
}

@Composable
private fun PremiumOfferSection() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween with two children pushes one tile to each edge of the 28 dp inset, leaving
        // any spare width between them.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PremiumOfferView(
                image = R.drawable.ic_bring_your_own_song_bottomsheet,
                text = stringResource(R.string.bring_your_own_song)
            )

            PremiumOfferView(
                image = R.drawable.premium_infinite_card,
                text = stringResource(R.string.unlimited_practice)
            )
        }

        Spacer(Modifier.height(24.dp))

        // Same layout as the first row, so the lower tiles sit under the upper ones; the 24 dp
        // spacer above separates the rows.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PremiumOfferView(
                image = R.drawable.premium_metrics_card,
                text = stringResource(R.string.song_metrics_accuracy_score)
            )

            PremiumOfferView(
                image = R.drawable.ic_full_access_practice_course_bottomsheet,
                text = stringResource(R.string.full_access_to_practice_courses)
            )
        }
    }
}

@Composable
fun PremiumOfferView(image: Int, text: String) {
    Column(
        modifier = Modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the picture and only the
        // label below carries meaning.
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.size(70.dp),
        )

        // The fixed 110 dp width makes every label wrap at the same width. Labels longer than
        // three lines are cut with an ellipsis, and the top padding sits inside that width.
        Text(
            text = text,
            modifier = Modifier.width(110.dp).padding(top = 8.dp),
            style = TextStyle(
                color = onBackgroundColor().copy(alpha = 0.87f),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.lexend_semibold)),
                textAlign = TextAlign.Center
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}

/**
 * The sheet's fine print: a small icon with the disclaimer text beside it, inset like the offer
 * grid above.
 */
@Composable
fun garrotecPremiumDisclaimerItem(image: Int, disclaimer: String) {
    // Start arrangement keeps the icon at the left inset, and the text takes the remaining width,
    // wrapping if it is long.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 28.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        // The 8 dp gap separates the 24 dp icon from the disclaimer. CenterVertically centres the
        // icon against a wrapped, multi-line text.
        Spacer(Modifier.width(8.dp))
        Text(
            text = disclaimer,
            style = TextStyle(
                color = onBackgroundColor().copy(alpha = 0.6f),
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.lexend_regular)),
            ),
        )
    }
}
