/*
 * Plays a bundled asset video in a loop on a SurfaceView and ties the MediaPlayer's life to the
 * surface. The player is built and started when the surface is created, and released when the
 * surface is destroyed.
 */
package com.sydalin.garrotec.shared.utils

import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceHolder
import io.github.aakira.napier.Napier
import java.io.IOException

class VideoPlayerSurfaceCallback(private val context: Context) : SurfaceHolder.Callback {
    private var mediaPlayer: MediaPlayer? = null

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            val afd = context.assets.openFd("signup_login.mp4") // Ensure this file is in the assets folder
            mediaPlayer = MediaPlayer().apply {
                // prepare runs synchronously, so start only runs once the file is ready. An
                // IOException from openFd, setDataSource or prepare is thrown before the
                // assignment, which leaves mediaPlayer null.
                setDataSource(
                    afd.fileDescriptor,
                    afd.startOffset,
                    afd.length
                )
                afd.close()
                isLooping = true
                prepare()
                setDisplay(holder)
                start()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Napier.e("Error playing video: " + e.message, tag = "Jordan")
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Not needed for this implementation
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Setting the field to null after release lets a later surfaceCreated build a fresh player
        // and keeps release from running twice.
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
