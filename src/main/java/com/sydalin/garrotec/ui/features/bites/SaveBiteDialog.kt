/*
 * Shows a dialog with a dismiss button and a save button, and tells the listener given at
 * construction which one was tapped. onCreate inflates the layout and wires both buttons. Each
 * click handler closes the dialog first and then calls the matching listener method.
 */
package com.sydalin.garrotec.ui.features.bites

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.sydalin.garrotec.R

class SaveBiteDialog(context: Context, var listener: SaveBiteDialogTapListeners) : Dialog(context) {
    interface SaveBiteDialogTapListeners {
        fun onSave()
        fun onDismiss()
    }

    init {
        // Back presses and taps outside are ignored, so the user can close the dialog only through
        // the two buttons, and each of those reports to the listener.
        setCancelable(false)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_save_bite)
        val back = ColorDrawable(Color.TRANSPARENT)
        // The background is transparent and inset by 10 pixels on every side, so the layout's own
        // background shows with a small margin around it.
        val inset = InsetDrawable(back, 10)
        window?.setBackgroundDrawable(inset)

        val dismissButton = findViewById<Button>(R.id.btnDismissSaveBiteDialog)
        dismissButton?.setOnClickListener(this::onDismissClicked)

        val saveBiteButton = findViewById<Button>(R.id.btnSaveBite)
        saveBiteButton?.setOnClickListener(this::onSaveClicked)
    }

    private fun onDismissClicked(v: View) {
        this.dismiss()
        this.listener.onDismiss()
    }

    private fun onSaveClicked(v: View) {
        this.dismiss()
        this.listener.onSave()
    }
}
