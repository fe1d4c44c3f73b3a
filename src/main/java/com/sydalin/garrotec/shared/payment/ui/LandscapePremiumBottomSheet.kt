/*
 * Builds the upsell sheet shown when the day's free practice time has run out. The sheet is a
 * rounded-top surface column holding a header icon row, a centred message and a faint divider.
 * Below that sits a content area with a painted background, where an ensemble image stands beside
 * two benefit rows, followed by the premium button. PremiumBottomSheet composes the whole layout
 * and forwards the button tap to its onClick callback. BenefitRow draws one icon-and-label pair.
 * Neither function keeps any state.
 */
package com.sydalin.garrotec.shared.payment.ui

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ensemble_group
import garrotec.shared.generated.resources.premium_background
import garrotec.shared.generated.resources.premium_header_icon
import garrotec.shared.generated.resources.premium_side_icon
import garrotec.shared.generated.resources.unlimited_practice_icon
import garrotec.shared.generated.resources.upload_songs_icon

/**
 * The caller decides what a tap does, since onClick is only handed on, wrapped in a lambda, to
 * GoPremiumButton.
 */
@Composable
fun PremiumBottomSheet(onClick: () -> Unit) {
    // clip comes before background, so the surface colour is cut to the 16dp top corners; the
    // background's own RectangleShape would otherwise paint square corners.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(SurfaceColor, shape = RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Header images
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top

        ) {
            // All three children carry weight 1f, so each gets a third of the row. The spacer
            // fills the left third, the header icon sits in the middle third and the side icon in
            // the right third. The weights take up all the width, which leaves SpaceBetween no gap
            // to spread.
            Spacer(Modifier.weight(1f))
            // The 28dp top padding drops this 40dp icon below the side icon, which has only 20dp
            // of padding.
            Image(
                painter = painterResource(resource = Res.drawable.premium_header_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 28.dp)

                    .size(40.dp)
                    .weight(1f)
            )
            // alignment CenterEnd pushes the drawn icon to the right edge of its third.
            Image(
                painter = painterResource(resource = Res.drawable.premium_side_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(20.dp)
                    .size(36.dp)
                    .weight(1f),
                alignment = Alignment.CenterEnd
            )
        }

        Spacer(Modifier.height(12.dp))
        // fontSize and fontWeight are set explicitly, so they override those values from
        // titleMedium; the rest of that style still applies.
        Text(
            text = "Your free practice time is up for today!",
            color = primaryTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        HorizontalDivider(
            color = primaryTextColor.copy(alpha = 0.12f),
            modifier = Modifier
                .padding(top = 24.dp, bottom = 28.dp)
                .padding(horizontal = 20.dp)
        )

        // Content

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .paint(
                    painterResource(Res.drawable.premium_background),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.Inside
                )
                .fillMaxWidth()
                .wrapContentHeight()

        ) {
            // ContentScale.Inside draws the background at its own size and shrinks it only if it
            // is larger than the column, anchored top centre. The image is therefore never cropped
            // or enlarged.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Ensemble Group image
                Image(
                    painter = painterResource(Res.drawable.ensemble_group),
                    contentDescription = null,
                    modifier = Modifier
                        .width(220.dp)
                        .height(46.dp),
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.CenterEnd
                )

                // Benefits list
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    // The embedded newline forces each title onto two lines, whatever the width.
                    BenefitRow(
                        painter = painterResource(resource = Res.drawable.unlimited_practice_icon),
                        title = "Unlimited practice \ntime"
                    )
                    BenefitRow(
                        painter = painterResource(resource = Res.drawable.upload_songs_icon),

                        title = "Upload own songs \nand lessons"
                    )
                }
            }

            // This 28dp gap separates the benefits from the button.
            Spacer(Modifier.height(28.dp))

            // Button
            GoPremiumButton(onGoPremiumClick = { onClick() })

            // Bottom padding below the button, inside the painted area.
            Spacer(Modifier.height(16.dp))
        }
    }

}

/**
 * Lays out one benefit: a 36dp icon, a 20dp gap, then the title.
 */
@Composable
internal fun BenefitRow(painter: Painter, title: String) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(36.dp),
            alignment = Alignment.CenterEnd
        )
        Spacer(Modifier.width(20.dp))

        // Alpha 0.87 renders the label slightly dimmer than the sheet's headline. TextAlign.Center
        // centres each line of a multi-line title within the text's own width.
        Text(
            text = title,
            color = primaryTextColor.copy(alpha = 0.87f),
            fontSize = 16.sp,
            fontFamily = primaryFontFamily(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
