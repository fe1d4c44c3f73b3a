/*
 * Presents an update prompt built from an UpdateResponse: a title, two labelled buttons and the
 * response's change log entries, shown by FeatureitemAdapter in a vertical RecyclerView. The
 * dialog cannot be cancelled by back presses or outside taps, so it ends only through a button.
 * Each button dismisses the dialog first and then reports the tap to the optional listener. When
 * showDismissButton is false, the dismiss button is removed, so the action button is the only
 * exit.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.adapters.FeatureitemAdapter
import com.sydalin.garrotec.legacy.data.retrofit.models.update.UpdateResponse

class GarrotecServerForceUpdateDialog(
    context: Context,
    private val listener: ConfirmationDialogTapListener?,
    private val title: String,
    private val actionBtnText: String,
    private val dismissBtnText: String,
    private val showDismissButton: Boolean,
    private val response: UpdateResponse,
) : Dialog(context) {

    init {
        setCancelable(false)
    }

    private fun onActionClicked(view: View?) {
        dismiss()
        listener?.onActionTap()
    }

    private fun onDismissClicked(view: View?) {
        dismiss()
        listener?.onDismissTap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_server_force_update_garrotec)
        // GONE rather than INVISIBLE, so a hidden dismiss button takes up no space. Its text and
        // click listener are still set further down.
        if (showDismissButton) {
            findViewById<Button>(R.id.btDismissDialog)!!.visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btDismissDialog)!!.visibility = View.GONE
        }
        // A transparent ColorDrawable inside a 10-pixel inset on every side, so the layout's own
        // shape shows with a small margin inside the window.
        window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 10))

        findViewById<TextView>(R.id.tvTitleDialog)!!.text = title

        findViewById<Button>(R.id.btTakeActionDialog)!!.text = actionBtnText
        findViewById<Button>(R.id.btDismissDialog)!!.text = dismissBtnText

        findViewById<Button>(R.id.btTakeActionDialog)!!.setOnClickListener { onActionClicked(it) }
        findViewById<Button>(R.id.btDismissDialog)!!.setOnClickListener { onDismissClicked(it) }

        val adapter = FeatureitemAdapter(response.changeLogs)
        findViewById<RecyclerView>(R.id.updateItems)!!.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.updateItems)!!.adapter = adapter
    }

    interface ConfirmationDialogTapListener {
        fun onActionTap()
        fun onDismissTap()
    }

}
