/*
 * Draws a fixed-size, accent-colored button containing a tick icon, an 8 dp gap and a bold
 * localized label, and passes each click straight to the caller's lambda. The content is written
 * as a RowScope extension, so it can only be called from a row-shaped slot. Button's content slot
 * is one such slot, and GoPremiumButton uses it.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.shared.ui.theme.buttonContentColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.go_premium_button_text
import garrotec.shared.generated.resources.ic_green_tick
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import com.sydalin.garrotec.shared.ui.theme.accentColor

@Composable
fun RowScope.goPremiumButtonContent() {
    // The icon is decorative, so contentDescription is null and accessibility services skip it;
    // the label text carries the meaning.
    Icon(
        painter = painterResource(Res.drawable.ic_green_tick),
        contentDescription = null,
        tint = buttonContentColor
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        stringResource(Res.string.go_premium_button_text),
        style = TextStyle(
            color = buttonContentColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = primaryFontFamily()
        )
    )
}

@Composable
fun GoPremiumButton(
	onGoPremiumClick: () -> Unit
) {
	// Button's content lambda has a RowScope receiver, which is what allows goPremiumButtonContent
	// to be called inside it.
	Button(
		modifier = Modifier
			.width(width = 302.dp)
			.height(height = 40.dp),
		onClick = onGoPremiumClick,
		enabled = true,
		shape = RoundedCornerShape(8.dp),
		colors = ButtonDefaults.buttonColors(
			containerColor = accentColor,
		)
	) {
		goPremiumButtonContent()
	}
}
