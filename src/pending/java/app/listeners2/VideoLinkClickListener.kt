/*
 * Handles clicks for two video-link cases, picked by the constructor that built the listener. For
 * a snackbar, it calls into the snackbar and then runs the snackbar action only if the referenced
 * activity still exists. For a player's controls, it opens the video's watch page at the seek
 * bar's current progress.
 */
package app.listeners2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.ui.Utils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.`DefaultPlayerUiController$youTubePlayerStateListener$1`
import java.lang.ref.WeakReference

class VideoLinkClickListener : View.OnClickListener {
    val type: Int
    /**
     * Snackbar or player controller, depending on type, cast back in onClick.
     */
    val source: Any
    val reference: Any
    val videoId: String?

    constructor(snackbar: Snackbar, wr: WeakReference<Activity>, videoId: String?) {
        this.type = 0
        this.source = snackbar
        this.reference = wr
        this.videoId = videoId
    }

    constructor(
        videoId: String?,
        youTubePlayerUiController: DefaultPlayerUiController,
        listener: `DefaultPlayerUiController$youTubePlayerStateListener$1`
    ) {
        this.type = 1
        this.videoId = videoId
        this.source = youTubePlayerUiController
        this.reference = listener
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val view: Snackbar = source as Snackbar
                val weakReference = reference as WeakReference<*>

                view.b(3)
                val a: Activity? = weakReference.get() as Activity?
                if (a != null)
                    Utils.performSnackbarAction(a, videoId)
            }
            else -> {
                val playerUiController: DefaultPlayerUiController = source as DefaultPlayerUiController
                // The seek bar progress becomes the start-time fragment of the link.
                val time = playerUiController.o.seekBar.progress
                val intent: Intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=$videoId#t=$time")
                )

                // A failure to start a viewer for the link, such as no app to handle the intent,
                // is logged, and the click otherwise has no effect.
                try {
                    playerUiController.k.context.startActivity(intent)
                } catch (ex: Exception) {
                    Log.e("", ex.message ?: "Can't open url to YouTube")
                }
            }
        }
    }
}
