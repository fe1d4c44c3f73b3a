package com.sydalin.garrotec.data.repository

import com.google.gson.Gson
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.repository.ProfileRepository
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileRepositoryImpl(private val sharePrefHelper: SharedPreferenceHelper, auth: FirebaseUserAuth, gson: Gson?): ProfileRepository {

    /**
     * Runs on the IO dispatcher outside any caller scope; join the returned Job to wait until all
     * three keys are removed.
     */
    override fun clearProfileData(): Job = GlobalScope.launch(Dispatchers.IO) {
        sharePrefHelper.removeKey("prof_data")
        sharePrefHelper.removeKey("achievement_data")
        sharePrefHelper.removeKey("achievement_progress_data")
    }
}
