package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.shared.ui.theme.supportBodyColor
import com.sydalin.garrotec.shared.ui.theme.supportIconLinkColor
import com.sydalin.garrotec.shared.ui.theme.supportTitleColor

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.click_here
import garrotec.shared.generated.resources.help_and_support
import garrotec.shared.generated.resources.help_and_support_message
import garrotec.shared.generated.resources.ic_link
import garrotec.shared.generated.resources.garrotec_logo

/**
 * The ColumnScope receiver means this block is placed inside a caller's Column.
 */
@Composable
fun ColumnScope.helpAndSupportContent() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
            // The top padding of 16dp and the closing 16dp spacer set the vertical spacing of the
            // whole row, because the Row adds none of its own.
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    color = supportTitleColor,
                    text = stringResource(Res.string.help_and_support),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(top = 16.dp, start = 16.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    color = supportBodyColor,
                    text = stringResource(Res.string.help_and_support_message),
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(start = 16.dp)
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp)
                ) {
                    // The logo is decorative beside the "click here" label. Crop fills the 20dp
                    // square without distortion.
                    Image(
                        painter = painterResource(Res.drawable.garrotec_logo),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(20.dp)
                    )

                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        color = supportIconLinkColor,
                        text = stringResource(Res.string.click_here),
                        style = MaterialTheme.typography.titleSmall,
                        fontSize = 14.sp
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        // weight(1f) takes all the leftover width and pushes the link image to the trailing edge.
        // Without it, the image would sit directly after the text column.
        Spacer(modifier = Modifier.weight(1f))
            // Row's CenterVertically centres this 60dp image against the height of the text
            // column.
            Image(
                painter = painterResource(Res.drawable.ic_link),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center,
                modifier = Modifier.size(60.dp)
            )
            // Matches the 16dp start padding of the text, so both edges get equal margins.
            Spacer(modifier = Modifier.width(16.dp))
    }
}
