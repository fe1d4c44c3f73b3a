/*
 * Draws a clickable claps counter made of a round claps icon followed by the count text.
 * ClapsCountButton lays both out in one row and passes the caller's text straight through
 * unchanged. ClapsIcon can also draw any other drawable resource with the same fixed spacing.
 */
package com.sydalin.garrotec.shared.obnoRa.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.clapsButtonBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.clapsCountTextColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.clap_icon_round

/**
 * Shows the given drawable at 18 dp, cropped to fill, with 11 dp above and below. That gives 11 +
 * 18 + 11 = 40 dp of height, which is exactly the row's cap in ClapsCountButton. The start inset
 * is 12 dp and there is no end inset, so the text's own start padding sets the gap.
 */
@Composable
fun ClapsIcon(
    resource: DrawableResource
) {
    Image(
        modifier = Modifier
            .padding(
                start = 12.dp,
                top = 11.dp,
                end = 0.dp,
                bottom = 11.dp
            )
            .size(18.dp)
            .shadow(elevation = 0.dp),
        painter = painterResource(resource),
        contentDescription = "Claps Earned in Last 24 hours",
        contentScale = ContentScale.Crop,
    )
}

/**
 * Shows clapsCount as given, with no formatting, and calls onClick on a tap anywhere in the row.
 */
@Composable
fun ClapsCountButton(
    clapsCount:String,
    onClick: () -> Unit
){
    // The outline uses a 50 percent corner radius, so it is pill-shaped. Height may grow up to 40
    // dp, and clickable comes last in the chain, so the whole bordered area responds.
    Row(
        modifier = Modifier
            .heightIn(min = 0.dp, max = 40.dp)
            .border(
                width = 1.dp,
                color = Color(0xFF3F3E45),
                shape = RoundedCornerShape(50)
            )
            .background(
                color = clapsButtonBackgroundColor,
                shape = RectangleShape
            )
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is fixed to the bundled claps drawable, not passed in.
        ClapsIcon(Res.drawable.clap_icon_round)
        // 4 dp separates the text from the icon, and 11 dp closes the row at the end.
        Text(
            modifier = Modifier
                .padding(
                    top = 0.dp,
                    start = 4.dp,
                    bottom = 0.dp,
                    end = 11.dp
                )
                .wrapContentHeight(Alignment.CenterVertically),
            text = clapsCount,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge, color = clapsCountTextColor
        )
    }
}
