/*
 * Plays a remote video full screen in a non-cancelable dialog, reading the video path from remote
 * config under the key non_mentor_start_video. A progress bar stays visible until the player is
 * prepared. Then the video view's background is cleared, the loading bar is hidden and playback
 * starts once, without looping. When the video finishes, the dialog is dismissed without notifying
 * the listener, while the cross icon dismisses it and then calls onDismiss.
 */
package com.sydalin.garrotec.ui.common.dialogs

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl

class VideoDialog(
    context: Context,
    private val dismissListener: OnDialogDismissListener? = null
) :
    Dialog(context) {

    init {
        setCancelable(false)
    }

    private fun onCloseClicked(v: View?) {
        dismiss()
        dismissListener?.onDismiss()
    }

    private fun onVideoPrepared(mp: MediaPlayer) {
        // The background is cleared only at this point, so the layout's background covers the
        // video area while the stream loads.
        findViewById<VideoView>(R.id.videoView)!!.setBackgroundResource(android.R.color.transparent)
        findViewById<ProgressBar>(R.id.videoLoadingProgressBar)!!.visibility = View.GONE
        mp.start()
        // With looping off, reaching the end raises the completion callback registered in
        // onCreate, and that callback closes the dialog.
        mp.isLooping = false
    }

    private fun onVideoCompleted(mp: MediaPlayer) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setContentView(R.layout.dialog_video)

        //Retrieve video url from Remote variable
        val videoUrl =
            RemoteConfigRepoImpl.getInstance().getString("non_mentor_start_video")

        findViewById<ImageView>(R.id.ivCross)!!.setOnClickListener { v -> onCloseClicked(v) }

        //Attach video player
        findViewById<VideoView>(R.id.videoView)!!.setVideoPath(videoUrl)
        findViewById<VideoView>(R.id.videoView)!!.setOnPreparedListener { mp -> onVideoPrepared(mp) }
        findViewById<VideoView>(R.id.videoView)!!.setOnCompletionListener { mp ->
            onVideoCompleted(
                mp
            )
        }
    }

    interface OnDialogDismissListener {
        fun onDismiss()
    }
}
