package app.signup.callbacks

import com.sydalin.garrotec.utils.BranchGarrotec

/**
 * Mode 0 receives the sign-in result flag, reports the user and closes the
 * screen; any other mode shows the received message.
 */
class SignupResultHandler(
    val activity: com.sydalin.garrotec.SignupLoginActivity,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(v: Any?) {
        // Mode 0 needs v as a Boolean and other modes need a String; any other type throws
        // ClassCastException.
        when (mode) {
            0 -> {
                // True also registers the user as new; identify and finish run either way.
                if (v as Boolean) BranchGarrotec.trackRegistration(com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth.getInstance().uid)
                BranchGarrotec.setUserIdentity(com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth.getInstance().uid)
                activity.finish()
            }
            else -> com.sydalin.garrotec.ui.Utils.showMessage(activity, v as String)
        }
    }
}
