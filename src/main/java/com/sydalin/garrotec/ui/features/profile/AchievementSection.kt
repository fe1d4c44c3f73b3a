/*
 * Draws a profile achievements block: a title, then a row of two equal-width, tappable cards, one
 * for CLAPS and one for JOY_DAYS. AchievementSection builds each card's rounded, tinted container
 * and passes that card's AchievementsType to onClick when tapped. AchievementCard shows the given
 * value text, a caption chosen by type and an icon from drawableFor. The caption and the icon are
 * both picked by when expressions with no else branch, so a new AchievementsType value would need
 * a branch in each.
 */
package com.sydalin.garrotec.ui.features.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.headingFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.surfaceColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor

@Composable
private fun AchievementCard(text: String, type: com.sydalin.garrotec.shared.home.meTab.AchievementsType) {

    // The text column takes weight(1f), so it gets whatever width is left after the fixed 48dp
    // icon and the 8dp end padding, and a long value wraps instead of pushing the icon out of the
    // card.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),

            horizontalAlignment = Alignment.Start,

        ) {
            // TEXT
            Text(
                text = text,
                color = primaryTextColor(),
                fontFamily = headingFontFamily(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.alpha(0.86f)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The caption depends only on the type, not on the value; maxLines = 2 caps its height
            // so both cards in the row stay close in size.
            Text(
                text =   when (type) {
                    com.sydalin.garrotec.shared.home.meTab.AchievementsType.CLAPS -> stringResource(R.string.lifetime_claps)
                    com.sydalin.garrotec.shared.home.meTab.AchievementsType.JOY_DAYS -> stringResource(R.string.joy_days)
                },
                color = primaryTextColor(),
                fontFamily = bodyFontFamily(),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                maxLines = 2,
                modifier = Modifier.alpha(0.6f)
            )

        }
        // ICON
        Image(
            painter = painterResource(drawableFor(type)), contentDescription = null,
            modifier = Modifier
                .size(48.dp)
        )
    }
}
/**
 * The title, row and spacers are emitted straight into the caller's layout with no wrapping
 * Column, so their vertical stacking depends on the parent. galveLor goes on the JOY_DAYS card and
 * clapCount on the CLAPS card, and both are shown exactly as passed.
 */
@Composable
fun AchievementSection(
    galveLor: String,
    clapCount: String,
    onClick: (com.sydalin.garrotec.shared.home.meTab.AchievementsType) -> Unit
)
{

    // SECTION TITLE
    Text(
        text = stringResource(R.string.achievements),
        color = primaryTextColor(),
        fontFamily = headingFontFamily(),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.alpha(0.86f)
    )
    Spacer(modifier = Modifier.height(12.dp))

    // ROW OF CARDS
    Row (
     modifier = Modifier.fillMaxWidth(),
     horizontalArrangement = Arrangement.SpaceBetween
    ) {

        // Modifier order matters here: padding comes first, so the 6dp gap lies outside the
        // rounded tinted area, and clickable comes after clip, so the touch feedback stays inside
        // the rounded shape. With weight(1f) on both boxes, the two cards split the row width
        // equally.
        Box(modifier = Modifier
            .padding(6.dp)
            .weight(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(surfaceColor())
            .clickable {
                onClick(com.sydalin.garrotec.shared.home.meTab.AchievementsType.CLAPS)

            }
        ) {
            AchievementCard(
                clapCount, type = com.sydalin.garrotec.shared.home.meTab.AchievementsType.CLAPS)
        }
        Box(modifier = Modifier
            .padding(6.dp)
            .weight(1f)
            .clip(RoundedCornerShape(8.dp))
            .background(surfaceColor())
            .clickable {
                onClick(com.sydalin.garrotec.shared.home.meTab.AchievementsType.JOY_DAYS)

            }
        ) {
            AchievementCard(galveLor, type = com.sydalin.garrotec.shared.home.meTab.AchievementsType.JOY_DAYS)
        }
    }

    // Trailing gap separates this section from whatever the caller places next.
    Spacer(modifier = Modifier.height(26.dp))
}

/**
 * Maps each achievement type to its drawable resource ID for the card icon.
 */
fun drawableFor(drawableType: com.sydalin.garrotec.shared.home.meTab.AchievementsType): Int{

    return when(drawableType){

        com.sydalin.garrotec.shared.home.meTab.AchievementsType.CLAPS -> R.drawable.ic_profile_claps
        com.sydalin.garrotec.shared.home.meTab.AchievementsType.JOY_DAYS -> R.drawable.ic_joy_day_profile_screen
    }
}
