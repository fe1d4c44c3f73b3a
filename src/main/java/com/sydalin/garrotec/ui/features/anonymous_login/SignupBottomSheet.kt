/*
 * Builds the content of a signup bottom sheet with Jetpack Compose and holds no state of its own.
 * SignupSheetContent stacks a header, a title, a divider, an optional notice and a signup button
 * in one centered column. The caller owns the showNotice flag and both callbacks: onClose is
 * passed to the header's close control, and onSignupClick is called when the button is tapped.
 */
package com.sydalin.garrotec.ui.features.anonymous_login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.closeButtonBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.gradientEnd
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.sheetSurfaceColor

@Composable
fun SignupSheetContent(
    showNotice: Boolean,
    onSignupClick: () -> Unit,
    onClose: () -> Unit
) {
    // The column paints the sheet background itself with square corners, so any rounding has to
    // come from the container that hosts this content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = screenBackgroundColor,
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SignupHeader(onClose = onClose)

        Spacer(modifier = Modifier.height(20.dp))

        // Unlike the header's tagline, this title sets no fontFamily, so it uses the default text
        // font.
        Text(
            text = stringResource(R.string.login_to_continue),
            color = primaryColor.copy(alpha = 0.87f),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Padding comes after fillMaxWidth, so the 1dp line is drawn 24dp in from each side, which
        // is 48dp narrower than the sheet.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 24.dp),
            color = dividerColor
        )

        Spacer(modifier = Modifier.height(28.dp))

        // When showNotice is false, nothing is drawn here, and the 28dp spacer above leads
        // straight into the button.
        if (showNotice) {
            SignupNotice()
        }

        // The 48dp horizontal padding is applied before SignupButton adds its own fillMaxWidth, so
        // the button fills only the padded width.
        SignupButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp),
            onClick = { onSignupClick() }
        )

        Spacer(modifier = Modifier.height(36.dp))
    }
}

@Composable
fun SignupHeader(onClose: () -> Unit) {
    // The Box's children stack in order, so the close control declared after the full-width column
    // is drawn on top of it. Its padding comes before size, which places a 36dp control 16dp in
    // from the top and end edges. The 18dp corner clip is half of 36dp, so the control is a
    // circle, and the clip cuts its rectangular background to that circle.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color(0xFF8E8DE2),
                            gradientEnd
                        ),
                        radius = 280f
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(36.dp))

            // The image has a fixed 315 by 156dp size and a null content description, so screen
            // readers skip it.
            Image(
                painter = painterResource(id = R.drawable.login_bottom_sheet_header_image),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(width = 315.dp, height = 156.dp)
            )

            Text(
                text = stringResource(id = R.string.practice_amd_learn_to_sing),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = primaryColor.copy(alpha = 0.87f),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // Close button in the top end corner, drawn over the header
        Box(
            modifier = Modifier
                .padding(16.dp)
                .size(36.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(color = closeButtonBackgroundColor, shape = RectangleShape)
                .align(Alignment.TopEnd)
                .clickable { onClose() }
        ) {
            // The icon is centered in the circular control, and its description gives screen
            // readers a label for it.
            Image(
                painter = painterResource(id = R.drawable.ic_popup_close),
                contentDescription = "Close button",
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

@Composable
fun SignupNotice() {
    // The bottom padding of 20dp keeps space between this surface and the signup button below it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 28.dp, end = 28.dp, bottom = 20.dp),
        color = sheetSurfaceColor,
    ) {

    }
}

@Composable
fun SignupButton(
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The button has 8dp rounded corners and a primaryColor fill, and it provides white as the
    // content color for whatever is drawn inside it.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = primaryColor,
            contentColor = Color.White,
        )
    ) {
        // The button's content comes from googleButtonLambda, which runs inside the button's
        // content slot.
        googleButtonLambda()
    }
}
