/*
 * Drives a single-challenge screen: it makes sure a user is signed in (anonymously if needed),
 * loads the challenge from the rewards repository into LiveData, and spends and saves challenge
 * attempts. Challenge details live in companion-object fields shared by every instance, so
 * loadSingleChallenge must have succeeded before decrementChallengeAttempt sees a real
 * attemptsLeft. Logging out runs logoutAnonymousUser, which stores previousUserId and reads
 * profile fields, and then logoutUser, which clears local state. transferChallengeAttempts later
 * moves attempts from previousUserId to the new account. Flow results are handled on Main, but
 * logout callbacks are invoked from an IO coroutine.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import helpers.MapHelper

import com.google.firebase.auth.AdditionalUserInfo
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.single_challenge.SingleChallengeModel
import com.sydalin.garrotec.domain.repository.RewardsRepository
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.evernotejob.MyJobCreator
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.services.MyFirebaseInstanceIDService
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import com.sydalin.garrotec.legacy.utils.Utils

import io.branch.referral.Branch

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * The remote config is used only for the intro course id, and mAuthApi supplies both sign-in and
 * the user id written to the profile and to Branch.
 */
class SingleChallengeViewModel(
    private val remoteConfig: RemoteConfigRepository,
    val mAuthApi: FirebaseUserAuth,
    val rewardsRepository: RewardsRepository
) : ViewModel() {

    /**
     * Taken from the singleton, not injected, so initUserData and the logout path share one
     * repository instance.
     */
    private val appDataRepository: AppDataRepository = AppDataRepositoryImpl.getInstance()
    /** Challenge detail, populated as part of [loadSingleChallenge] */
    private val _challengeStateData = MutableLiveData<DataState<SingleChallengeModel>>()
    /**
     * Gets every DataState emitted by getSingleChallenge, not only successes, so observers must
     * handle loading and error states too.
     */
    val challengeStateLiveData: LiveData<DataState<SingleChallengeModel>> = _challengeStateData
    /**
     * Changed only when a Success arrives in loadSingleChallenge; until then it stays empty.
     */
    var challengeTitle = ""

    /** Previous user id is used to transfer challenge attempts from anonymous to logged in user */
    companion object {
        /**
         * Companion fields are process-wide: they outlive this ViewModel and are visible to any
         * code without an instance.
         */
        var previousUserId: String? = null
        /**
         * Sent with the next updateChallengeAttempt call and reset to null on its first emission,
         * so a value set here applies to one update only.
         */
        var rewardCount: Int? = null
        var isNewUser = false
        /**
         * Keeps this default until loadSingleChallenge overwrites it from the remote config key;
         * only this class can assign it.
         */
        var introCourseId: String = "Meera#bolintrotosing_1"
            private set
        var userName: String? = null
        var gender: String? = null
        var ageCategory: String? = null
        var isChallengeAvailable: Boolean = false
        /**
         * Exposed as a plain static field so Java callers can read and write it directly.
         */
        @JvmField
        var attemptsLeft: Int = 0
        /**
         * Holds the text produced by formatEpochTime, not the raw duration.
         */
        var challengeDuration: String = ""
        var challengeCode: String = ""
        var challengeName: String = ""
        var challengeId: String = ""
        var challengeLevel: String = ""
        var challengeRecordId: String? = null
    }

    /**
     * On success the new user's data is written first and then the challenge is loaded; on error
     * the failure is only logged, so challengeStateLiveData never gets a value.
     */
    private fun anonymousLogin() {
        viewModelScope.launch(Dispatchers.IO) {
            mAuthApi.signInAnonymously { firebaseUser: FirebaseUser, _, e: Exception?, additionalUserInfo ->
                if (e == null) {
                    Timber.d("SINGLE_CHALLENGE :=> anonymousLogin success")
                    initUserData(firebaseUser, additionalUserInfo, hashMapOf())
                    loadSingleChallenge()
                } else {
                    Timber.d("SINGLE_CHALLENGE :=> anonymousLogin error: %s", e.message)
                }

            }
        }
    }

    /**
     * The Long is narrowed to Int before it is formatted as hours, minutes and seconds.
     */
    private fun formatEpochTime(timeInEpoch: Long) : String {
        return Utils.epochToHourMinSec(timeInEpoch.toInt())
    }

    /**
     * Decrements the local count first, logs analytics with the new value, optionally shows a
     * snackbar and then saves the attempt. With attemptsLeft at 2 it drops to 1 and the singular
     * message is used. At 0 nothing is sent; the activity is finished instead.
     */
    fun decrementChallengeAttempt(activity: Activity?, context: Context?, showSnack: Boolean = false) {
        Timber.d("SINGLE_CHALLENGE :=> updateSingleChallengeAttempt: called")
        if (attemptsLeft > 0) {
            attemptsLeft--
            AnalyticsUtils.logSingleChallengeAttempt(challengeName, challengeCode, attemptsLeft, challengeLevel)
            if (context != null && showSnack){
                // The plural form is the default; only exactly one remaining attempt switches to
                // the singular.
                var message = "$attemptsLeft ${context.getString(R.string.tries_left)}"
                if (attemptsLeft == 1){
                    message = "$attemptsLeft ${context.getString(R.string.try_left)}"
                }
                com.sydalin.garrotec.ui.Utils.showSnackBar(
                    activity,
                    message,
                    false
                )
            }

            // Saved asynchronously, and the local count stays decremented whatever the repository
            // returns.
            viewModelScope.launch(Dispatchers.IO) {
                rewardsRepository.updateChallengeAttempt(challengeId, rewardCount).collect {
                    withContext(Dispatchers.Main) {
                        // Cleared on every emission, including non-final ones, before the result
                        // is checked.
                        rewardCount = null
                        when (it) {
                            is DataState.Success -> {
                                Timber.d("SINGLE_CHALLENGE :=> updateSingleChallengeAttempt success")
                            }
                            is DataState.Error -> {
                                Timber.d("SINGLE_CHALLENGE :=> updateSingleChallengeAttempt failed")
                            }
                            else -> {}
                        }
                    }
                }
            }
        } else {
            Timber.d("SINGLE_CHALLENGE :=> uno further attempts allowed")
            activity?.finish()
        }
    }

    /**
     * Exposes the same injected auth object under another name.
     */
    val firebaseUserAuth: FirebaseUserAuth get() = mAuthApi

    fun loadUserName() = getSingleChallengeUserName()

    /**
     * Reads the stored profile and sets userName to first and last name with a space between. A
     * missing last name leaves a trailing space, so fName "A" with no lName gives "A ". gender is
     * assigned even when the profile has none. On a read error nothing changes.
     */
    fun getSingleChallengeUserName() {
        viewModelScope.launch(Dispatchers.IO) {
            AppDataRepositoryImpl.getInstance().fetchUserData(
                Source.DEFAULT,
                false
            ) { data, e: UserDataException? ->
                if (e == null) {
                    val fName = data["fName"] as String?
                    val lName = data["lName"] as String?
                    if (fName != null) {
                        userName = "$fName ${lName ?: ""}"
                        Timber.d("getSingleChallengeUserName() UserName: $userName")
                    }
                    gender = data["gender"] as String?
                    challengeRecordId = gender
                    Timber.d("getSingleChallengeUserName() Gender: $gender")
                }
            }
        }
    }

    /**
     * Only a brand-new account gets a full initial document. In every case the user is marked
     * signed in, Branch receives the user id, and localId and login_method are written.
     */
    private fun initUserData(
        firebaseUser: FirebaseUser,
        additionalUserInfo: AdditionalUserInfo,
        userData: MutableMap<String, Any?>
    ) {
        if (additionalUserInfo.isNewUser) {
            MapHelper.prepare(userData)
            val remoteConfigRepo: RemoteConfigRepository = RemoteConfigRepoImpl.getInstance()
            // setting startup currency
            val initialCurrency = remoteConfigRepo.getLong("num_initial_currency")
            // The remote config value is scaled by 60000, so 5 is stored as 300000.
            userData["gameCurrency"] = initialCurrency * 60000

            userData["userPointsEarned_new"] = remoteConfigRepo.getLong("xps_on_signup")
            userData["part_of_payment_exp_1"] = true
            // The same timestamp goes into the document and into GarrotecApplication, so both
            // agree.
            val timeNow = Calendar.getInstance().timeInMillis
            userData["createdAt"] = timeNow
            GarrotecApplication.userCreatedAt = timeNow
            userData["email"] = firebaseUser.email
            userData["login_method"] = "Anonymous"
            userData["localId"] = mAuthApi.getUserId()
            MapHelper.finalizeMap(userData)
            // The map allows null values, but setUserData takes a non-null value type, so it is
            // cast.
            @Suppress("UNCHECKED_CAST")
            appDataRepository.setUserData(userData as MutableMap<String, Any>) { success, error ->
                onUserDataInitialized(
                    success,
                    error
                )
            }
        } else {
            userData["login_method"] = "Anonymous"
        }

        Utils.onUserSignedIn()
        Branch.getInstance().setIdentity(mAuthApi.getUserId())

        // The token is refreshed only for returning users.
        if (!additionalUserInfo.isNewUser) {
            MyFirebaseInstanceIDService.updateToken()
        }

        // These two writes start without waiting for setUserData, so their order relative to the
        // initial document write is not guaranteed.
        appDataRepository.updateUserStringProperty(
            "localId",
            mAuthApi.getUserId()
        ) { success, error ->
            onLocalIdUpdated(
                success,
                error
            )
        }

        appDataRepository.updateUserStringProperty(
            "login_method",
            "Anonymous"
        ) { success, error ->
            onLoginMethodUpdated(
                success,
                error
            )
        }
    }

    private fun onUserDataInitialized(success: Boolean, error: UserDataException?) {
        if (error == null) {
            Timber.d("Success in initializing the user data ..: $success")
        } else {
            Timber.d("Exception in updating the user data ..: $error")
        }
    }

    private fun onLocalIdUpdated(success: Boolean, error: UserDataException?) {
        Timber.d("Success in updating the user local id to datastore ..")
    }

    private fun onLoginMethodUpdated(success: Boolean, error: UserDataException?) {
        Timber.d("Success in updating the user login method to datastore ..")
    }


    /**
     * Entry point: a signed-in user goes straight to loading, while anyone else is first signed in
     * anonymously, which then loads the challenge.
     */
    fun checkLoginState() {
        Timber.d("SINGLE_CHALLENGE :=> isUserLoggedIn: %s", mAuthApi.isLoggedIn().toString())
        if (mAuthApi.isLoggedIn()) {
            loadSingleChallenge()
        } else {
            anonymousLogin()
        }
    }

    /**
     * The course id is read synchronously before the coroutine starts. On each Success the
     * companion fields are updated on Main before the LiveData value is set, so observers already
     * see the new fields.
     */
    fun loadSingleChallenge() {
        introCourseId =  remoteConfig.getString("intro_course_id")
        viewModelScope.launch(Dispatchers.IO) {
            rewardsRepository.getSingleChallenge().collect {
                withContext(Dispatchers.Main) {
                    if (it is DataState.Success) {
                        challengeId = it.data.id.toString()
                        challengeTitle = it.data.title.toString()
                        attemptsLeft = it.data.attemptsLeft
                        challengeName = it.data.name.toString()
                        challengeCode = it.data.code.toString()
                        GarrotecApplication.singleChallengeCode = challengeCode
                        challengeDuration = formatEpochTime(it.data.duration)
                        Timber.d("SINGLE_CHALLENGE :=> mAttemptsLeft: %s", attemptsLeft)
                    }
                    // Posted for every state, including errors, after any field updates.
                    _challengeStateData.value = it
                }
            }
        }
    }

    /**
     * The current user id is saved before sign-out so transferChallengeAttempts can use it
     * afterwards. A failed profile read still goes on to logout, and the gender and age category
     * kept in companion fields survive it.
     */
    fun logoutAnonymousUser(callback: PostLogoutCallback) {
        previousUserId = mAuthApi.getUserId()
        viewModelScope.launch(Dispatchers.IO) {
            val repository: UserDataRepository = appDataRepository
            repository.fetchUserData(
                Source.DEFAULT,
                false,
                object : UserDataRepository.UserPropertyCallback<MutableMap<String, Any>> {
                override fun onResult(data: MutableMap<String, Any>, e: UserDataException?) {
                if (e == null) {
                    gender = data["gender"] as String?
                    ageCategory = data["age_category"] as String?
                }
                val logoutCallback = object : LogoutCallback {
                    override fun onLoggedOut() {
                        // commit() writes synchronously before the caller is told; the !! throws
                        // if the preferences were never set.
                        GarrotecApplication.sharedPreferences!!.edit().clear().commit()
                        callback.onPostLogout()
                    }
                }

                logoutUser(logoutCallback)
                }
            })
        }
    }

    /**
     * Clears the repository's local data, app data utils, Firebase auth, scheduled jobs and the
     * Branch session, in that order. The callback then runs on the IO thread, so callers that
     * touch UI must switch threads themselves.
     */
    fun logoutUser(callback: LogoutCallback) {
        viewModelScope.launch(Dispatchers.IO) {
            appDataRepository.clearLocalData()
            AppDataUtils.clear()
            FirebaseUserAuth.getInstance().signOut()
            MyJobCreator.cancelAllJobs()
            Branch.getInstance().logout()
            callback.onLoggedOut()
        }
    }

    /**
     * Moves attempts from previousUserId, which logoutAnonymousUser sets. The callback fires only
     * on Success and on Main; errors are just logged.
     */
    fun transferChallengeAttempts(callback: TransferChallengeAttemptsCallback) {
        viewModelScope.launch(Dispatchers.IO) {
            rewardsRepository.transferAttempts(previousUserId).collect {
                withContext(Dispatchers.Main){
                    when(it){
                        is DataState.Success -> {
                            Timber.d("SINGLE_CHALLENGE :=> transferChallengeAttempts success")
                            callback.onAttemptsTransferred()
                        }
                        is DataState.Error -> {
                            Timber.d("SINGLE_CHALLENGE :=> transferChallengeAttempts failed")
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Signals that logoutUser has finished its cleanup.
     */
    interface LogoutCallback {
        fun onLoggedOut()
    }

    /**
     * Signals that logoutAnonymousUser has also cleared shared preferences.
     */
    interface PostLogoutCallback {
        fun onPostLogout()
    }

    /**
     * Called once the repository reports a successful attempt transfer.
     */
    interface TransferChallengeAttemptsCallback {
        fun onAttemptsTransferred()
    }

}
