/*
 * Shows a full-screen maintenance notice: a themed background with a centred column that holds a
 * remotely loaded image above a localized message. Coil fetches the image asynchronously, while
 * the text comes straight from string resources, so the message does not wait on the download.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.themeBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.themeTextColor

/**
 * Holds no state of its own, so each recomposition rebuilds the same tree and only the painter's
 * load state changes what is drawn.
 */
@Composable
fun AppMaintenanceScreen(
    onClick:()->Unit
){

    // The single Box child uses no constraint references, so it is placed at the layout's origin
    // and fillMaxSize makes it cover the whole area.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // The background is applied after fillMaxSize, so the colour covers the full screen rather
        // than just the column's bounds.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(themeBackgroundColor), contentAlignment = Alignment.Center){

            painterResource(R.drawable.thumbnail_trial_tbd)

            // The column wraps its content, so align centres the whole image-and-text stack inside
            // the Box.
            Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {

                // The painter is remembered across recompositions, and its state changes trigger
                // recomposition, so the image below is redrawn once loading ends.
                val painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data("https://content-images.example/under-maintenance.webp")
                        .scale(Scale.FILL).build()
                )


                // Because height(300.dp) comes first and fixes the height, the later size(250.dp)
                // can only set the width, giving a 250 by 300 dp box that Crop fills edge to edge.
                Image(
                    painter = painter,
                    contentDescription = "Garrotec App Maintenance",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .height(300.dp)
                        .size(250.dp),
                    contentScale = ContentScale.Crop,
                )

                // The message is shown whatever the state of the maintenance image
                run {
                    // It appears while the image loads and also if the request fails, so the
                    // screen always explains itself.
                    Text(
                        text = stringResource(R.string.garrotec_scheduled_maintenance),
                        modifier = Modifier.padding(top = 26.dp, bottom = 24.dp),
                        color = themeTextColor,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}
