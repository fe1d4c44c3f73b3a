/*
 * Builds the help-and-support UI. One part is a clickable card with a title, a message, a logo
 * beside a "click here" label, and a large link icon on the right. The other part is a "Contact
 * us" column with a tinted headphone icon and a label. Neither part decides what a click does: the
 * card calls onClick on the supplied HelpAndSupportViewCallback, and the column calls the
 * onContactUs lambda. helpAndSupportContent is a ColumnScope extension and is placed inside the
 * Card's content slot.
 */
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.text.style.TextAlign
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import garrotec.shared.generated.resources.headphone
import garrotec.shared.generated.resources.support_contact_label

@Composable
fun ColumnScope.helpAndSupportContent() {
    // Lays out the text column on the left, then a weighted spacer, then the 60 dp link icon, so
    // the icon is pushed to the right edge.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title, the message and the logo row all use a 16 dp start inset, so their
                // left edges line up.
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
                    // ContentScale.Crop fills the 20 dp square and crops any part of the image
                    // that does not fit that aspect ratio.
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
                // This 16 dp bottom gap mirrors the title's 16 dp top padding, so the text block
                // has equal space above and below.
                Spacer(modifier = Modifier.height(16.dp))
            }
        // weight(1f) is allowed only because this Spacer sits directly in the Row. It takes all
        // the width the text column leaves free, so the icon ends up at the Row's end whatever the
        // text length.
        Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(Res.drawable.ic_link),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center,
                modifier = Modifier.size(60.dp)
            )
            // This trailing 16 dp keeps the icon off the card's right edge, matching the 16 dp
            // left inset of the text.
            Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
fun HelpAndSupportCard(
	callback: HelpAndSupportViewCallback,
	title: String
) {
	// Modifier order matters here. The padding comes first, so the 20 dp side margins lie outside
	// both the clip and the click area. The clip comes before clickable, so the press ripple is
	// cut to the 12 dp rounded corners.
	Card(
		modifier = Modifier
			.padding(start = 20.dp, end = 20.dp)
			.fillMaxWidth()
			.clip(RoundedCornerShape(12.dp))
			.clickable {
				callback.onClick()
			},
		colors = CardDefaults.cardColors(
			containerColor = cardBackgroundColor,
		),
		elevation = CardDefaults.cardElevation(
			defaultElevation = 4.dp
		)
	) {
		// Card's content lambda has a ColumnScope receiver, which lets the ColumnScope extension
		// be called here.
		helpAndSupportContent()
	}
}

@Composable
fun ContactUsButton(
	onContactUs: () -> Unit
) {
	// The clickable modifier is on the whole Column, so a tap on either the label or the icon row
	// calls onContactUs.
	Column(
		Modifier.clickable {
			onContactUs()
		},
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		Text(
			modifier = Modifier.padding(
				start = 28.dp, top = 0.dp, end = 0.dp, bottom = 0.dp
			),
			color = primaryTextColor,
			text = "Contact us",
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.bodySmall,
		)
		
		Row(
			modifier = Modifier.padding(
				start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp
			)
		) {
			Image(
				modifier = Modifier
					.size(size = 20.dp),
				contentDescription = null,
				painter = painterResource(Res.drawable.headphone),
				contentScale = ContentScale.Crop,
				colorFilter = BlendModeColorFilter(
					color = accentColor,
					blendMode = BlendMode.SrcIn,
				)
			)
			Spacer(Modifier.width(8.dp))
			Text(
				text = stringResource(Res.string.support_contact_label),
				color = accentColor,
				style = MaterialTheme.typography.labelLarge,
			)
		}
	}
}
