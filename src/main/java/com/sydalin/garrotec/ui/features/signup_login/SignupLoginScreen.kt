/*
 * Builds the sign-up and login screen: a looping video fills the background and the login content
 * is stacked at the bottom, with a progress overlay on top. SignupLoginScreen puts
 * SignupLoginVideo under a column whose weighted spacer pushes SignupLoginContent down. That
 * content reads isDialogVisible and isIntroVisible from the view model to decide whether the promo
 * text and the "May be later" button appear. Clicks travel up as lambdas. Google login records the
 * method on the application and then calls startGoogleLogin. The later button logs analytics and
 * then calls anonymousLogin. The terms and privacy links open URLs read from remote config. The
 * video composable owns one remembered ExoPlayer and releases it when it leaves composition.
 */
package com.sydalin.garrotec.ui.features.signup_login

import android.net.Uri
import android.view.SurfaceView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.firebase.analytics.LoginAnalytics
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.shared.ui.DialogOverlay
import com.sydalin.garrotec.ui.compose.designsystem.theme.accentColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.surfaceColor
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel

@Composable
fun GoogleSignInButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and fillMaxWidth is appended after it. With the caller's
    // 48dp horizontal padding, the button ends up as the full width minus 96dp.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = accentColor(),
            contentColor = Color.Black
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.google_icon_login),
                contentDescription = "Google Sign-In Logo",
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = "Continue with Google",
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}


@Composable
fun PromoCodeRedemptionLayout() {
    // The surface fills the width inside 20dp horizontal and 13dp vertical padding. The text uses
    // a fixed 16sp size with a 24sp line height and bold weight instead of a theme typography
    // style.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 13.dp),
        color = surfaceColor(),
    ) {
        Text(
            text = stringResource(R.string.premium_text),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

@Composable
fun SignupLoginContent(
    onBoardingViewModel: OnBoardingViewModel,
    tncClick: () -> Unit, privacyPolicyClick: () -> Unit, googleLogin: () -> Unit,
    maybeLaterClick: () -> Unit,
) {

    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.login_voice_tracker_text),
            color = primaryTextColor(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(27.dp))

        Divider(color = dividerColor(), thickness = 1.dp)

        Spacer(modifier = Modifier.height(27.dp))

        // With no braces, only the promo layout is conditional, and the Google button below is
        // always shown.
        if (onBoardingViewModel.isDialogVisible)
            PromoCodeRedemptionLayout()

        GoogleSignInButton(
            onClick = googleLogin,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp)
        )

        // The anonymous option exists only while isIntroVisible is true. Its zero elevation in
        // every state, plus the accent border on white, makes it an outlined secondary button.
        if (onBoardingViewModel.isIntroVisible) {
            Button(
                onClick = maybeLaterClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 16.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, accentColor()),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
            ) {
                Text(
                    text = "May be later",
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }

        // This 37dp gap, plus the 8dp spacer in the parent column, sets the distance from the
        // legal text to the bottom edge.
        Spacer(modifier = Modifier.height(37.dp))

        SignupLoginTnCTextMessage(
            tncClick = tncClick,
            privacyPolicyClick = privacyPolicyClick)
    }

}


@Composable
fun SignupLoginScreen(
    onBoardingViewModel: OnBoardingViewModel, startGoogleLogin: () -> Unit
) {
    val context = LocalContext.current
    var loginType = ""
    Box(contentAlignment = Alignment.TopStart) {

        // The video is the first child of the Box, so everything drawn after it sits on top.
        SignupLoginVideo()

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // A weight of 1f takes all leftover height in the column, so the content is pinned to
            // the bottom whatever its height.
            Spacer(modifier = Modifier.weight(1f))
            SignupLoginContent(
                tncClick = { Utils.openUrl(context, RemoteConfigRepoImpl.getInstance().getString("tnc_url")) },
                privacyPolicyClick = { Utils.openUrl(context, RemoteConfigRepoImpl.getInstance().getString("privacy_policy_url")) },
                googleLogin = {
                    loginType = "google"
                    GarrotecApplication.setLoginMethod("google")
                    startGoogleLogin()
                },
                maybeLaterClick = {
                    loginType = "Anonymous"
                    GarrotecApplication.setLoginMethod("Anonymous")
                    LoginAnalytics.logAnonymousLogin()
                    onBoardingViewModel.anonymousLogin()
                },
                onBoardingViewModel = onBoardingViewModel
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The overlay is drawn last in the Box, so it covers the video and the buttons. It shows
        // while either isLoading or isNextEnabled is true.
        if (onBoardingViewModel.isLoading || onBoardingViewModel.isNextEnabled) {
            DialogOverlay(content = {
                CircularProgressIndicator(
                    color = accentColor(),
                    strokeWidth = 2.5.dp,
                    modifier = Modifier.size(40.dp)
                )

            })
        }
    }
}


@Composable
fun SignupLoginTnCTextMessage(tncClick: () -> Unit, privacyPolicyClick: () -> Unit) {
    // Both styles start from bodySmall with the accent colour and a 10sp size. The clickable style
    // adds only Medium weight, so the links differ from the plain text by weight alone.
    val baseStyle =
        MaterialTheme.typography.bodySmall.merge(TextStyle(color = accentColor(), fontSize = 10.sp))
    val clickableTextStyle = baseStyle.merge(TextStyle(fontWeight = FontWeight.Medium))

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.tnc_privacy_policy),
            style = baseStyle
        )
        // The pieces are separate Text children in a Row, which adds no gap between them, so
        // explicit space texts separate the words.
        Text(text = " ")
        Text(
            text = stringResource(R.string.terms),
            modifier = Modifier.clickable { tncClick() },
            style = clickableTextStyle
        )
        Text(text = " and ", style = baseStyle)
        Text(
            text = stringResource(R.string.privacy_policy_text),
            style = clickableTextStyle,
            modifier = Modifier.clickable { privacyPolicyClick() }
        )
    }
}

@Composable
fun SignupLoginVideo() {
    val context = LocalContext.current
    // An android.resource URI built from the package name and the raw resource id lets ExoPlayer
    // load the video bundled in the app.
    val uri = Uri.parse(
        "android.resource://" + context.packageName + "/" + R.raw.signup_login
    )

    // Remember keeps a single player across recompositions. Without it, each recomposition would
    // build and start a new player.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            // REPEAT_MODE_ONE loops the single media item. Calling prepare with playWhenReady set
            // to true starts playback as soon as enough data is buffered.
            repeatMode = Player.REPEAT_MODE_ONE
            prepare()
            playWhenReady = true
        }
    }

    // The factory runs when the view is created and attaches its SurfaceView to the remembered
    // player. It does not run again on recomposition.
    AndroidView(
        factory = {
            SurfaceView(it).apply {
                player.setVideoSurfaceView(this)
            }
        },
        modifier = Modifier.fillMaxSize()
    )

    // The effect is keyed on the player, so onDispose runs when this composable leaves composition
    // and releases the player's resources.
    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }
}
