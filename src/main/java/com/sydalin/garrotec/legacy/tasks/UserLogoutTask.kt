package com.sydalin.garrotec.legacy.tasks

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.evernotejob.MyJobCreator
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import io.branch.referral.Branch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class UserLogoutTask {

    private var listener: LogoutListener? = null

    companion object {
        fun resetSession() {
            FirebaseUserAuth.getInstance().let { auth ->
                // Signs out of Firebase, Facebook and Google together.
                if (auth.isLoggedIn())
                    auth.signOut()
                // The repository forgets the signed-in user's cached data.
                (AppDataRepositoryImpl.getInstance() as AppDataRepositoryImpl).userDataCache = null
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

    fun interface LogoutListener {
        fun onLogout()
    }
}
