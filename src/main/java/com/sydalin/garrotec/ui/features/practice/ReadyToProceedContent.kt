/*
 * Draws a black "Ready to Proceed" label followed by an 18dp right-arrow icon tinted black. It is
 * declared on RowScope, so it can only be called inside Row-scoped content such as a Material
 * Button's content, where the two elements lay out side by side. The trailing space in the text
 * separates the label from the arrow.
 */
package com.sydalin.garrotec.ui.features.practice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R

@Composable
fun RowScope.ReadyToProceedContent() {
    Text(
        text = "Ready to Proceed ",
        color = colorResource(id = android.R.color.black),
        fontSize = 15.sp,
        fontFamily = FontFamily(
            Font(
                R.font.lexend_semibold,
                FontWeight.SemiBold
            )
        )
    )
    Icon(
        painter = painterResource(
            R.drawable.ic_right_arrow
        ), contentDescription = "Localized description",
        modifier = Modifier.size(18.dp),
        tint = colorResource(id = android.R.color.black)
    )
}
