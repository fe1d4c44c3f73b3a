package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.accentColor

/**
 * Fixed 302x40dp button that is always enabled. Every tap calls onGoPremiumClick.
 */
@Composable
fun GoPremiumButton(
	onGoPremiumClick: () -> Unit
) {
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
	}
}
