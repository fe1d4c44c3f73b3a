/*
 * Displays an untitled, non-cancelable confirmation dialog with a title and two labelled buttons,
 * and forwards taps to an optional listener. The action button dismisses the dialog before it
 * calls onActionTap. The dismiss button only calls onDismissTap and leaves the dialog open, so
 * closing it on that path is left to the listener.
 */
package com.sydalin.garrotec.ui.common.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.sydalin.garrotec.R

class GarrotecUpdateDialog(
    context: Context,
    private val listener: ConfirmationDialogTapListener?,
    private val title: String,
    private val actionBtnText: String,
    private val dismissBtnText: String
) : Dialog(context) {

    init {
        setCancelable(false)
    }

    private fun onActionClicked(view: View?) {
        dismiss()
        listener?.onActionTap()
    }

    private fun onDismissClicked(view: View?) {
        listener?.onDismissTap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_update_garrotec)
        // A transparent ColorDrawable wrapped in a 10-pixel inset on all sides hides the window
        // background, and the content sits inside that margin.
        window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 10))

        findViewById<TextView>(R.id.tvTitleDialog)!!.text = title

        findViewById<Button>(R.id.btTakeActionDialog)!!.text = actionBtnText
        findViewById<Button>(R.id.btDismissDialog)!!.text = dismissBtnText

        findViewById<Button>(R.id.btTakeActionDialog)!!.setOnClickListener { onActionClicked(it) }
        findViewById<Button>(R.id.btDismissDialog)!!.setOnClickListener { onDismissClicked(it) }
    }

    interface ConfirmationDialogTapListener {
        fun onActionTap()
        fun onDismissTap()
    }

}
