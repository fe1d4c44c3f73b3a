package com.sydalin.garrotec.legacy.tasks

import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.evernotejob.MyJobCreator
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import io.branch.referral.Branch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class UserLogoutTask {

    private var listener: LogoutListener? = null

    companion object {
        fun resetSession() {
            FirebaseUserAuth.Companion.let { auth ->
                if (auth.getInstance().isLoggedIn())
                    auth.getInstance().signOut(GarrotecApplication.appContext!!.getString(R.string.google_auth_client_id))
                AppDataRepositoryImpl.getInstance().setLoggedInUser(null)
            }
        }
    }

    private fun logout() {
        try {
            /* Clear all the local data from other tables */
            AppDataRepositoryImpl.getInstance().clearLocalData()
            /* Reset AppDataUtils properties */
            AppDataUtils.reset()
            /* Clear authentication data */
            resetSession()
            /* Cancel all jobs */
            MyJobCreator.cancelAllJobs()
            /* Clear all the Branch related details. */
            Branch.getInstance().logout()
        } catch (exception: Exception) {
            Timber.e(exception, "Failed during logout")
        }
    }

    fun execute() {
        CoroutineScope(Dispatchers.IO).launch {
            logout()
            CoroutineScope(Dispatchers.Main).launch {
                listener?.onLogout()
            }
        }
    }

    fun setListener(listener: LogoutListener) {
        this.listener = listener
    }

    interface LogoutListener {
        fun onLogout()
    }
}
