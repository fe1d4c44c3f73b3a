/*
 * Draws a rounded button that shows an optional leading icon and a text label, and passes taps to
 * onClick. The modifier chain sets the shape, fill, tap handling and padding in a fixed order, and
 * the label always uses the theme's button colors and font. The enabled flag only switches tap
 * handling on or off; it does not change how the button looks.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonContentColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryFontFamily

@Composable
fun GarrotecPrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Order matters: clip comes before background so the fill follows the 8dp corners, and
    // clickable comes before padding so the padded area also responds to taps and shows the
    // ripple.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(buttonBackgroundColor)
            .clickable(enabled = enabled) { onClick() }
            .padding(vertical = 10.dp, horizontal = 16.dp)
            .wrapContentSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // icon is a drawable resource id. When it is null, neither the icon nor its 8dp spacer is
        // drawn, so the label sits centered by itself.
        icon?.let {
            // A null contentDescription makes accessibility services skip the icon; the text label
            // alone describes the button.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = text,
            color = buttonContentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = primaryFontFamily
        )
    }
}
