/*
 * Builds the content of a help-and-support bottom sheet: a close button at the top end, an
 * illustration, a heading, a short prompt and a WhatsApp button. The sheet does not hide itself;
 * closing is left to the caller through onCloseClick. Tapping the WhatsApp button reads the
 * support number from remote config under "support_whatsapp" and passes it, with the hosting
 * activity, to Utils.openWhatsApp. It then logs a "whatsapp" support-contact event. The composable
 * must be hosted where LocalContext is an Activity, because the tap handler casts it.
 */
package com.sydalin.garrotec.ui.features.help_and_support

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.theme.bottomSheetBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.whatsappColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.defaultFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryFontFamily

@Composable
fun HelpAndSupportBottomSheet(onCloseClick: () -> Unit) {
    // The context is read here during composition because the clickable lambda below is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(bottomSheetBackgroundColor())
            .padding(vertical = 14.dp)
    ) {
                // Aligned to the end of the outer column so the close button sits at the top
                // right. Its tap is forwarded unchanged to onCloseClick.
                IconButton(onClick = onCloseClick, modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = dimensionResource(id = R.dimen.dimen_20dp))
                        .size(36.dp)) {
                    // Gives screen readers a label for the icon-only close button.
                    Icon(
                        imageVector = Icons.Default.Clear,
                        modifier = Modifier,
                        contentDescription = "Cancel",
                        tint = titleColor()
                    )
                }
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_help_and_support_new),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize(),
                    tint = primaryColor()
                )
                // The 0.87 alpha on the heading and 0.6 on the prompt below make the heading read
                // as stronger than the prompt.
                Text(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 8.dp)
                        .wrapContentWidth()
                        .alpha(0.87f),
                    text = "Facing any trouble using Garrotec?",
                    color = primaryTextColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = defaultFontFamily()
                    )
                // The embedded newline forces the prompt onto two centred lines whatever the
                // screen width.
                Text(
                   modifier = Modifier
                        .fillMaxWidth()
                        .alpha(0.6f),
                    text = "Contact us on WhatsApp and \nlet us know your feedback",
                    color = primaryTextColor(),
                    fontSize = 14.sp,
                    fontFamily = secondaryFontFamily(),
                   textAlign = TextAlign.Center)
                // In the button row below, clip comes before background so the fill follows the
                // 8dp corners. The clickable comes before the 55dp horizontal padding, so the
                // whole 302dp by 40dp area takes taps.
                Spacer(modifier = Modifier.height(32.dp))
                //whatsapp button
                Row(
                    modifier = Modifier
                        .height(40.dp)
                        .width(302.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(primaryColor())
                        .clickable {
                            // The number is fetched on every tap rather than once at composition,
                            // so each tap uses whatever value the remote config repository holds
                            // at that moment.
                            val whatsAppNumber =
                                RemoteConfigRepoImpl.getInstance().getString("support_whatsapp")
                            // The cast uses the context captured during composition. It throws if
                            // the sheet is shown from a context that is not an Activity.
                            Utils.openWhatsApp(
                                context as Activity,
                                whatsAppNumber
                            )

                            // The event is logged after the open call returns, so a call that
                            // throws leaves no analytics record.
                            AnalyticsUtils.logSupportContact("whatsapp")
                        }
                        .padding(horizontal = 55.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The WhatsApp-colored icon and label sit on the primary-colored button
                    // background.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_whatsapp),
                        contentDescription = null,
                        tint = whatsappColor()
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(id = R.string.whatsapp_us),
                        color = whatsappColor(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = defaultFontFamily()
                    )
                }
            }
        }
}
