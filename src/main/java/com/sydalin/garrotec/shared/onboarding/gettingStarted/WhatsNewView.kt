/*
 * Shows a one-time announcement card over a dimmed full-screen backdrop, built with Compose
 * Multiplatform resources and the app theme. On its first composition the screen reads a boolean
 * from Settings under a fixed key, immediately writes true under that key, and keeps the old
 * value, inverted, as the visibility state. Every later composition reads that remembered state
 * only, and the button's click handler is the only code that changes it. Once it turns false the
 * whole overlay leaves the composition.
 */
package com.sydalin.garrotec.shared.onboarding.gettingStarted

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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
import com.sydalin.garrotec.shared.ui.theme.buttonContainerColor
import com.sydalin.garrotec.shared.ui.theme.OnSecondaryContainer
import com.sydalin.garrotec.shared.ui.theme.OnSurfaceColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.russhwolf.settings.Settings
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.tools
import garrotec.shared.generated.resources.whats_new_bg_img
import garrotec.shared.generated.resources.whats_new_button
import garrotec.shared.generated.resources.whats_new_description
import garrotec.shared.generated.resources.whats_new_tag
import garrotec.shared.generated.resources.whats_new_title

@Composable
fun WhatsNewView(
    modifier: Modifier
) {
    // Shown only until the flag is stored, which happens on the first composition
    val showWhatsNew = remember {
        // Read and write use two separate Settings() instances but the same key, so the stored
        // flag is shared only through that key; a missing key falls back to false, meaning "not
        // seen yet".
        val seen = Settings().getBoolean(WHATS_NEW_VERSION, false)
        if (!seen) {
            Settings().putBoolean(WHATS_NEW_VERSION, true)
        }
        // Example: first run stores true and keeps false, so the state starts as true (show); on
        // any later run the stored true makes the state false, so nothing is drawn.
        mutableStateOf(!seen)
    }
    // When false, nothing at all is emitted, including the scrim, so the screen beneath stays
    // uncovered and receives input.
    if (showWhatsNew.value){
        // Forces the light colour scheme whatever the system setting is.
        AppTheme(darkTheme = false) {
            // The full-screen scrim uses OnSurfaceColor at 60% alpha; its 20dp side padding insets
            // both child boxes from the screen edges.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(OnSurfaceColor.copy(0.6f))
                    .padding(
                        start = 20.dp,
                        end = 20.dp
                    )
            ) {
                // This box has no content and no size modifier of its own, so the background
                // image's drawn area comes only from the caller's modifier, which is also applied
                // to the card below.
                Box(
                    modifier = modifier
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(20.dp))
                        .paint(
                            painterResource(Res.drawable.whats_new_bg_img),
                            alignment = Alignment.TopCenter
                        )
                )
                // Padding comes before clip and background, so the 36dp bottom gap lies outside
                // the rounded card and shows the scrim instead of the card colour.
                Box(
                    modifier = modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = 36.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFF39389F))
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(Modifier.height(24.dp))

                        // Padding is applied after the background, so the pill grows 16dp sideways
                        // and 8dp vertically around the tag text.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(PrimaryColor)
                                .padding(16.dp, 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(Res.string.whats_new_tag),
                                color = OnSurfaceColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = primaryFontFamily()
                            )
                        }


                        Spacer(Modifier.height(16.dp))

                        // Fixed 342x142dp size regardless of card width; a null contentDescription
                        // keeps the image out of accessibility services.
                        Image(
                            painter = painterResource(Res.drawable.tools),
                            contentDescription = null,
                            modifier = Modifier
                                .height(142.dp)
                                .width(342.dp)

                        )

                        Spacer(Modifier.height(16.dp))

                        Text(
                            text = stringResource(Res.string.whats_new_title),
                            modifier = Modifier.fillMaxWidth(),
                            color = OnSecondaryContainer,
                            fontWeight = FontWeight.Bold,
                            fontSize = 20.sp,
                            fontFamily = primaryFontFamily(),
                            textAlign = TextAlign.Start
                        )

                        Spacer(Modifier.height(8.dp))

                        Text(
                            text = stringResource(Res.string.whats_new_description),
                            color = OnSecondaryContainer,
                            fontSize = 16.sp,
                            fontFamily = secondaryFontFamily()
                        )
                        Spacer(Modifier.height(10.dp))

                        val shape = RoundedCornerShape(8.dp)
                        // The lambda is remembered so the same instance is passed on every
                        // recomposition; setting the state to false hides the overlay, and because
                        // the flag was already stored at first composition, the click itself
                        // writes nothing.
                        Button(
                            onClick = remember { { showWhatsNew.value = false } },
                            modifier = Modifier.padding(top = 8.dp),
                            shape = shape,
                            colors = ButtonDefaults.buttonColors(buttonContainerColor, SurfaceColor)
                        ) {
                            Text(
                                text = stringResource(Res.string.whats_new_button),
                                fontSize = 15.sp,
                                color = SurfaceColor,
                                fontWeight = FontWeight.Bold,
                                fontFamily = primaryFontFamily()
                            )

                        }
                        Spacer(Modifier.height(16.dp))

                    }
                }
            }
        }
    }


}

/**
 * This text serves only as the settings key; changing it makes every earlier stored flag
 * unreachable, so getBoolean returns false again and the card shows once more on each install.
 */
private const val WHATS_NEW_VERSION = "Voice Tools now on the \n Practice Tab"
