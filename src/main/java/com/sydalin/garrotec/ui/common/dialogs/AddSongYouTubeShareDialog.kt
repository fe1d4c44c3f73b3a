/*
 * Shows an untitled, non-cancelable dialog with a transparent, full-width window that plays an
 * animated GIF from raw resources through Glide. The cross icon is the only way out: it dismisses
 * the dialog and then notifies the optional listener.
 */
package com.sydalin.garrotec.ui.common.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sydalin.garrotec.R

class AddSongYouTubeShareDialog(
    context: Context,
    private val dismissListener: OnDialogDismissListener? = null
) :
    Dialog(context) {

    init {
        // Back presses and outside taps are ignored, so onCloseClicked is the only path that
        // closes the dialog and reaches onDismiss.
        setCancelable(false)
    }

    private fun onCloseClicked(v: View?) {
        dismiss()
        dismissListener?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView below, because the platform throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setContentView(R.layout.dialog_add_song_from_youtube)

        findViewById<ImageView>(R.id.ivCross)!!.setOnClickListener { v -> onCloseClicked(v) }

        //Image binding
        Glide.with(context.applicationContext).asGif()
            .load(R.raw.share_youtube_add_song)
            .into(findViewById<ImageView>(R.id.ivGif)!!)
    }

    interface OnDialogDismissListener {
        fun onDismiss()
    }
}
