/*
 * Shows a blocking, non-cancelable dialog whose optional message line is hidden when the message
 * is null or empty. The binding is inflated when the object is built, so setMessage can update the
 * text before or after show(). onCreate attaches that same view and reapplies the stored message,
 * so a message passed to the constructor or set early appears once the dialog is created.
 */
package com.sydalin.garrotec.ui.common.loading_screen

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.content.Context
import com.sydalin.garrotec.databinding.FullscreenLoadingBinding

class FullScreenLoading @JvmOverloads constructor(context: Context, message: String? = null) : Dialog(context) {

    private val binding = FullscreenLoadingBinding.inflate(layoutInflater, null, false)
    private var loadingMessage: String? = message

    init {
        setCancelable(false)   // This prevents the dialog from being dismissed when the back button is pressed
    }

    /** Replaces the message; shown at once when the dialog is up, else when it is created. */
    fun setMessage(message: String?) {
        loadingMessage = message
        binding.tvLoadingMessage.text = message
        binding.tvLoadingMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A transparent background inset by 10 pixels on each side means only the layout's own
        // views show over the screen behind.
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        val insetDrawable = InsetDrawable(colorDrawable, 10)

        window?.setBackgroundDrawable(insetDrawable)

        loadingMessage?.let {
            if (it.isNullOrEmpty()) {
                binding.tvLoadingMessage.visibility = View.GONE
            } else {
                binding.tvLoadingMessage.text = loadingMessage
                binding.tvLoadingMessage.visibility = View.VISIBLE
            }
        } ?: kotlin.run {
            binding.tvLoadingMessage.visibility = View.GONE
        }
    }
}
