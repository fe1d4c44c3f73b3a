/*
 * Acts as a no-argument callback for the signup sheet: kind 0 starts SignupLoginActivity from the
 * sheet's host activity, and any other kind dismisses the sheet.
 */
package app.ui.lambdas

import android.content.Intent
import com.sydalin.garrotec.SignupLoginActivity
import com.sydalin.garrotec.ui.features.anonymous_login.SignUpBottomSheetDialogFragment

/** Opens the signup screen for kind 0; otherwise dismisses the sheet. */
class SignupSheetAction(
    private val sheet: SignUpBottomSheetDialogFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> sheet.startActivity(Intent(sheet.activity, SignupLoginActivity::class.java))
            else -> sheet.dismiss()
        }
    }
}
