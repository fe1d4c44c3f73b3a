package listeners

import android.content.DialogInterface

/**
 * The "not now" button of a permission rationale dialog: it only closes the dialog, so the
 * permission stays unrequested until the next prompt.
 */
class NotNowListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
