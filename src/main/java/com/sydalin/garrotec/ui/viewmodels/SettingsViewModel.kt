/*
 * Backs the settings screen: it keeps the last fetched profile details, edits name, gender, known
 * languages and primary genre, loads one premium plan, and signs the user out. Name and gender are
 * written to the app's shared preferences and the user data object first, then sent with
 * saveUserData from viewModelScope, and only gender reports the outcome, through genderSaved.
 * Language and genre edits go through userDetails, which stays null until refreshSettings gets a
 * profile with user data. logOutUser resets in-memory caches, drops and recreates the legacy
 * SQLite tables, wipes settings and preferences, signs out, then clears the Room databases and
 * newer repositories on the IO dispatcher.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evernote.android.job.JobManager
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.database.course.CourseDatabase
import com.sydalin.garrotec.data.database.practice.PracticeDatabase
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.domain.repository.ProfileRepository
import com.sydalin.garrotec.legacy.data.AppDataCacheRepository
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import com.sydalin.garrotec.shared.course.repo.SelfPacedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.musicGenre.repo.MusicGenreRepositoryImpl
import com.sydalin.garrotec.shared.musicGenre.repo.local.MusicGenreLocalStorageImpl
import com.sydalin.garrotec.shared.payment.domain.PaymentPlans
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.payment.request.PaymentPlansRequest
import com.sydalin.garrotec.shared.search.repo.GlobalSearchRepositoryImpl
import com.sydalin.garrotec.shared.song.local.SongLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.song.repo.SongRepositoryImpl
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.DataState
import com.russhwolf.settings.Settings
import io.branch.referral.Branch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import quizscreen.DelayedTaskRunnable
import timber.log.Timber
import android.content.Context
import com.sydalin.garrotec.domain.repository.PaymentRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserDetails

/**
 * The two SharedPreferenceHelper arguments are used only by logOutUser, which clears every key in
 * both; the two databases are likewise only cleared there.
 */
class SettingsViewModel(
    private val activeCourseRepository: ActiveCourseRepository,
    private val mProfileRepository: ProfileRepository,
    private val mCourseRpository: CoursesRepository,
    private val mCourseDatabase: CourseDatabase,
    private val mPracticeDatabase: PracticeDatabase,
    private val sharePrefHelper: SharedPreferenceHelper,
    private val sharePrefHelper3: SharedPreferenceHelper,
) : ViewModel() {
    /**
     * refreshSettings fetches the profile through this instance.
     */
    private val repository = AppDataRepositoryImpl.getInstance()
    /**
     * Set to true after each profile fetch that returns without an error.
     */
    private val liveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True after notifyMentorNameChange saves a changed name and false after setDialogIsEmpty; it
     * is set with value, so both callers must be on the main thread.
     */
    val resultLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts as Loading; only Success and Loading from getPremiumPlanWithPlanId change it, so an
     * Error leaves whatever state was there before.
     */
    private val _premiumPlansState = MutableStateFlow<DataState<PaymentPlans>>(DataState.Loading)
    val premiumPlans: StateFlow<DataState<PaymentPlans>> = _premiumPlansState.asStateFlow()
    /**
     * Posted true or false once per saveGender call, when that save's flow emits Success or Error.
     */
    val genderSaved: MutableLiveData<Boolean> = MutableLiveData()

    /** The payment repository Hilt hands in; the settings factory leaves the shared one. */
    private var paymentRepository: PaymentRepositoryImpl = PaymentRepositoryImpl.getInstance()

    /**
     * All arguments except paymentRepository go to the primary constructor; the field is replaced
     * only when the given repository is a PaymentRepositoryImpl, otherwise it keeps the shared
     * instance.
     */
    constructor(
        activeCourseRepository: ActiveCourseRepository,
        mProfileRepository: ProfileRepository,
        mCourseRpository: CoursesRepository,
        paymentRepository: PaymentRepository,
        mCourseDatabase: CourseDatabase,
        mPracticeDatabase: PracticeDatabase,
        sharePrefHelper: SharedPreferenceHelper,
        sharePrefHelper3: SharedPreferenceHelper
    ) : this(activeCourseRepository, mProfileRepository, mCourseRpository, mCourseDatabase, mPracticeDatabase,
        sharePrefHelper, sharePrefHelper3) {
        (paymentRepository as? PaymentRepositoryImpl)?.let { this.paymentRepository = it }
    }

    /** The profile details the settings show (languages, primary genre), as last fetched. */
    private var userDetails: UserDetails? = null

    /**
     * Null before the first successful fetch, and null again if a fetch returned no user data.
     */
    fun getUserDetails(): UserDetails? = userDetails

    /** Fetches the profile again and keeps its details. */
    fun refreshSettings() {
        // The uid is read at call time, so the fetch is for whoever is signed in at that moment.
        val userId = FirebaseUserAuth.getInstance().getUid()
        repository.fetchUserProfile(userId, false) { response, error ->
            if (error == null) {
                // On a response without user data this stores null, after which
                // updateSelectedLanguages and setPrimaryGenreId leave the profile unchanged.
                userDetails = response?.userData?.userDetails
                liveData.postValue(true)
            }
        }
    }

    /**
     * The context is not used; the result arrives through refreshSettings's callback, not as this
     * function's return value.
     */
    suspend fun AppSettingsScreenLabelUpdate(context: Context) = refreshSettings()

    fun updateSelectedLanguages(languages: List<String>) {
        // Nothing happens when no profile has been fetched, and nothing here sends the change
        // anywhere.
        userDetails?.setKnownLanguage(languages)
    }

    /** The primary genre the user picked, on the profile and the user data. */
    fun setPrimaryGenreId(traditionId: String) {
        userDetails?.setPrimaryGenre(traditionId)
        // The user data is updated even when userDetails is null.
        UserDataRepositoryProvider.getRepository().getUserData().musicGenreId = traditionId
    }

    fun logout() {
        // viewModelScope runs on the main dispatcher, so the table drops and creates in logOutUser
        // run on the main thread.
        viewModelScope.launch { logOutUser() }
    }

    fun updateMentorName(newValue: String) = updateName(newValue)

    /** A changed name is saved, and the screen shows that it was. */
    fun notifyMentorNameChange(context: Context, oldName: String?, newName: String) {
        // The comparison is on untrimmed strings, so an old name of " Ann" and a new name of "Ann"
        // count as a change; a null old name always differs from the new one.
        if (oldName != newName) {
            updateName(newName)
            resultLiveData.value = true
        }
    }

    fun setDialogIsEmpty() {
        resultLiveData.value = false
    }

    /** Whether the subscription dialog is open; each tap on the subscription row flips it. */
    val subscriptionDialogState: MutableLiveData<Boolean> = MutableLiveData(false)

    fun changeDialogState() {
        // A null value counts as false, so null and false both become true, and true becomes
        // false.
        subscriptionDialogState.value = subscriptionDialogState.value != true
    }

    fun getPremiumPlanWithPlanId(planId: String) {
        // The request carries the locale from CountryCodeManager and the requested plan id.
        val paymentPlansRequest = PaymentPlansRequest()
        paymentPlansRequest.locale = CountryCodeManager.getInstance().locale
        paymentPlansRequest.planUid = planId

        viewModelScope.launch(Dispatchers.IO) {
            // This uses the shared-package PaymentRepositoryImpl, a different class from the type
            // of the paymentRepository field.
            com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl.getInstance().getPaymentPlansWithId(paymentPlansRequest)
                .collect { state ->
                    when (state) {
                        is DataState.Success -> {
                            // A StateFlow value may be set from any thread, so this needs no
                            // switch off the IO dispatcher.
                            _premiumPlansState.value = DataState.Success(state.data as PaymentPlans)
                        }

                        is DataState.Error -> {
                            // Errors are ignored
                        }

                        DataState.Loading -> {
                            // A Loading emission replaces any earlier Success, so a second call
                            // shows loading until its own result arrives.
                            _premiumPlansState.value = DataState.Loading
                        }
                    }
                }
        }

    }

    suspend fun logOutUser() {
        // Both casts require the singleton and its localStorage to be these concrete classes, or a
        // ClassCastException ends the logout here.
        val impl = AppDataRepositoryImpl.getInstance() as AppDataRepositoryImpl
        val localStorage = impl.localStorage as LocalStorageImpl
        // cachedCourse and cachedLesson are held on the class while cachedModule is held on the
        // instance; all three are cleared so the next user does not see them.
        LocalStorageImpl.cachedCourse = null
        localStorage.cachedModule = null
        LocalStorageImpl.cachedLesson = null
        impl.userDataCache = null
        // Dropping and creating run in separate transactions, and the drops must come first
        // because the CREATE TABLE statements, except session_details, lack IF NOT EXISTS and
        // would fail on a table that still exists.
        val dropDb = GarrotecApplication.instance!!.getMySqlHelper().writableDatabase
        dropDb.beginTransaction()
        try {
            Timber.d("Trying to drop the tables")
            dropDb.execSQL("DROP TABLE IF EXISTS course")
            dropDb.execSQL("DROP TABLE IF EXISTS module")
            dropDb.execSQL("DROP TABLE IF EXISTS lesson")
            dropDb.execSQL("DROP TABLE IF EXISTS media")
            dropDb.execSQL("DROP TABLE IF EXISTS shruti")
            dropDb.execSQL("DROP TABLE IF EXISTS vitals")
            dropDb.execSQL("DROP TABLE IF EXISTS tradition")
            dropDb.execSQL("DROP TABLE IF EXISTS session_details")
            dropDb.execSQL("DROP TABLE IF EXISTS notifications_log")
            // The runnable is queued on the IO executor from inside the transaction; logOutUser
            // does not wait for it.
            AppExecutors.getInstance().ioExecutor.execute(DelayedTaskRunnable(3))
        } finally {
            dropDb.setTransactionSuccessful()
            dropDb.endTransaction()
        }
        Timber.d("Dropping of tables finished")
        val createDb = GarrotecApplication.instance!!.getMySqlHelper().writableDatabase
        createDb.beginTransaction()
        try {
            Timber.d("Trying to create the course tables")
            createDb.execSQL("CREATE TABLE course(modules TEXT NOT NULL,tradition_id TEXT NOT NULL,course_id TEXT PRIMARY KEY,youtube_url TEXT,is_free BOOLEAN NOT NULL DEFAULT 0,description TEXT,purchase_id TEXT,min_app_version INTEGER DEFAULT 0,max_app_version INTEGER DEFAULT 9999,lastUpdated INTEGER DEFAULT 0,title TEXT,duration TEXT,level TEXT,summary TEXT,finalPurchaseId TEXT,image_url TEXT,artists TEXT,attempted_lessons TEXT,num_audio_lessons INTEGER DEFAULT 0,upload_batch_only INTEGER DEFAULT 0,home_page INTEGER DEFAULT 0,course_category TEXT,prerequisites TEXT,journey_id TEXT,content_lock INTEGER DEFAULT 0)")
            createDb.execSQL("CREATE TABLE module(module_id TEXT PRIMARY KEY,course_id TEXT NOT NULL,title TEXT,lessons TEXT,description TEXT,avg_score REAL,attempted_lessons TEXT,youtube_url TEXT,module_type TEXT,image_url TEXT,num_audio_lessons INTEGER DEFAULT 0,last_attempted INTEGER DEFAULT 0)")
            createDb.execSQL("CREATE TABLE lesson(lesson_id TEXT PRIMARY KEY,module_id TEXT NOT NULL,tala TEXT,raga TEXT,media_content TEXT,parent_shrutis TEXT,title TEXT,description TEXT,laya TEXT,bpm INTEGER,beatspermeasure INTEGER,avg_score REAL,lesson_type TEXT,youtube_url TEXT,vitals TEXT,milestone_stage REAL,last_attempted INTEGER DEFAULT 0,is_warmup BOOLEAN NOT NULL DEFAULT 0,male_parent_shruti TEXT,female_parent_shruti TEXT,backing_tracks TEXT,medias TEXT,content_lock INTEGER DEFAULT 0,lesson_source TEXT,checklist TEXT,is_annotated BOOLEAN NOT NULL DEFAULT 0,num_times INTEGER DEFAULT 0)")
            createDb.execSQL("CREATE TABLE media(media_id TEXT PRIMARY KEY,trans_file_url TEXT,trans_file_hash TEXT,shruti TEXT,lesson_id TEXT,audio_type TEXT,m4a_file_url TEXT,m4a_file_hash TEXT,pitch_file_url TEXT,pitch_file_hash TEXT,loop_audio_file_hash TEXT,s3_m4a_file_key TEXT,s3_pitch_file_key TEXT,s3_trans_file_key TEXT,s3_yaml_file_key TEXT,s3_loop_audio_file_key TEXT,s3_minus_track_file_key TEXT,audio_len INTEGER, pitch_range_midi TEXT)")
            createDb.execSQL("CREATE TABLE shruti(shruti_id TEXT PRIMARY KEY,name TEXT,freq_hz REAL NOT NULL,label TEXT,s3_audio_file_key TEXT,has_nornelin_file BOOLEAN NOT NULL DEFAULT 0,audio_file_url TEXT)")
            createDb.execSQL("CREATE TABLE tradition(tradition_id TEXT PRIMARY KEY,courses TEXT NOT NULL,min_supported_version INTEGER DEFAULT 0,description TEXT,has_nornelin INTEGER DEFAULT 0,name TEXT)")
            createDb.execSQL("CREATE TABLE vitals(_id TEXT PRIMARY KEY,label TEXT,position INTEGER NOT NULL)")
            // session_details alone uses IF NOT EXISTS, so a table still present at this point
            // would be kept as it is.
            createDb.execSQL("CREATE TABLE IF NOT EXISTS session_details(user_id TEXT,time_stamp INTEGER ,_id LONG PRIMARY KEY ,lesson_len_ms INTEGER,media_id TEXT,lesson_shruti_id TEXT,lesson_id TEXT,module_id TEXT,course_id TEXT,media_type TEXT,score REAL NOT NULL,s3_audio_file_key TEXT,s3_fdbk_file_key TEXT,s3_pitch_file_key TEXT,lesson_type TEXT,is_archived BOOLEAN NOT NULL DEFAULT 0,is_synced BOOLEAN NOT NULL DEFAULT 0,is_headphones_connected BOOLEAN NOT NULL DEFAULT 0,session_name TEXT,tradition_id TEXT,total_practice_time_ms INTEGER DEFAULT 0,practice_type TEXT,num_loops INTEGER)")
            createDb.execSQL("CREATE TABLE notifications_log(_id PRIMARY KEY,category TEXT NOT NULL,_count INTEGER DEFAULT 0,text TEXT,title TEXT,data_payload TEXT,is_opened INTEGER DEFAULT 0,time_stamp INTEGER NOT NULL)")
        } finally {
            createDb.setTransactionSuccessful()
            createDb.endTransaction()
        }
        Timber.d("Creating of course tables finished")
        // Settings() is the default settings store, and clear removes all of its keys.
        UserDataRepositoryProvider.getRepository().clearUserData()
        Settings().clear()
        AppDataUtils.setPracticeSessionList(null)
        AppDataUtils.setPracticeSessionMap(null)
        GarrotecApplication.sharedPreferences!!.edit().putString("USER_SELECTED_TRADITION", null)
            .apply()
        // clear removes every key in the app's default preference file, including those written by
        // updateName and saveGender; apply writes it asynchronously.
        GarrotecApplication.sharedPreferences!!.edit().clear().apply()
        val user = FirebaseUserAuth.getInstance()
        // Sign-out runs only for a signed-in user and passes the Google auth client id resource.
        if (user.isSignedIn()) {
            user.logout(GarrotecApplication.instance!!.getString(R.string.google_auth_client_id))
        }
        (AppDataRepositoryImpl.getInstance() as AppDataRepositoryImpl).saveFirebaseToken(null, null)
        // Cancels every job scheduled with JobManager.
        JobManager.instance().cancelAll()
        Branch.getInstance().logout()

        // This coroutine is launched and not awaited, so logOutUser goes on and returns before
        // these clears finish. An exception stops the remaining steps and is only printed, so a
        // failure in, for example, refreshCourses leaves both databases and both helpers'
        // preferences uncleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {

                SelfPacedCoursesRepositoryImpl.getInstance()
                CoursesLocalStorageRepositoryImpl.getInstance().clearAllTables()
                GlobalSearchRepositoryImpl.getInstance().clearCache()
                SongRepositoryImpl.getInstance()
                SongLocalStorageRepositoryImpl.getInstance().clearAllTables()
                MusicGenreRepositoryImpl.getInstance()
                MusicGenreLocalStorageImpl.getInstance().clearAllTables()
                UserDataRepositoryProvider.getRepository().clearUserData()
                Settings().clear()
                activeCourseRepository.clearActiveCourses()
                mProfileRepository.syncProfile()
                mCourseRpository.refreshCourses()
                mCourseDatabase.clearAllTables()
                mPracticeDatabase.clearAllTables()
                // Every key in this helper's preferences is removed and the change is applied
                // asynchronously.
                sharePrefHelper.preferences.edit().let { editor ->
                    editor.clear()
                    editor.apply()
                }
                sharePrefHelper3.preferences.edit().let { editor ->
                    editor.clear()
                    editor.apply()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        FirebaseUserAuth.getInstance()
        FirebaseUserAuth.getInstance()
        // postValue lets this run off the main thread; observers of the three cached LiveData
        // receive null.
        AppDataCacheRepository.primaryLiveData.postValue(null)
        AppDataCacheRepository.tertiaryLiveData.postValue(null)
        AppDataCacheRepository.secondaryLiveData.postValue(null)

        Timber.d("Learning Cache Activity")
        GarrotecApplication.sharedPreferences!!.edit().clear().apply()
        Timber.d("DELETE CONTENT LOCK FILE")
        Settings().clear()
        // Names and email become empty strings, not null, on the user data object the repository
        // returns after clearUserData.
        UserDataRepositoryProvider.getRepository().getUserData().email = ""
        UserDataRepositoryProvider.getRepository().getUserData().firstName = ""
        UserDataRepositoryProvider.getRepository().getUserData().lastName = ""
    }


    fun saveGender(gender: String) {
        // The gender is stored locally, set on the user data object and logged to analytics before
        // the server save starts, so all of these keep it even if the save fails.
        GarrotecApplication.sharedPreferences!!.edit().putString("gender", gender).apply()
        UserDataRepositoryProvider.getRepository().getUserData().gender = gender
        UserAnalytics.logEvent("gender", gender)

        // Only gender is set; every other SaveUserData field keeps its default.
        val saveUserData = SaveUserData().apply {
            this.gender = gender
        }
        // Each call launches its own collection, so two quick calls post two results, in whatever
        // order their flows finish.
        viewModelScope.launch {
            UserDataRepositoryProvider.getRepository().saveUserData(saveUserData).collect {
                when (it) {
                    is DataState.Error -> {
                        genderSaved.postValue(false)
                    }

                    DataState.Loading -> {
                        // Do nothing
                    }

                    is DataState.Success -> {
                        genderSaved.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * Example: "  A  B C " trims to "A  B C" and splits into [A, B, C], giving first name "A",
     * last name "B C" and full name "A B C". A blank input gives [""], so first and last names
     * become "" and the full name is "".
     */
    fun updateName(newValue: String) {
        val trimmedValue = newValue.trim()
        val names = trimmedValue.split("\\s+".toRegex()) // Split by any amount of whitespace
        val userData = UserDataRepositoryProvider.getRepository().getUserData()
        // Inside this block each putString returns the same editor, and each apply commits it with
        // the keys put so far.
        GarrotecApplication.sharedPreferences!!.edit().apply {
            userData.firstName = names[0]
            val lastName = names.drop(1).joinToString(" ") // Join any remaining parts as the last name
            userData.lastName = lastName
            // Construct full name ensuring there's no trailing space
            val fullName = listOfNotNull(userData.firstName, lastName.takeIf { it.isNotBlank() }).joinToString(" ")

            putString("USER_FIRST_NAME", userData.firstName).apply()
            putString("USER_LAST_NAME", userData.lastName).apply()
            putString("USER_FULL_NAME", fullName).apply()
        }
        // firstName falls back to "" when the user data holds null.
        val saveUserData = SaveUserData(firstName = userData.firstName?:"", lastName = userData.lastName)
        viewModelScope.launch {
            // Every state is ignored; the collect only drains the flow so that the save runs.
            UserDataRepositoryProvider.getRepository().saveUserData(saveUserData).collect {
                when (it) {
                    is DataState.Error -> {
                    }

                    DataState.Loading -> {
                        // Do nothing
                    }

                    is DataState.Success -> {
                    }
                }
            }
        }
    }

}
