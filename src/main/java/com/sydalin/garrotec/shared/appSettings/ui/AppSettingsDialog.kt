/*
 * Shows a modal settings dialog with an optional tinted icon, a fixed title, a body line and a
 * right-aligned row of buttons. Dismissing the dialog from outside its content sends
 * AppSettingsStateAction.Cancel to action. The outlined cancel button calls onCancel instead, so
 * the two cancel paths reach different callbacks. The filled button sends
 * AppSettingsStateAction.Settings. The dialog keeps no state of its own and reports choices only
 * through the two lambdas.
 */
package com.sydalin.garrotec.shared.appSettings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.compose.AppSettingsStateAction
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.iconTint
import com.sydalin.garrotec.shared.ui.theme.onAccentColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceColor
import com.sydalin.garrotec.shared.ui.theme.textColor
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.getStringResourceCancel
import garrotec.shared.generated.resources.getStringResourceSettings

@Composable
fun AppSettingsDialog(
    icon: Painter?,
    isCancellable: Boolean, //will be true, always
    onCancel: () -> Unit,
    action: (AppSettingsStateAction) -> Unit
) {
    // The dismiss lambda is remembered with action as its key, so a recomposition with the same
    // action keeps the same callback, and a new action replaces it.
    Dialog(onDismissRequest = remember(action) { { action(AppSettingsStateAction.Cancel) } }) {
        // Modifier order matters here. Clip comes before background, so the surface colour is cut
        // to the 12dp rounded corners. Padding comes last, so it insets the content inside the
        // coloured area.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(SurfaceColor)
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // When icon is null, neither the icon nor its 12dp spacer is drawn, so the title sits
            // only 8dp below the top padding.
            icon?.let {
                // A null contentDescription lets accessibility services treat the icon as
                // decorative.
                Icon(icon, contentDescription = null, tint = iconTint)
                Spacer(modifier = Modifier.height(12.dp))
            }
            Text(
                text = "Subscription Cancelled",
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    color = textColor.copy(alpha = 0.87f)
                )
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Alpha 0.6 makes the body lighter than the title, which uses 0.87.
            Text(
                text = "",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    color = textColor.copy(alpha = 0.6f),
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When isCancellable is false, only the Settings button is drawn, and
                // Arrangement.End still pushes it to the right.
                if (isCancellable) {
                    // The border is drawn before clip and clickable, so the ripple is clipped to
                    // the same 8dp shape that the outline traces.
                    Box(
                        modifier = Modifier
                            .border(
                                1.dp,
                                accentColor,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = remember(onCancel) { { onCancel.invoke() } })
                            .wrapContentSize()
                            .padding(
                                vertical = 10.dp,
                                horizontal = 40.dp
                            )
                    ) {
                        Text(
                            text = stringResource(getStringResourceCancel()),
                            style = MaterialTheme.typography.labelLarge.copy(
                                fontWeight = FontWeight.Medium,
                                fontSize = 14.sp,
                                color = accentColor
                            )
                        )
                    }
                }
                // Clip comes before clickable and background, so both the ripple and the accent
                // fill follow the 8dp corners. The padding after them gives both buttons the same
                // 10dp by 40dp touch area.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(enabled = true, onClick = remember(action) { { action(AppSettingsStateAction.Settings) } })
                        .background(accentColor)
                        .padding(
                            vertical = 10.dp,
                            horizontal = 40.dp
                        )
                ) {
                    Text(
                        text = stringResource(getStringResourceSettings()),
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            color = onAccentColor
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
