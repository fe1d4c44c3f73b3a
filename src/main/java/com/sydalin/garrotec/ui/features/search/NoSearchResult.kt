/*
 * Draws the view shown when a search finds nothing: a centred column with an illustration, a
 * message quoting the searched word, two dimmed hint lines and a brand-coloured icon-and-label
 * row. It reads only its argument, string resources, drawables and theme values. Fixed spacers set
 * the gaps between the stacked items.
 */
package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.brandColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.typeFontFamily

@Composable
fun showNoSearchResult(searchWord: String) {
    // fillMaxSize takes the whole available area. wrapContentHeight then shrinks the column to its
    // content height and centres it vertically in that area. Because of this, the 44 dp spacer at
    // the end pushes the visible content about 22 dp above the true centre.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The image is drawn as a fixed 170 dp square, whatever the drawable's own size.
        Image(
            painter = painterResource(R.drawable.nosearchresult),
            contentDescription = "No search result",
            modifier = Modifier
                .size(170.dp)
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        // The word is wrapped in straight double quotes, and the apostrophe is the typographic
        // right single quote. For searchWord "raga", the line reads: Sorry! we couldn’t find
        // "raga". This line is hard-coded, unlike the hint lines below, which come from resources.
        Text(
            text = "Sorry! we couldn\u2019t find \"$searchWord\"",
            color = Color.LightGray,
            fontSize = 16.sp,
            fontFamily = typeFontFamily,
        )
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        // LightGray at 0.6 alpha and 12 sp makes these two hint lines fainter and smaller than the
        // 16 sp message above.
        Text(
            text = stringResource(R.string.got_an_audio_file_for_it_on_your_device),
            modifier = Modifier.alpha(0.6f),
            color = Color.LightGray,
            fontSize = 12.sp,
            fontFamily = typeFontFamily,
        )
        // This uses the same resource as the label in the row below, so the same text appears
        // twice in different styles.
        Text(
            text = stringResource(R.string.add_it_to_your_library),
            modifier = Modifier.alpha(0.6f),
            color = Color.LightGray,
            fontSize = 12.sp,
            fontFamily = typeFontFamily,
        )
        Spacer(
            modifier = Modifier.height(12.dp)
        )
        // Centres the 18 dp icon vertically against the 12 sp label so the two sit on one visual
        // line.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Padding is applied before size, so 6 dp is added on each side of the 18 dp icon, and
            // the icon takes 30 dp of width.
            Icon(
                painter = painterResource(R.drawable.ic_go_to_library),
                contentDescription = "Search Icon",
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .size(18.dp),
                tint = brandColor
            )
            // Starts from the theme's labelLarge but overrides colour and font size, so only the
            // other text attributes come from the theme.
            Text(
                text = stringResource(R.string.add_it_to_your_library),
                style = MaterialTheme.typography.labelLarge.copy(
                    color = brandColor,
                    fontSize = 12.sp
                ),
            )
        }
        Spacer(
            modifier = Modifier.height(44.dp)
        )
    }
}
