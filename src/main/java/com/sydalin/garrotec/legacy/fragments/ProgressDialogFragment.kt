package com.sydalin.garrotec.legacy.fragments

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment

class ProgressDialogFragment : AppCompatDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks dismissal by back press or outside touch for the whole DialogFragment.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        var message: String? = null
        // Missing arguments or a missing "message" key give a dialog with no message text.
        if (args != null) message = args.getString("message")
        val dialog: ProgressDialog = ProgressDialog(requireActivity())
        dialog.setMessage(message)
        dialog.setCancelable(false)
        return dialog
    }
}
