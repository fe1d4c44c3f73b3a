/*
 * Renders a full-screen maintenance notice: a remote image above a localized message, centered on
 * a plum background. It first registers a default Coil image loader factory, then takes the
 * singleton loader from the current context to load the image.
 */
package com.sydalin.garrotec.shared.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.setSingletonImageLoaderFactory

import com.sydalin.garrotec.shared.ui.theme.MaintenanceTextColor
import com.sydalin.garrotec.shared.ui.theme.PLUM

import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.app_maintenance_message

@Composable
fun AppMaintenanceScreen() {
    // Registers a factory that builds a default ImageLoader for the app-wide singleton. It runs
    // before SingletonImageLoader.get below, so the singleton can be created from this factory.
    setSingletonImageLoaderFactory { context -> ImageLoader.Builder(context).build() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = PLUM, shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // The Top arrangement stacks the image above the text, and the outer Box centers the whole
        // column.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val imageLoader = SingletonImageLoader.get(LocalContext.current)
            // The state callbacks are empty, so loading and failure add no extra UI.
            // ContentScale.Fit scales the image to stay within the 300 by 250 dp area while
            // keeping its aspect ratio.
            SubcomposeAsyncImage(
                model = "https://content-images.example/under-maintenance.webp",
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .width(300.dp)
                    .height(250.dp),
                onLoading = {},
                onSuccess = {},
                onError = {},
                contentScale = ContentScale.Fit
            )

            // The message comes from the shared string resources, so it follows the device locale.
            Text(
                text = stringResource(Res.string.app_maintenance_message),
                modifier = Modifier.padding(top = 26.dp, bottom = 24.dp),
                style = MaterialTheme.typography.bodyLarge,
                color = MaintenanceTextColor,
                textAlign = TextAlign.Center
            )
        }
    }
}
