/*
 * Compose wrapper that hosts a SurfaceView whose holder callback runs the looping video, so
 * playback follows the view's surface lifetime.
 */
package com.sydalin.garrotec.shared.utils

import android.view.SurfaceView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun VideoPlayer(modifier: Modifier) {
    AndroidView(
        factory = { ctx ->
            SurfaceView(ctx).apply {
                holder.addCallback(VideoPlayerSurfaceCallback(ctx))
            }
        },
        modifier = modifier
    )
}
