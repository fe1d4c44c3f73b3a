/*
 * Shows a one-time overlay announcing the new voice tools section, gated by a boolean stored in
 * the default Settings store. WhatsNewView reads that flag once, through shouldShowVoiceToolsTip,
 * when it first enters composition, and keeps the answer in local state. The overlay stays on
 * screen until OK sets that state to false. Because the flag is written at the moment it is
 * checked, the tip does not return on a later launch even if the user never taps OK.
 */
package com.sydalin.garrotec.shared.gettingstarted

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.shared.ui.theme.bodyFontFamily
import com.sydalin.garrotec.shared.ui.theme.buttonColor
import com.sydalin.garrotec.shared.ui.theme.buttonTextColor
import com.sydalin.garrotec.shared.ui.theme.cardColor
import com.sydalin.garrotec.shared.ui.theme.defaultFontFamily
import com.sydalin.garrotec.shared.ui.theme.PrimaryColor
import com.sydalin.garrotec.shared.ui.theme.textColor
import com.russhwolf.settings.Settings
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.new_section_voice_tools_has_been_added_to_the_practice_tab
import garrotec.shared.generated.resources.onboarding_background
import garrotec.shared.generated.resources.use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice
import garrotec.shared.generated.resources.voice_tools_intro
import garrotec.shared.generated.resources.whats_new

@Composable
fun WhatsNewView(
    modifier: Modifier = Modifier
) {
    // remember runs shouldShowVoiceToolsTip only when the view first enters composition. Without
    // it, every recomposition would call it again, and after the first call has stored true, the
    // result would flip to false and the overlay would vanish at once.
    val showTip = remember { mutableStateOf(shouldShowVoiceToolsTip()) }
    // When the state is false nothing at all is emitted, so the view takes up no space in its
    // parent.
    if(showTip.value) {
        AppTheme {
            // A full-screen backdrop tinted with PrimaryColor at 60% alpha. Its 20dp horizontal
            // padding insets both boxes inside it.
            Box(
                modifier = Modifier.fillMaxSize().background(PrimaryColor.copy(0.6f)).padding(horizontal = 20.dp)
            ) {
                // The caller's modifier is used as the base of both this image layer and the card
                // below. Any size or padding passed in therefore shapes both layers, which share
                // bottom alignment and 20dp rounded corners.
                Box(
                    modifier = modifier.align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(20.dp))
                        .paint(
                            painterResource(Res.drawable.onboarding_background),
                            alignment = Alignment.TopCenter
                        )
                )
                // Padding comes before clip and background, so the 36dp bottom gap stays outside
                // the coloured card. The card is as wide as the space left inside the backdrop's
                // padding, and only as tall as its content.
                Box(
                    modifier = modifier.align(Alignment.BottomCenter).fillMaxWidth().wrapContentHeight().padding(bottom = 36.dp).clip(RoundedCornerShape(20.dp)).background(
                        Color(0xFF39389F)
                    )
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Spacer(modifier = Modifier.height(24.dp))
                        // A pill-shaped label with no fillMaxWidth, so it hugs its text and sits
                        // at the Column's default start edge.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(cardColor())
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(Res.string.whats_new),
                                color = PrimaryColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = defaultFontFamily()
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                        // width is limited by the incoming constraints. On screens narrower than
                        // 342dp plus the 72dp of horizontal padding around it (2 × 20dp + 2 ×
                        // 16dp), the image is drawn narrower.
                        Image(
                            painter = painterResource(Res.drawable.voice_tools_intro),
                            contentDescription = null,
                            modifier = Modifier.height(142.dp).width(342.dp)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(Res.string.new_section_voice_tools_has_been_added_to_the_practice_tab),
                            modifier = Modifier.fillMaxWidth(), color = textColor(),
                            fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = defaultFontFamily(), textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(Res.string.use_voice_analysis_tools_to_get_personalized_feedback_on_your_voice),
                            color = textColor(),
                            fontSize = 16.sp, fontFamily = bodyFontFamily()
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // The click only changes local state. The stored flag was already written
                        // when the view was composed, so dismissing the overlay saves nothing.
                        Button(
                            onClick = {
                                showTip.value = false
                            },
                            modifier = Modifier.padding(top = 8.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = buttonColor(),
                                contentColor = buttonTextColor(),
                            ),
                        ) {
                            Text("OK")
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}

// True only on the first call; the tip is marked as shown right away.
fun shouldShowVoiceToolsTip() : Boolean {
    // The full string, including its newline and spaces, is the storage key. Changing it makes
    // every user see the tip once more, because a lookup under a new key falls back to false.
    val key = "Voice Tools now on the \n Practice Tab"
    // A missing key reads as false, which means the tip has not been shown yet.
    val hasShown = Settings().getBoolean(key,false)
    if(!hasShown) {
        Settings().putBoolean(key,true)
    }
    // For example, on a fresh install hasShown is false, true is stored, and true is returned; on
    // every later call hasShown is true, so false is returned.
    return !hasShown
}
