/*
 * Builds the premium feature highlight: a badge image followed by a row of icon-and-caption items.
 * PremiumFeaturesList lays out the badge, a spacer and the row, and PremiumFeatureItem draws each
 * item from a painter and a title.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.featureTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_unlimited_practice_time
import garrotec.shared.generated.resources.ic_upload_own_songs
import garrotec.shared.generated.resources.garrotec_premium_badge

@Composable
fun PremiumFeatureItem(painter: Painter, title: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so the icon is decorative and accessibility services
        // announce only the caption.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(56.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The caption uses the feature text color at 87 percent opacity. Centered alignment
        // matters because the titles passed in carry an explicit line break and span two lines.
        Text(
            text = title,
            color = featureTextColor.copy(alpha = 0.87f),
            fontSize =16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = primaryFontFamily(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The three children are emitted straight into whichever layout calls this function, with no
 * container of their own, so their stacking depends on the caller; inside a Column they appear one
 * below another. compact shrinks the gap between the badge and the row from 12 dp to 0.
 */
@Composable
fun PremiumFeaturesList(compact: Boolean = false) {
    Image(
        painter = painterResource(Res.drawable.garrotec_premium_badge),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        alignment = Alignment.Center
    )
    Spacer(modifier = Modifier.height(if (compact) 0.dp else 12.dp))
    // SpaceAround gives each of the two items equal space on both sides, so each outer gap is half
    // the gap between the items.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        PremiumFeatureItem(
            painter = painterResource(Res.drawable.ic_unlimited_practice_time),
            title = "Unlimited practice\ntime"
        )

        PremiumFeatureItem(
            painter = painterResource(Res.drawable.ic_upload_own_songs),
            title = "Upload own songs\nand lessons"
        )
    }
}
