/*
 * Runs the settings screen. It fills profile, preference, notification, subscription and help rows
 * from the application-wide user state in GarrotecApplication and its preferences, and writes each
 * edit back there and to the user profile through AppDataRepository. onViewCreated builds the
 * loading dialog and view models, starts observing payment plans, then setupViews binds rows and
 * starts asynchronous loads whose callbacks fill spinners and switches later. onResume redraws the
 * subscription block from the active_plan_* preferences; a renewal stores its plan in fields,
 * fetches it, and onPremiumStateChanged resumes from those fields. Logout clears local state and
 * restarts at the splash screen.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.cmcm.utils.ThreadHelper
import com.evernote.android.job.JobManager
import com.facebook.FacebookSdk
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataCacheRepository
import com.sydalin.garrotec.data.network.payment.PaymentPlansResponse
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.payment.PremiumPlan
import com.sydalin.garrotec.legacy.activities.user.SplashScreenActivity
import com.sydalin.garrotec.legacy.contentlock.ContentLock
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.PaymentApiImplDeprecated
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.ProfileVisibilityResponsePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserDetails
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UpdateUserDetailBody
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.mentor.ui.LanguageSelectionActivity
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity
import com.sydalin.garrotec.legacy.payment.PaymentStateActivity
import com.sydalin.garrotec.legacy.services.MyFirebaseInstanceIDService
import com.sydalin.garrotec.legacy.sqlite.MyJourneyDatabase
import com.sydalin.garrotec.legacy.sqlite.daos.JourneyPathDaos
import com.sydalin.garrotec.legacy.sqlite.daos.StepDetailDao
import com.sydalin.garrotec.legacy.tasks.UserLogoutTask
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.sydalin.garrotec.ui.viewmodels.SelectGenderViewModel
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import com.sydalin.garrotec.ui.Utils as UiUtils
import com.razorpay.Checkout
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Settings screen: profile details, preferences, subscription and help links.
 */
@AndroidEntryPoint
class AppSettingsFragment : Hilt_AppSettingsFragment() {
    /**
     * Plan id, description and renew type of the renewal in progress. startRenewSubscription sets
     * them before fetching the plan, because onPremiumStateChanged and onConfirmRenewClick run
     * later and read them from here. renewType is 1 from onRenewPlanClick and 2 from
     * onSubscriptionRenewClick, and it becomes 4 whenever the payment service is paytm.
     */
    var planId: String?=null
    var briefDescription: String?=null
    var renewType: Int=0

    /**
     * Assigned in onViewCreated and again in setupViews; the methods that call them through !!
     * rely on that having happened.
     */
    private var settingsViewModel: SettingsViewModel? = null
    private var getPremiumViewModel: GetPremiumViewModel? = null
    private var selectGenderViewModel: SelectGenderViewModel? = null
    private var appDataRepository: AppDataRepository? = null
    /**
     * Refreshed by refreshSettingsUi from SettingsViewModel; onLanguageSelectionClick hands its
     * known languages to the language screen as the preselection.
     */
    private var userDetails: UserDetails? = null
    /**
     * Parallel lists: genderLabels[i] is shown and genderValues[i] is stored. Index 0 is the hint
     * entry with value "invalid". genderIndex is the index of the saved gender found by
     * setGenderSpinner, and stays -1 while that value is unknown or not in the list.
     */
    private val genderLabels: MutableList<String> = mutableListOf()
    private val genderValues: MutableList<String> = mutableListOf()
    private var genderIndex: Int = -1

    /**
     * Same layout as the gender lists: index 0 is the "invalid" hint, and ageCategoryIndex is -1
     * until setAgeCategorySpinner matches the saved value.
     */
    private val ageCategoryLabels: MutableList<String> = mutableListOf()
    private val ageCategoryValues: MutableList<String> = mutableListOf()
    private var ageCategoryIndex: Int = -1

    /**
     * Filled in one loop from fetchShrutis, so shrutiNames[i] is the label and
     * entryValuesShruti[i] the id of the same shruti, in spinner order. entryValuesShruti is
     * lateinit and is assigned only when the list arrives.
     */
    private var shrutiNames: MutableList<String>? = null
    private var shrutiLessonOptions: MutableList<String>? = null
    private lateinit var entryValuesShruti: Array<CharSequence?>

    /**
     * False from each view creation until the saved-gender lookup in setGenderSpinner calls back,
     * with or without an error; the lesson spinner saves choices only once it is true.
     */
    var preferenceLoaded = false

    /**
     * The views that the shruti and subscription helpers show and hide, looked up in the
     * fragment's view under the names those helpers use.
     */
    inner class SettingsViews {
        /**
         * Each getter looks the view up again on every access, so it always sees the current view.
         * The nullable ones give null when the fragment has no view; shrutiSpinner uses
         * requireView and throws in that case.
         */
        val shrutiPlaceholder: TextView? get() = view?.findViewById<TextView>(R.id.yourKeyShrutiNotSet)
        val shrutiPlaceholderIcon: ImageView? get() = view?.findViewById<ImageView>(R.id.yourKeyShrutiNotSetDropDownIcon)
        val shrutiSpinner: AppCompatSpinner get() = requireView().findViewById<AppCompatSpinner>(R.id.spPreferenceShruti)!!
        val cancelSubscriptionView: ConstraintLayout? get() = view?.findViewById<ConstraintLayout>(R.id.cancelSubscriptionPopup)
    }
    /**
     * Created with the fragment, but its getters only work while a view exists.
     */
    internal val binding = SettingsViews()

    /** The shruti name showShrutiSpinner last selected. */
    internal var selectedShrutiName: String? = null

    /**
     * Set by showCancelSubscriptionPopup so that onConfirmCancelSubscriptionClick, which runs on a
     * later tap, knows which service and subscription to cancel.
     */
    var paymentService: String?=null
    var subscriptionId: String?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_settings, container, false)
    }

    /**
     * The loading dialog lives in the companion object, so it is dismissed and released here
     * before the view goes; onViewCreated builds a new one for the next view.
     */
    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that spinner events from the new view are not saved before the saved gender has
        // been read again.
        preferenceLoaded = false

        // Initialize loading dialog
        loadingDialog = FullScreenLoading(requireContext(), null)

        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        getPremiumViewModel = ViewModelProvider(this).get(GetPremiumViewModel::class.java)
        selectGenderViewModel = ViewModelProvider(this).get(SelectGenderViewModel::class.java)
        appDataRepository = AppDataRepositoryImpl.getInstance()
        MaterialDesignUtils.setToolbarScrollListener(
            this.view?.findViewById<View>(R.id.appBar)!!,
            this.view?.findViewById<NestedScrollView>(R.id.scrollViewContent)!!,
            null
        )
        // Uses viewLifecycleOwner, so it can only run once the view exists, and its updates stop
        // when the view is destroyed.
        observePremiumState()
        setupViews()
        setClickListeners()
    }

    /**
     * Binds the back arrow and the four buttons of the cancel and renew popups; each lookup is
     * null-safe, so a missing button just gets no listener.
     */
    private fun setClickListeners() {
        view?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { onBackClick() }

        view?.findViewById<Button>(R.id.btnDismissCancelSubscription)?.setOnClickListener { onDismissCancelPopupClick() }

        view?.findViewById<Button>(R.id.btnConfirmCancelSubscription)?.setOnClickListener { onConfirmCancelSubscriptionClick() }

        view?.findViewById<Button>(R.id.btnDismissRenewSubscription)?.setOnClickListener { onDismissRenewClick() }

        view?.findViewById<Button>(R.id.btnConfirmRenewSubscription)?.setOnClickListener { onConfirmRenewClick() }
    }

    private fun onBackClick() {
        requireActivity().onBackPressed()
    }

    private fun onDismissCancelPopupClick() {
        view?.findViewById<ConstraintLayout>(R.id.cancelSubscriptionPopup)!!.visibility = View.GONE
    }

    /**
     * Hides the popup, then cancels in one of two ways. For "google_play" it only opens the
     * store's subscription page for the SKU stored as active_plan_id and this app's package;
     * nothing is marked cancelled locally. For any other service it shows the in-layout loading
     * screen and asks the payment API to cancel. On a response it shows a success message and sets
     * active_plan_is_cancelled, which updateSubscriptionUi reads on the next resume to offer
     * renewal instead of cancellation.
     */
    private fun onConfirmCancelSubscriptionClick() {
        view?.findViewById<ConstraintLayout>(R.id.cancelSubscriptionPopup)!!.visibility = View.GONE
        if("google_play" == paymentService) {
            val cancelSubscriptionUrl =
                "https://play.google.com/store/account/subscriptions?sku=${GarrotecApplication.prefs.getString("active_plan_id","")}&package=com.sydalin.garrotec"
            Timber.d("cancelSubscriptionUrl :=> $cancelSubscriptionUrl")
            startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(cancelSubscriptionUrl)))
        } else {
            view?.findViewById<TextView>(R.id.loadingMsg)?.text = "Canceling subscription ..."
            view?.findViewById<ConstraintLayout>(R.id.loadingScreen)!!.visibility = View.VISIBLE
            PaymentApiImplDeprecated.getInstance().cancelSubscription(
                FirebaseUserAuth.getInstance().userId,
                paymentService,
                subscriptionId,
                "android"
            ) { cancelRazorPaySubscriptionResponse, throwable ->
                if (cancelRazorPaySubscriptionResponse != null) {
                    Timber.d("onCancelSubscriptionResponse :=> %s", cancelRazorPaySubscriptionResponse.messageCode)
                    // Messages are shown only while the fragment is still attached to an activity,
                    // since the callback arrives later.
                    if (activity!=null) {
                        ViewUtils.showSuccessMessage(activity, getString(R.string.tooltip_subscription_canceled), 250)
                    }
                    GarrotecApplication.prefs.edit().putBoolean("active_plan_is_cancelled", true).apply()
                } else {
                    Timber.e("cancelSubscription failed: %s", throwable)
                    if (activity!=null) {
                        ViewUtils.showInfoMessage(activity, getString(R.string.disaster_msg_retry), 250)
                    }
                }
                // Runs for both outcomes so the loading screen is taken down either way; view?.
                // makes it a no-op once the view is gone.
                view?.findViewById<ConstraintLayout>(R.id.loadingScreen)?.visibility = View.GONE

            }
        }
    }

    private fun onDismissRenewClick() {
        view?.findViewById<ConstraintLayout>(R.id.renewSubscriptionPopup)!!.visibility= View.GONE
    }

    /**
     * Second step of a type 1 renewal: onPremiumStateChanged showed this popup after the plan was
     * fetched, and confirming opens the payment screen with the values startRenewSubscription
     * stored.
     */
    private fun onConfirmRenewClick() {
        view?.findViewById<ConstraintLayout>(R.id.renewSubscriptionPopup)!!.visibility= View.GONE
        val intent = Intent(context, PaymentStateActivity::class.java)
        intent.putExtra("selected", renewType)
        intent.putExtra("plan_id", planId)
        intent.putExtra("purchase_id", planId)
        intent.putExtra("brief_description", briefDescription)
        startActivity(intent)
    }

    /**
     * Binds every row in turn: language and genre summaries, shruti key, full name, gender, age
     * category, lesson preference, date of birth, contacts, public profile, logout, notification
     * switches, help links and version. Several rows are filled later by the asynchronous
     * callbacks started here.
     */
    private fun setupViews() {
        appDataRepository = AppDataRepositoryImpl.getInstance()
        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)

        refreshSettingsUi()

        view?.findViewById<ConstraintLayout>(R.id.languageSelectionWrapper)!!.setOnClickListener { onLanguageSelectionClick() }

        updateMusicInterestsText()

        view?.findViewById<ConstraintLayout>(R.id.musicInterestsSelectionWrapper)!!.setOnClickListener { onMusicInterestClick() }

        view?.findViewById<ConstraintLayout>(R.id.primaryGenreSelectionWrapper)!!.setOnClickListener { onPrimaryGenreClick() }

        // The key row starts with the "not set" placeholder; onShrutiMapLoaded swaps in the
        // spinner once the user's saved shruti is matched. Tapping the row only reminds the user
        // to set gender and age while either is unknown.
        view?.findViewById<AppCompatSpinner>(R.id.spPreferenceShruti)!!.visibility= View.GONE
        view?.findViewById<TextView>(R.id.yourKeyShrutiNotSet)!!.visibility= View.VISIBLE
        view?.findViewById<ImageView>(R.id.yourKeyShrutiNotSetDropDownIcon)!!.visibility= View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.layoutKeyShruti)!!.setOnClickListener { onGenderAgeClick() }
        loadShrutiList()

        // Maps a spinner position to a shruti id. It takes the first index holding the same id as
        // the chosen position, so a duplicated id resolves to its first occurrence, and gives -1
        // when the position is past the id array, in which case updateTonic(null) saves nothing.
        // On a match the id becomes the user's shruti locally, as an analytics property and
        // remotely as "tonic".
        view?.findViewById<AppCompatSpinner>(R.id.spPreferenceShruti)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int,id: Long) {
                var index = -1
                if (position < entryValuesShruti.size) {
                    for (i in entryValuesShruti.indices) {
                        if (entryValuesShruti[i] == entryValuesShruti[position]) {
                            index = i
                            break
                        }
                    }
                }
                if (index < 0) {
                    updateTonic(null)
                    return
                }

                GarrotecApplication.setUserShruti(entryValuesShruti[index].toString())
                AnalyticsUtils.setUserProperty(
                    "shruti",
                    entryValuesShruti[index].toString()
                )
                updateTonic(entryValuesShruti[index])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // One editor, created here, is reused by the name field's Done handler below.
        val editor = GarrotecApplication.prefs.edit()
        // Null names become empty strings first, so the display logic below and later string joins
        // never see null.
        if(GarrotecApplication.mUserFirstName==null){
            GarrotecApplication.mUserFirstName=""
        }
        if(GarrotecApplication.mUserLastName==null){
            GarrotecApplication.mUserLastName=""
        }
        // A blank last name shows only the first name: first "Ana" with last "   " shows "Ana",
        // while last "Lopez" shows "Ana Lopez". userFullName is kept equal to what is shown.
        if (GarrotecApplication.mUserLastName=="" || GarrotecApplication.mUserLastName!!.trim { it <= ' ' }.isEmpty()){
            view?.findViewById<EditText>(R.id.edFullName)!!.setText(GarrotecApplication.mUserFirstName)
            view?.findViewById<TextView>(R.id.tvFullName)!!.setText(GarrotecApplication.mUserFirstName)
            GarrotecApplication.userFullName=GarrotecApplication.mUserFirstName
        }else{
            view?.findViewById<EditText>(R.id.edFullName)!!.setText(GarrotecApplication.mUserFirstName+" "+GarrotecApplication.mUserLastName)
            view?.findViewById<TextView>(R.id.tvFullName)!!.setText(GarrotecApplication.mUserFirstName+" "+GarrotecApplication.mUserLastName)
            GarrotecApplication.userFullName=GarrotecApplication.mUserFirstName+" "+GarrotecApplication.mUserLastName
        }

        view?.findViewById<TextView>(R.id.tvFullName)!!.setOnClickListener { onFullNameClick() }

        view?.findViewById<EditText>(R.id.edFullName)!!.setOnEditorActionListener {
                v, actionId, event -> onFullNameEditorAction(editor, v, actionId, event)
        }

        setGenderSpinner()

        view?.findViewById<Spinner>(R.id.spPreferenceGender)!!.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // position always indexes genderValues, so the search returns position unless an
            // earlier entry has the same value. The value goes to updateGender, the in-memory
            // gender and analytics. Picking the hint stores "invalid", which updateGender keeps
            // local only. checkSuitableShruti may then choose a default shruti once gender and age
            // are both real values.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selection = this@AppSettingsFragment.view?.findViewById<Spinner>(R.id.spPreferenceGender)!!.selectedItem.toString()
                Timber.d("GENDER :=> getSelectedItem: %s", this@AppSettingsFragment.view?.findViewById<Spinner>(R.id.spPreferenceGender)!!.selectedItem.toString())
                var genderIndex = -1
                for (i in genderValues.indices) {
                    if (genderValues[i] == genderValues[position]){
                        genderIndex = i
                        break
                    }
                }

                updateGender(genderValues[genderIndex])
                GarrotecApplication.mUserGender = genderValues[genderIndex]
                checkSuitableShruti()
                AnalyticsUtils.setUserProperty("gender", GarrotecApplication.mUserGender)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        setAgeCategorySpinner()

        view?.findViewById<Spinner>(R.id.spPreferenceAgeCategory)!!.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Same steps as the gender listener: the chosen value goes to updateAgeCategory, the
            // in-memory age category and analytics, and then checkSuitableShruti runs.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selection = this@AppSettingsFragment.view?.findViewById<Spinner>(R.id.spPreferenceAgeCategory)!!.selectedItem.toString()
                var ageCategorytIndex = -1
                for (i in ageCategoryValues.indices) {
                    if (ageCategoryValues[i] == ageCategoryValues[position]){
                        ageCategorytIndex = i
                        break
                    }
                }

                updateAgeCategory(ageCategoryValues[ageCategorytIndex])
                GarrotecApplication.mUserAgeCategory = ageCategoryValues[ageCategorytIndex]
                checkSuitableShruti()
                AnalyticsUtils.setUserProperty("age_group", GarrotecApplication.mUserAgeCategory)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // Shown from the start; setShrutiLessonSpinner fills it with its two fixed options.
        view?.findViewById<Spinner>(R.id.spPreferenceShrutiLesson)!!.visibility= View.VISIBLE

        setShrutiLessonSpinner()

        view?.findViewById<Spinner>(R.id.spPreferenceShrutiLesson)!!.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Until preferenceLoaded is true, selection events, including the one that follows
            // setting the adapter, save nothing. After that the chosen option text itself is the
            // stored mode.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position < 0){
                    updateShrutiPreferredMode(null)
                } else {
                    if(preferenceLoaded) {
                        val shrutiPreference = shrutiLessonOptions?.get(position)
                        if (shrutiPreference != null) {
                            // The gender-based option needs a known gender. Without one, the
                            // prompt to set gender and age is shown instead of saving the choice,
                            // and the spinner goes back to the key option (index 1).
                            if((("Prefer lessons from teacher of my gender" == shrutiPreference) && (GarrotecApplication.mUserGender==null)) || (("Prefer lessons from teacher of my gender" == shrutiPreference) && (GarrotecApplication.mUserGender=="invalid"))){
                                this@AppSettingsFragment.view?.findViewById<Spinner>(R.id.spPreferenceShrutiLesson)!!.setSelection(1)
                                showGenderAgeWarning()
                            }
                            else {
                                updateShrutiPreferredMode(shrutiPreference)
                                GarrotecApplication.setShrutiPreferredMode(shrutiPreference)
                            }
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // 0 means no date of birth is stored; otherwise it is shown as day/month/year in the
        // device time zone.
        if (GarrotecApplication.mUserDob!=0L) {
            val date = Date(GarrotecApplication.mUserDob)
            val df = SimpleDateFormat("dd/MM/yyyy", Locale.US)
            view?.findViewById<TextView>(R.id.preferenceDobText)!!.text = df.format(date)
        }

        view?.findViewById<RelativeLayout>(R.id.llPreferenceDob)!!.setOnClickListener { onDobClick() }

        // Email and phone rows are hidden when the value is null; an empty string, as left by
        // logout, still shows the row.
        if (GarrotecApplication.userEmail!=null) {
            view?.findViewById<TextView>(R.id.preferenceEmailText)!!.text = GarrotecApplication.userEmail
            view?.findViewById<TextView>(R.id.preferenceEmailText)!!.visibility= View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.preferenceEmailText)!!.visibility= View.GONE
        }

        if (GarrotecApplication.userPhone!=null) {
            view?.findViewById<TextView>(R.id.preferencePhoneNumberText)!!.text =
                GarrotecApplication.userPhone
            view?.findViewById<TextView>(R.id.preferencePhoneNumberText)!!.visibility= View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.preferencePhoneNumberText)!!.visibility= View.GONE
        }

        // The switch is set before its listener is attached, so loading the stored value does not
        // send a visibility update.
        view?.findViewById<SwitchCompat>(R.id.switchPreferencePublicProfile)!!.isChecked= GarrotecApplication.isPublic
        view?.findViewById<SwitchCompat>(R.id.switchPreferencePublicProfile)!!.setOnCheckedChangeListener { buttonView, isChecked -> onPublicProfileToggled(buttonView, isChecked) }

        view?.findViewById<ConstraintLayout>(R.id.clPreferenceLogout)!!.setOnClickListener { onLogoutClick() }

        // Reads user data from the cache source only; onUserDataLoaded sets the three notification
        // switches from the result.
        appDataRepository?.fetchUserData(Source.CACHE,false){ dataMap, userDataException -> onUserDataLoaded(dataMap, userDataException)}

        view?.findViewById<SwitchCompat>(R.id.switchPreferenceKnowledge)!!.setOnCheckedChangeListener { buttonView, isChecked -> onKnowledgeToggled(buttonView, isChecked) }

        view?.findViewById<SwitchCompat>(R.id.switchPreferenceUpdates)!!.setOnCheckedChangeListener { buttonView, isChecked -> onUpdatesToggled(buttonView, isChecked) }

        view?.findViewById<SwitchCompat>(R.id.switchPreferenceReminders)!!.setOnCheckedChangeListener { buttonView, isChecked -> onRemindersSwitchChanged(buttonView, isChecked) }

        view?.findViewById<ConstraintLayout>(R.id.clPreferenceContactUs)!!.setOnClickListener { onContactUsClick() }

        view?.findViewById<ConstraintLayout>(R.id.clAddSongInfo)!!.setOnClickListener { onAddSongInfoClick() }

        view?.findViewById<ConstraintLayout>(R.id.clReportCopyright)!!.setOnClickListener { onReportCopyrightClick() }

        view?.findViewById<ConstraintLayout>(R.id.clGrievanceOfficer)!!.setOnClickListener { onGrievanceOfficerClick() }

        view?.findViewById<ConstraintLayout>(R.id.clTermsOfService)!!.setOnClickListener { onTermsClick() }

        view?.findViewById<ConstraintLayout>(R.id.clPrivacyPolicy)!!.setOnClickListener { onPrivacyPolicyClick() }

        // The version is read through the fragment's own context. If the lookup fails, the version
        // text is left unchanged.
        var versionName: String? = ""
        try {
            val packageInfo = requireContext().packageManager.getPackageInfo(
                requireContext().packageName, 0
            )
            versionName = packageInfo.versionName
            view?.findViewById<TextView>(R.id.preferenceGarrotecVersion)!!.text = "Garrotec version $versionName"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Each notification switch passes one fixed topic name to updateNotificationSubscription.
     */
    private fun onKnowledgeToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        updateNotificationSubscription("knowledge", isChecked)
    }

    private fun onUpdatesToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        updateNotificationSubscription("updates", isChecked)
    }

    private fun onRemindersSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateNotificationSubscription("reminders", isChecked)
    }

    private fun onDobClick() {
        showDatePicker()
    }

    /**
     * Swaps the name text for the edit field and focuses it; onFullNameEditorAction swaps them
     * back.
     */
    private fun onFullNameClick() {
        view?.findViewById<TextView>(R.id.tvFullName)!!.visibility= View.GONE
        view?.findViewById<EditText>(R.id.edFullName)!!.visibility= View.VISIBLE
        view?.findViewById<EditText>(R.id.edFullName)!!.requestFocus()
    }

    /**
     * Handles only the Done action and returns true for it; any other action returns false so the
     * system handles it. A blank entry shows a warning and saves nothing, and the text view keeps
     * the earlier name. Otherwise the name is split, shown, stored in preferences and sent to the
     * profile. In both cases the keyboard is hidden and the text view returns.
     */
    private fun onFullNameEditorAction(
        editor: SharedPreferences.Editor,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        Timber.d("Ime action $actionId")
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val fullName = view?.findViewById<EditText>(R.id.edFullName)!!.text.toString()
            if (fullName == "" || fullName.trim { it <= ' ' }.isEmpty()) {
                ViewUtils.showWarningMessage(
                    requireActivity(),
                    "Name cannot be empty",
                    250,
                    object : ViewUtils.WarningCallBack() {
                        override fun onPopupShown(popupWindow: PopupWindow, warningActionIcon: ImageView) {}
                        override fun onPopupAction(popupWindow: PopupWindow) {
                            popupWindow.dismiss()
                        }
                    },
                    false
                )
            } else {
                // First word is the first name, the rest form the last name
                val names = fullName.trim { it <= ' ' }.split("\\s+".toRegex()).toTypedArray()
                // Example: "  Ana  Maria Lopez " trims and splits on runs of whitespace into [Ana,
                // Maria, Lopez], giving first name "Ana" and, from the loop joining the rest with
                // single spaces, last name "Maria Lopez". A single word leaves the last name
                // empty.
                run {
                    GarrotecApplication.mUserFirstName = names[0]
                    GarrotecApplication.mUserLastName = ""
                    var i = 1
                    while (i in names.indices) {
                        GarrotecApplication.mUserLastName += names[i]
                        if (++i < names.size) {
                            GarrotecApplication.mUserLastName += " "
                        } else {
                            break
                        }
                    }
                }
                Timber.d(
                    """
                                FN: ${GarrotecApplication.mUserFirstName}
                                LN: ${GarrotecApplication.mUserLastName}
                                """.trimIndent()
                )
                if(GarrotecApplication.mUserFirstName==null){
                    GarrotecApplication.mUserFirstName=""
                }
                if(GarrotecApplication.mUserLastName==null){
                    GarrotecApplication.mUserLastName=""
                }
                if (GarrotecApplication.mUserLastName=="" || GarrotecApplication.mUserLastName!!.trim { it <= ' ' }.isEmpty()){
                    view?.findViewById<EditText>(R.id.edFullName)!!.setText(
                        GarrotecApplication.mUserFirstName
                    )
                    view?.findViewById<TextView>(R.id.tvFullName)!!.setText(
                        GarrotecApplication.mUserFirstName
                    )
                }else{
                    view?.findViewById<EditText>(R.id.edFullName)!!.setText(
                        GarrotecApplication.mUserFirstName+" "+GarrotecApplication.mUserLastName
                    )
                    view?.findViewById<TextView>(R.id.tvFullName)!!.setText(
                        GarrotecApplication.mUserFirstName+" "+GarrotecApplication.mUserLastName
                    )
                }
                // Stores first, last and joined full name under keys from string resources; for a
                // one-word name the saved full name is the first name followed by one space.
                editor.putString(
                    context?.getString(R.string.prefs_user_first_name),
                    GarrotecApplication.mUserFirstName
                ).apply()
                editor.putString(
                    context?.getString(R.string.prefs_user_last_name),
                    GarrotecApplication.mUserLastName
                ).apply()
                editor.putString(
                    context?.getString(R.string.prefs_user_full_name),
                    GarrotecApplication.mUserFirstName + " " + GarrotecApplication.mUserLastName
                ).apply()
                AnalyticsUtils.setUserProperty("user_name", GarrotecApplication.mUserFirstName + GarrotecApplication.mUserLastName)
                // Three remote writes: one combined details request with both names, then the
                // separate fName and lName profile properties.
                updateUserName(GarrotecApplication.mUserFirstName!!, GarrotecApplication.mUserLastName!!)
                updateFirstName(GarrotecApplication.mUserFirstName!!)
                updateLastName(GarrotecApplication.mUserLastName!!)
            }

            Utils.hideKeyboardFromView(requireActivity(),view?.findViewById(R.id.edFullName))

            view?.findViewById<EditText>(R.id.edFullName)!!.visibility= View.GONE
            view?.findViewById<TextView>(R.id.tvFullName)!!.visibility= View.VISIBLE
            return true
        }
        return false
    }

    /**
     * Only informs: shows the set-gender-and-age hint while either saved value was not found. The
     * indexes come from the saved-value lookups in setGenderSpinner and setAgeCategorySpinner, not
     * from later spinner picks.
     */
    private fun onGenderAgeClick() {
        Timber.d("GENDER_AGE_CATEGORY :=> %s : %s", genderIndex, ageCategoryIndex)
        if (genderIndex==-1||ageCategoryIndex==-1){
            ViewUtils.showInfoMessage(activity, getString(R.string.set_gender_and_age_caregory), 250)
        }
    }

    /**
     * Started for a result with request code 102 so that onActivityResult can refresh the
     * interests summary on return.
     */
    private fun onMusicInterestClick() {
        val intentTopicSelection = Intent(context, MusicInterestSelectionActivity::class.java)
        intentTopicSelection.putExtra("launched_from", "settings")
        startActivityForResult(intentTopicSelection, 102)
        Utils.overrideEnterTransition(activity)

    }

    /**
     * Passes the current tradition id, when there is one, as the previous choice;
     * refreshSettingsUi shows the new genre on resume.
     */
    private fun onPrimaryGenreClick() {
        val intentPrimaryGenreSelection = Intent(context, PrimaryMusicGenreActivity::class.java)
        intentPrimaryGenreSelection.putExtra("launched_from", "settings")
        if(GarrotecApplication.getmActiveUserTraditionId()!=null)
            intentPrimaryGenreSelection.putExtra("previous_genre_id", GarrotecApplication.getmActiveUserTraditionId())
        startActivity(intentPrimaryGenreSelection)
        Utils.overrideEnterTransition(activity)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes for any result code of request 102, including a cancelled one.
        if(requestCode == 102) {
            updateMusicInterestsText()
        }
    }

    /**
     * Builds the subtitle from the selected interest titles. With more than two, the loop appends
     * "A", ", ", "B" and stops at itemIndex 2, then the count is added: titles A, B, C, D, E give
     * "A, B and 3 more". Two or fewer are joined with commas ("A, B"); an empty or null list hides
     * the subtitle.
     */
    private fun updateMusicInterestsText() {
        val topicsText = StringBuilder()
        if (GarrotecApplication.selectedMusicInterestList != null && GarrotecApplication.selectedMusicInterestList.size > 2 ) {
            var itemIndex = 0
            do {
                topicsText.append(GarrotecApplication.selectedMusicInterestList[itemIndex].title)
                if (++itemIndex <= 1) topicsText.append(", ")
            } while (itemIndex <= 1)
            topicsText.append(" and ").append(GarrotecApplication.selectedMusicInterestList.size - 2).append(" more")
        } else if (GarrotecApplication.selectedMusicInterestList != null) {
            for (i in GarrotecApplication.selectedMusicInterestList.indices) {
                topicsText.append(GarrotecApplication.selectedMusicInterestList[i].title)
                if (i+1 < GarrotecApplication.selectedMusicInterestList.size) topicsText.append(", ")
            }
        }

        if (topicsText.isNotEmpty())
        {
            view?.findViewById<TextView>(R.id.musicInterestsSubtitle)!!.text = topicsText
            view?.findViewById<TextView>(R.id.musicInterestsSubtitle)!!.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.musicInterestsSubtitle)!!.visibility = View.GONE
        }
    }

    /**
     * Opens a picker at today's date. On a pick the calendar keeps the current time of day with
     * the chosen date, so the stored millis carry that time. month is zero-based, hence month + 1
     * in the text: day 5 with month index 2 shows "05/03/" and the year. The value goes to memory,
     * the profile property "dob" and preferences.
     */
    private fun showDatePicker() {
        // Create the date picker dialog starting at today
        val calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(requireContext(),
            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                // Update the UI with the selected date
                calendar.set(year, month, day)
                val formattedDate = String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year)
                view?.findViewById<TextView>(R.id.preferenceDobText)!!.text = formattedDate
                GarrotecApplication.mUserDob=calendar.timeInMillis
                updateDob(GarrotecApplication.mUserDob)
                GarrotecApplication.prefs.edit().putLong(getString(R.string.prefs_user_dob),GarrotecApplication.mUserDob).apply()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.show()
    }

    /**
     * Mirrors the switch into isPublic and sends it; updatePublicProfile sets isPublic again
     * itself before the request.
     */
    private fun onPublicProfileToggled(buttonView: CompoundButton?, isChecked: Boolean?) {
        GarrotecApplication.isPublic = isChecked!!
        updatePublicProfile(isChecked)
    }

    private fun onLogoutClick() {
        logout()
    }

    /**
     * Passes the languages already in userDetails, cast to ArrayList for the extra, so the
     * language screen opens preselected; refreshSettingsUi redraws the subtitle on resume.
     */
    private fun onLanguageSelectionClick() {
        val intentLanguageSelection = Intent(context, LanguageSelectionActivity::class.java)
        intentLanguageSelection.putExtra("origin", "SETTINGS")
        if(userDetails != null && userDetails?.knownLanguage != null){
            val arrayList = userDetails?.knownLanguage as ArrayList<String>?
            intentLanguageSelection.putStringArrayListExtra("previously_selected_languages", arrayList)
        }
        startActivity(intentLanguageSelection)
        Utils.overrideEnterTransition(activity)

    }

    /**
     * The help rows open external targets through Utils: support chat, a fixed upload page, care
     * emails, and the URLs stored under the remote config keys tnc_url and privacy_policy_url.
     */
    private fun onContactUsClick() {
        Utils.openWhatsAppSupport(requireActivity(), view)
    }

    private fun onAddSongInfoClick(){
        Utils.openUrl(requireActivity(), "http://uploader.example/")
    }

    private fun onReportCopyrightClick() {
        Utils.sendCareEmail(
            requireActivity(),
            getString(R.string.subject_copyright_infringements),
            getString(R.string.body_copyright_infringements)
        )
    }

    private fun onGrievanceOfficerClick() {
        Utils.sendCareEmail(requireActivity(),"","")
    }

    private fun onTermsClick() {
        Utils.openUrl(requireActivity(), RemoteConfigRepoImpl.getInstance().getString("tnc_url"))
    }

    private fun onPrivacyPolicyClick() {
        Utils.openUrl(requireActivity(), RemoteConfigRepoImpl.getInstance().getString("privacy_policy_url"))
    }

    /**
     * Each profile write below goes through appDataRepository with a callback that only logs the
     * outcome; nothing is retried or undone on failure.
     */
    private fun updateDob(dobMilliSeconds: Long) {
        appDataRepository?.updateUserLongProperty("dob",dobMilliSeconds){ success, e -> onDobUpdateResult(success, e) }
    }

    /**
     * Also stores the first name locally under "fName"; updateLastName writes only to the profile.
     */
    fun updateFirstName(newFirstName: String) {
        GarrotecApplication.prefs.edit().putString("fName",newFirstName).apply()
        appDataRepository!!.updateUserStringProperty("fName",newFirstName
        ) { success, e -> onFirstNameUpdateResult(success, e) }
    }

    fun updateLastName(newLastName: String) {
        appDataRepository!!.updateUserStringProperty("lName",newLastName) { success, e ->

            onLastNameUpdateResult(
                success,
                e
            )
        }
    }

    /**
     * Always stores the value locally; "invalid", the hint entry, is never passed to the view
     * model or the profile.
     */
    fun updateGender(newGender: String) {
        GarrotecApplication.prefs.edit().putString("gender",newGender).apply()
        if (newGender!="invalid") {
            selectGenderViewModel?.updateGender(newGender)

            appDataRepository!!.updateUserStringProperty("gender",newGender) { success, e ->

                onGenderUpdateResult(
                    success,
                    e
                )
            }
        }
    }
    /**
     * Same rule as updateGender: stored locally every time, sent to the view model and profile
     * only when not "invalid".
     */
    fun updateAgeCategory(newAgeCategory: String) {
        GarrotecApplication.prefs.edit()
            .putString("age_category", newAgeCategory)
            .apply()
        if (newAgeCategory!="invalid") {
            selectGenderViewModel?.updateAgeCategory(newAgeCategory)

            appDataRepository!!.updateUserStringProperty("age_category",newAgeCategory) { success, e ->

                onAgeCategoryUpdateResult(
                    success,
                    e
                )
            }
        }
    }

    /**
     * Sends both names with the current user id in one details request, alongside the per-field
     * writes made by updateFirstName and updateLastName.
     */
    private fun updateUserName( fName: String, lName:String){
        val updateNameRequest = UpdateUserDetailBody().apply {
            setFirstName(fName)
            setLastName(lName)
            setUserId(FirebaseUserAuth.getInstance().userId)
        }
        AppDataRepositoryImpl.getInstance().updateUserDetails(updateNameRequest) { pojo, exception -> onUserProfileUpdated(pojo, exception) }
    }

    /**
     * A null shruti sends nothing.
     */
    fun updateTonic(shruti: CharSequence?) {
        if (shruti!=null)
            appDataRepository!!.updateUserStringProperty("tonic",shruti.toString()) { success, e ->

                onTonicUpdateResult(
                    success,
                    e
                )
            }
    }

    /**
     * Saves remotely and locally; null does nothing. setShrutiLessonSpinner calls this on every
     * setup with a stored mode, so that mode is sent again each time the screen is built.
     */
    fun updateShrutiPreferredMode(shruti: String?) {
        if (shruti!=null) {
            appDataRepository!!.updateUserStringProperty("shruti_preferred_mode",shruti) { success,e -> onShrutiPreferredModeResult(
                    success,
                    e
                )
            }
            GarrotecApplication.setShrutiPreferredMode(shruti)
        }
    }

    /**
     * Sends the new visibility; its result is handled by onVisibilityUpdated.
     */
    private fun updatePublicProfile(isChecked: Boolean) {
        GarrotecApplication.isPublic = isChecked
        RewardDataRepositoryImpl.getInstance().updateProfileVisibility(isChecked) { pojo, exception -> onVisibilityUpdated(pojo, exception) }
    }

    /**
     * Sets the messaging topic subscription first, for any type. Only the three known types map to
     * a profile flag; an unknown type is logged and no flag is saved. Turning reminders off also
     * cancels every scheduled job tagged for reminder notifications.
     */
    fun updateNotificationSubscription(notifType: String, isChecked: Boolean) {
        MyFirebaseInstanceIDService.setTopicSubscription(notifType, isChecked)
        // Save the subscription flag in the user profile
        val prefKey: String? = when (notifType) {
            "knowledge" -> "isSubToKnowledge"
            "updates" -> "isSubToUpdates"
            "reminders" -> "isSubToReminders"
            else -> {
                Timber.e("Topic provided is not supported: $notifType")
                null
            }
        }
        prefKey?.let {
            appDataRepository!!.updateUserBooleanProperty(prefKey, isChecked) { success, e -> onSuitableShrutiSaved(success, e) }
        }

        if (notifType == "reminders" && !isChecked) {
            // Cancel the reminder notification job
            JobManager.instance().cancelAllForTag("SHOW_REMINDER_NOTIFICATIONS_JOB")
        }

    }


    /**
     * Runs after returning from the language, genre, premium or payment screens, so the
     * subscription block and the language and genre subtitles show what they changed.
     */
    override fun onResume() {
        super.onResume()
        updateSubscriptionUi()
        refreshSettingsUi()
    }

    /**
     * The language subtitle shows "not set" for a missing or empty list. The genre row shows a
     * name only for an id that getTraditionName knows, and an empty string for any other id.
     */
    private fun refreshSettingsUi() {
        userDetails = settingsViewModel!!.getUserDetails()
        if(userDetails?.knownLanguage != null && userDetails?.knownLanguage?.size!! > 0) {
            view?.findViewById<TextView>(R.id.preferenceLanguagesSubtitle)!!.text = buildLanguageSummary(userDetails?.knownLanguage!!)
        } else {
            view?.findViewById<TextView>(R.id.preferenceLanguagesSubtitle)!!.text = getString(R.string.not_set)
        }

        if(GarrotecApplication.getmActiveUserTraditionId()!=null) {
            view?.findViewById<TextView>(R.id.selectedPrimaryMusicGenreTv)!!.text = getTraditionName(GarrotecApplication.getmActiveUserTraditionId()!!)
        } else{
            view?.findViewById<TextView>(R.id.selectedPrimaryMusicGenreTv)!!.text = getString(R.string.not_set)
        }
    }

    /**
     * Draws the subscription block from the active_plan_* preferences. An empty title means no
     * plan, and the action becomes Get premium. Otherwise cancellable holds for razorpay,
     * google_play, appstore and paytm, renewable for the same set without google_play, and the
     * plan type decides the summary and the single action button.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSubscriptionUi() {
        val planType = GarrotecApplication.prefs.getString("active_plan_type", "")
        val planId = GarrotecApplication.prefs.getString("active_plan_id", "")
        val planIsCancelled = GarrotecApplication.prefs.getBoolean("active_plan_is_cancelled", false)
        Timber.d("activePlanIsCancelled :=> $planIsCancelled")
        val subscriptionId = GarrotecApplication.prefs.getString("active_plan_subscription_id", "")
        val paymentService = GarrotecApplication.prefs.getString("active_plan_payment_service", "")
        val planTitle = GarrotecApplication.prefs.getString("active_plan_title", "")
        val planDescription = GarrotecApplication.prefs.getString("active_plan_description", "")
        val billingFrequency = GarrotecApplication.prefs.getString("active_plan_billing_frequency", "")
        val planEndsOnText = GarrotecApplication.prefs.getString("active_plan_end_time", "")
        if ("" != planTitle) {
            view?.findViewById<TextView>(R.id.subscriptionTitle)!!.text = planTitle
            view?.findViewById<TextView>(R.id.subscriptionDetails)!!.text = planDescription
            view?.findViewById<TextView>(R.id.tvChangePlanBtn)!!.visibility= View.GONE
            Timber.d("activePlanPaymentServiceData :=> %s", paymentService)
            val cancellable = ("razorpay" == paymentService
                    || "google_play" == paymentService
                    || "appstore" == paymentService
                    || "paytm" == paymentService)
            val renewable = ("razorpay" == paymentService
                    || "appstore" == paymentService
                    || "paytm" == paymentService)

            var summaryText: String? = null
            // Subscription plans: billing frequency "MONTHLY" and end text X give "Renews monthly.
            // Next renewal on X". A non-cancelled, non-appstore plan offers cancel. A cancelled
            // plan, and every appstore plan, offers renew when renewable, with a summary saying it
            // is cancelled; a cancelled google_play plan gets no button.
            if ("subscription" == planType) {
                val strBillingFrequency = billingFrequency!!.lowercase(Locale.getDefault())
                summaryText = "Renews $strBillingFrequency. Next renewal on $planEndsOnText"
                if (cancellable) {
                    view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.visibility= View.VISIBLE
                    if (!planIsCancelled && "appstore" != paymentService) {
                        view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.setText(R.string.cancel_subscription)
                        view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!
                            .setOnClickListener { onCancelPlanClick(paymentService,subscriptionId,planEndsOnText) }
                    } else if(renewable) {
                        summaryText =
                            "Subscription cancelled. Validity expires on $planEndsOnText"
                        view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.setText(R.string.renew_plan)
                        view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!
                            .setOnClickListener {
                                onRenewPlanClick(
                                    paymentService,
                                    subscriptionId,
                                    planId,
                                    planDescription
                                )
                            }
                    } else {
                        view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.visibility=
                            View.GONE
                    }
                } else {
                    view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.visibility= View.GONE
                }
            } else {
                // One-time plans show the end date and, for the four cancellable services, a renew
                // button that starts a type 2 renewal.
                summaryText = "Expires on : $planEndsOnText"
                if (cancellable) {
                    view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.visibility= View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.setText(R.string.renew_plan)
                    view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!
                        .setOnClickListener {
                            onSubscriptionRenewClick(
                                paymentService,
                                subscriptionId,
                                planId,
                                planDescription
                            )
                        }
                } else {
                    view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.visibility= View.GONE
                }
            }
            view?.findViewById<TextView>(R.id.preferenceSubscriptionDate)!!.text = "$summaryText"
            view?.findViewById<TextView>(R.id.preferenceSubscriptionDate)!!.visibility= View.VISIBLE
            Timber.d("preferenceSubscriptionDate :=> set")
        } else {
            view?.findViewById<TextView>(R.id.subscriptionTitle)!!.setText(R.string.you_have_no_active_subscriptions)
            view?.findViewById<TextView>(R.id.subscriptionDetails)!!.visibility= View.GONE
            view?.findViewById<TextView>(R.id.preferenceSubscriptionDate)!!.visibility= View.GONE
            view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.visibility= View.VISIBLE
            view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!.setText(R.string.get_premium)
            view?.findViewById<TextView>(R.id.tvChangePlanBtn)!!.visibility= View.GONE
            view?.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!
                .setOnClickListener { onGetPremiumClick(planTitle) }

        }
    }

    private fun onGetPremiumClick(planTitle: String?) {
        if ("" == planTitle) {
            openGetPremiumNewTask()
        }
    }

    private fun openGetPremiumNewTask() {
        val intent = Intent(context,GetPremiumActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun onSubscriptionRenewClick(
        paymentService: String?,
        subscriptionId: String?,
        planId: String?,
        planDescription: String?
    ) {
            startRenewSubscription(paymentService, subscriptionId, planId, planDescription, 2)
    }

    private fun onCancelPlanClick(
        paymentService: String?,
        subscriptionId: String?,
        planEndsOnText: String?
    ) {
        showCancelSubscriptionPopup(paymentService, subscriptionId, planEndsOnText)
    }

    /**
     * appstore plans open the premium screen instead of fetching a plan; other renewable services
     * start a type 1 renewal, which asks for confirmation after the fetch.
     */
    private fun onRenewPlanClick(
        paymentService: String?,
        subscriptionId: String?,
        planId: String?,
        planDescription: String?
    ) {
        if("appstore" == paymentService) {
            openGetPremium()
        }
        else
            startRenewSubscription(paymentService, subscriptionId, planId, planDescription, 1)
    }
    private fun openGetPremium() {
        startActivity(Intent(activity, GetPremiumActivity::class.java))
        Utils.overrideEnterTransition(activity)
    }

    /**
     * Starts an asynchronous renewal: it stores type, plan and description in fields, shows the
     * loading dialog and asks GetPremiumViewModel for the plan, and onPremiumStateChanged finishes
     * the flow. paytm forces type 4 whatever type was passed in.
     */
    private fun startRenewSubscription(
        paymentService: String?,
        subscriptionId: String?,
        planId: String?,
        planDescription: String?,
        renewType: Int
    ) {
        Timber.d("onRenewSubscription =:> planId: %s", planId)
        Timber.d("onRenewSubscription =:> type: %s", renewType)
        this.renewType = renewType
        this.planId=planId
        this.briefDescription=planDescription
        if ("paytm" == paymentService) {
            this.renewType = 4
        }
        loadingDialog?.show()
        // With a null plan id no fetch is made.
        if (planId != null) {
            getPremiumViewModel?.fetchPaymentPlan(planId)
        }
    }

    /**
     * The text depends on is_renewed: when it is set, the stored end time is wrapped in two
     * message parts; otherwise planEndsOnText is appended to the cancel notice. Service and
     * subscription id are kept in fields for the confirm button.
     */
    private fun showCancelSubscriptionPopup(
        paymentService: String?,
        subscriptionId: String?,
        planEndsOnText: String?
    ) {
        val activePlanEndTime = GarrotecApplication.prefs.getString("active_plan_end_time", "")
        val renewed = GarrotecApplication.prefs.getBoolean("is_renewed", false)
        this.paymentService = paymentService
        this.subscriptionId = subscriptionId
        val cancelMessage = if(renewed)
            getString(R.string.subscription_renew_true_popup_info_part_one)+" "+activePlanEndTime+" "+getString(R.string.subscription_renew_true_popup_info_part_two)
            else
                    getString(R.string.cancel_subscription_info)+planEndsOnText
        view?.findViewById<TextView>(R.id.tvInfoCancelSubscriptionPopup)!!.text= cancelMessage
        view?.findViewById<ConstraintLayout>(R.id.cancelSubscriptionPopup)!!.visibility= View.VISIBLE
    }


    /**
     * Two fixed options: position 0 is the gender-based one and 1 the key-based one, and the
     * listener in setupViews relies on that order. A stored mode equal to the key option selects
     * 1; any other non-null mode selects 0. With no stored mode the spinner keeps its default and
     * nothing is sent.
     */
    private fun setShrutiLessonSpinner() {
        shrutiLessonOptions = mutableListOf()
        shrutiLessonOptions?.add("Prefer lessons from teacher of my gender")
        shrutiLessonOptions?.add("Prefer lessons closest to my key/shruti")
        val adapter1 = SpinnerAdapter(context, R.layout.layout_scales_spinner_item, R.id.tvName, shrutiLessonOptions)
        view?.findViewById<Spinner>(R.id.spPreferenceShrutiLesson)!!.adapter = adapter1
        view?.findViewById<Spinner>(R.id.spPreferenceShrutiLesson)!!.isEnabled = true
        if(GarrotecApplication.getShrutiPreferredMode()!=null)
        {
            if ("Prefer lessons closest to my key/shruti" == GarrotecApplication.getShrutiPreferredMode()) {
                view?.findViewById<Spinner>(R.id.spPreferenceShrutiLesson)!!.setSelection(1)
                updateShrutiPreferredMode(shrutiLessonOptions?.get(1))
            } else {
                view?.findViewById<Spinner>(R.id.spPreferenceShrutiLesson)!!.setSelection(0)
                updateShrutiPreferredMode(shrutiLessonOptions?.get(0))
            }
        }
    }

    private fun loadShrutiList() {
        // The repository passes (exception, data); the lambda swaps them into the order
        // onShrutiListLoaded takes.
        appDataRepository?.fetchShrutis { exception, data -> onShrutiListLoaded(data, exception) }
    }

    /**
     * On null data nothing changes and the map is not fetched. Every entry must be non-null. The
     * adapter is built here but attached on the UI thread, and the map fetch that picks the user's
     * entry starts only after this list exists, since it matches by index against shrutiNames and
     * entryValuesShruti.
     */
    private fun onShrutiListLoaded(data: List<Shruti?>?,e: Exception?){
        data?.let {
            val size = it.size
            shrutiNames = ArrayList()
            entryValuesShruti = arrayOfNulls(size)
            for ((i, shruti) in data.withIndex()) {
                shrutiNames?.add(shruti!!.label)
                entryValuesShruti[i]=shruti!!.id
            }

            val adapter1 = SpinnerAdapter(
                context,
                R.layout.layout_scales_spinner_item,
                R.id.tvName,
                shrutiNames
            )

            // Set the adapters after creating the spinners
            ThreadHelper.runOnUiThread {
                run {
                    val shrutiSpinner = view?.findViewById<AppCompatSpinner>(R.id.spPreferenceShruti)
                    shrutiSpinner?.isEnabled = true
                    view?.findViewById<AppCompatSpinner>(R.id.spPreferenceShruti)?.adapter = adapter1
                }
            }

            appDataRepository?.fetchShrutiMap { data: Map<String, Shruti>?, exception: Exception? ->
                onShrutiMapLoaded(
                    data,
                    exception
                )
            }
        }
    }

    /**
     * Chooses between placeholder and spinner. An error or no saved shruti shows the placeholder.
     * When the saved id is a map key, its label is searched in shrutiNames and the first index
     * with that label is selected: saved id s2 whose entry has the label at index 3 selects 3. An
     * id absent from the map leaves the views as they are.
     */
    private fun onShrutiMapLoaded(data: Map<String, Shruti>?,e: Exception?){
        if ((e != null || GarrotecApplication.getUserShruti() == null)) {
            Timber.d("setShrutiSpinner :=> out")
            view?.findViewById<TextView>(R.id.yourKeyShrutiNotSet)?.visibility= View.VISIBLE
            view?.findViewById<ImageView>(R.id.yourKeyShrutiNotSetDropDownIcon)?.visibility= View.VISIBLE
            view?.findViewById<AppCompatSpinner>(R.id.spPreferenceShruti)?.visibility= View.GONE
            return
        }
        Timber.d("setShrutiSpinner :=> in")
        var position = -1
        if (data!!.containsKey(GarrotecApplication.getUserShruti())) {
            for (index in entryValuesShruti.indices) {
                if (shrutiNames?.get(index)!=null && shrutiNames?.get(index) == data[GarrotecApplication.getUserShruti()]?.label
                    ) {
                    position = index
                    break
                }
            }

            // The placeholder swap and selection are posted to the UI thread, like the adapter in
            // onShrutiListLoaded.
            ThreadHelper.runOnUiThread {
                view?.findViewById<TextView>(R.id.yourKeyShrutiNotSet)?.visibility= View.GONE
                view?.findViewById<ImageView>(R.id.yourKeyShrutiNotSetDropDownIcon)?.visibility= View.GONE
                view?.findViewById<AppCompatSpinner>(R.id.spPreferenceShruti)?.visibility= View.VISIBLE
                view?.findViewById<AppCompatSpinner>(R.id.spPreferenceShruti)?.setSelection(position)
            }
        }
    }

    /**
     * Adapter for the shruti and lesson spinners: the closed spinner uses the settings text layout
     * and the dropdown the item layout, both with a tvName text view; the layout ids passed in are
     * not used for inflating. context and objects must be non-null. A given convertView is reused.
     */
    open class SpinnerAdapter(
        context: Context?,
        resource: Int,
        textViewResourceId: Int,
        objects: List<String>?
    ) : ArrayAdapter<String>(
        context!!, resource, textViewResourceId, objects!!
    ) {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        // This method is called for the dropdown view
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView

            if (view == null) {
                view = inflater.inflate(R.layout.layout_scales_spinner_item, parent, false)
            }

            // Get the data for this position
            val item = getItem(position)
            // Find the TextView in the inflated layout and set its text
            val textView = view!!.findViewById<TextView>(R.id.tvName)
            // A null item leaves whatever text the reused view already had.
            if (item != null) {
                textView?.text = item
            }

            return view
        }

        /**
         * Closed-spinner view; same reuse and null-item rule as the dropdown.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView

            if (view == null) {
                view = inflater.inflate(R.layout.layout_scales_spinner_text_settings, parent, false)
            }

            // Get the data for this position
            val item = getItem(position)
            // Find the TextView in the inflated layout and set its text
            val textView = view!!.findViewById<TextView>(R.id.tvName)
            if (item != null) {
                textView?.text = item
            }

            return view
        }

    }

    /**
     * Callback for the tonic saved by checkSuitableShruti; it only logs.
     */
    private fun onTonicUpdated(success: Boolean,exception: UserDataException?){
        Timber.d("Updating user shruti is: \$success")
    }

    /**
     * Upper-cases the first character in the default locale: "hindi" becomes "Hindi". Null or
     * empty input comes back unchanged.
     */
    private fun capitalizeFirst(input: String?): String? {
        var outputString: String? = input
        if (!TextUtils.isEmpty(input)) {
            outputString = input!!.substring(0, 1).uppercase(Locale.getDefault()) + input.substring(1)
        }
        return outputString
    }

    /**
     * Size 1 gives the capitalised name; 2 fills a two-name string; three or more fill another
     * string with the first two names and the number left, so [english, french, german, tamil]
     * gives English, French and 2. Empty gives null, though refreshSettingsUi calls this only for
     * non-empty lists.
     */
    private fun buildLanguageSummary(languages: List<String>): String? {
        return when (languages.size) {
            1 -> capitalizeFirst(languages[0])
            2 -> getString(R.string.text_two_languages, capitalizeFirst(languages[0]), capitalizeFirst(languages[1]))
            0 -> null
            else -> getString(
                R.string.text_more_than_two_languages,
                capitalizeFirst(languages[0]),
                capitalizeFirst(languages[1]),
                languages.size - 2
            )
        }
    }

    /**
     * These result handlers only log the success flag and the exception.
     */
    private fun onFirstNameUpdateResult(success: Boolean, e: UserDataException?) {
        Timber.d("Updating user first name is: $success")
        Timber.d("Exception is: $e")
    }

    private fun onLastNameUpdateResult(success: Boolean, e: UserDataException?) {
        Timber.d("Updating user last name is: $success")
        Timber.d("Exception is: $e")
    }
    private fun onDobUpdateResult(success: Boolean, e: UserDataException?) {
        Timber.d("Updating user user property is: $success")
        Timber.d("Exception is: $e")
    }
    private fun onGenderUpdateResult(success: Boolean, e: UserDataException?) {
        Timber.d("Updating user gender is: $success")
        Timber.d("Exception is: $e")
    }
    private fun onAgeCategoryUpdateResult(success: Boolean, e: UserDataException?) {
        Timber.d("Updating user age category is: $success")
        Timber.d("Exception is: $e")
    }

    private fun onShrutiPreferredModeResult(success: Boolean, e: UserDataException?) {
        Timber.d("Updating user tradition is: $success")
        Timber.d("Exception is: $e")
    }

    private fun onTonicUpdateResult(success: Boolean, e: UserDataException?) {
        Timber.d("Updating user shruti is: $success")
        Timber.d("Exception is: $e")
    }

    /**
     * Picks a default shruti only when gender and age category both hold real values and no shruti
     * is saved yet, so once a shruti exists this does nothing. The choice is saved locally and
     * remotely, then the list is reloaded so onShrutiMapLoaded can show it in the key spinner.
     */
    private fun checkSuitableShruti() {
        if (GarrotecApplication.mUserGender != null && GarrotecApplication.mUserAgeCategory != null
            && GarrotecApplication.mUserGender != "invalid" && GarrotecApplication.mUserAgeCategory != "invalid" && GarrotecApplication.getUserShruti() == null) {
            val suitableTonic = GarrotecApplication.getSuitableUserShruti()
            Timber.d("SUITABLE_USER_SHRUTI :=> %s", suitableTonic)
            GarrotecApplication.setUserShruti(suitableTonic)
            appDataRepository!!.updateUserStringProperty("tonic",suitableTonic) { success,e ->

                onTonicUpdated(
                    success,
                    e
                )
            }
            // Reload the shruti list for the key spinner
            loadShrutiList()
        }
    }

    /**
     * Shown when the gender-based lesson option is picked without a gender; skipped when the
     * fragment is detached.
     */
    fun showGenderAgeWarning() {
        if (activity!=null) {
            ViewUtils.showInfoMessage(activity, getString(R.string.set_gender_and_age_caregory), 250)
        }
    }

    /**
     * Rebuilds both lists on each call, so repeated setup does not duplicate entries. The saved
     * gender is then fetched: on success its index is selected and the spinner shown, and on any
     * result preferenceLoaded becomes true. A saved value not in genderValues leaves genderIndex
     * at -1.
     */
    private fun setGenderSpinner() {
        genderLabels.clear()
        genderValues.clear()
        genderLabels.add("Select gender")
        genderLabels.add("Female")
        genderLabels.add("Male")
        genderLabels.add("Other")

        genderValues.add("invalid")
        genderValues.add("female")
        genderValues.add("male")
        genderValues.add("other")

        val genderAdapter = object : ArrayAdapter<String>(context!!, android.R.layout.simple_spinner_dropdown_item, genderLabels) {
            // The first entry is only a hint
            override fun isEnabled(position: Int): Boolean = position != 0
        }
        view?.findViewById<Spinner>(R.id.spPreferenceGender)?.adapter = genderAdapter
        view?.findViewById<Spinner>(R.id.spPreferenceGender)?.isEnabled = true
        appDataRepository!!.getUserPropertyByKey("gender",object : UserDataRepository.UserPropertyCallback<String?>{
            override fun onResult(result: String?,exception: UserDataException?) {
                if (exception==null) {
                    Timber.d("MY_PREFERENCE: $result")
                    for (i in genderValues.indices) {
                        if (genderValues[i] == result) {
                            genderIndex = i
                            break
                        }
                    }
                    view?.findViewById<Spinner>(R.id.spPreferenceGender)?.setSelection(genderIndex)
                    view?.findViewById<Spinner>(R.id.spPreferenceGender)?.visibility= View.VISIBLE
                }
                preferenceLoaded=true
            }
        })
    }

    /**
     * Same pattern as setGenderSpinner for the age category, except that this lookup does not
     * change preferenceLoaded.
     */
    private fun setAgeCategorySpinner() {
        ageCategoryLabels.clear()
        ageCategoryValues.clear()
        ageCategoryLabels.add("Select age category")
        ageCategoryLabels.add("Adult")
        ageCategoryLabels.add("Adolescent")
        ageCategoryLabels.add("Child")

        ageCategoryValues.add("invalid")
        ageCategoryValues.add("adult")
        ageCategoryValues.add("adolescent")
        ageCategoryValues.add("child")

        val ageCategoryAdapter = object : ArrayAdapter<String>(
            context!!,
            android.R.layout.simple_spinner_dropdown_item,
            ageCategoryLabels
        ) {
            // The first entry is only a hint
            override fun isEnabled(position: Int): Boolean = position != 0
        }
        view?.findViewById<Spinner>(R.id.spPreferenceAgeCategory)!!.adapter = ageCategoryAdapter
        view?.findViewById<Spinner>(R.id.spPreferenceAgeCategory)!!.isEnabled = true
        appDataRepository!!.getUserPropertyByKey(
            "age_category",
            object : UserDataRepository.UserPropertyCallback<String?> {
                override fun onResult(result: String?, exception: UserDataException?) {
                    if (exception == null) {
                        Timber.d("MY_PREFERENCE: $result")
                        for (i in ageCategoryValues.indices) {
                            if (ageCategoryValues[i] == result) {
                                ageCategoryIndex = i
                                break
                            }
                        }
                        view?.findViewById<Spinner>(R.id.spPreferenceAgeCategory)
                            ?.setSelection(ageCategoryIndex)
                        view?.findViewById<Spinner>(R.id.spPreferenceAgeCategory)?.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * Sets each notification switch from its flag in the cached map; a missing key, or a null map,
     * turns the switch off. On an exception the switches keep their layout state and only a log
     * line is written.
     */
    private fun onUserDataLoaded(result: MutableMap<String, Any>?, exception: UserDataException?) {
        if (exception == null) {
            val hasKnowledge:Boolean = result?.containsKey("isSubToKnowledge") == true
            if(hasKnowledge){
                view?.findViewById<SwitchCompat>(R.id.switchPreferenceKnowledge)!!.isChecked= result?.get("isSubToKnowledge") as Boolean
            } else{
                view?.findViewById<SwitchCompat>(R.id.switchPreferenceKnowledge)!!.isChecked= false
            }

            val hasUpdates:Boolean = result?.containsKey("isSubToUpdates") == true
            if(hasUpdates){
                view?.findViewById<SwitchCompat>(R.id.switchPreferenceUpdates)!!.isChecked= result?.get("isSubToUpdates") as Boolean
            } else{
                view?.findViewById<SwitchCompat>(R.id.switchPreferenceUpdates)!!.isChecked= false
            }

            val hasReminders:Boolean = result?.containsKey("isSubToReminders") == true
            if(hasReminders){
                view?.findViewById<SwitchCompat>(R.id.switchPreferenceReminders)!!.isChecked= result?.get("isSubToReminders") as Boolean
            } else{
                view?.findViewById<SwitchCompat>(R.id.switchPreferenceReminders)!!.isChecked= false
            }
        } else{
            Timber.d("Exception in getting the user data map: $exception")
        }
    }

    /**
     * Wipes local storage; the result is only logged.
     */
    private fun deleteLocalData() {
        LocalStorageImpl.getInstance().deleteAllData { data, exception -> onDeleteDataResult(data, exception)}
    }

    private fun onDeleteDataResult(data: Boolean, exception: Exception?) {
        Timber.d("onDeleteData :=> $data")
    }

    /**
     * Maps the three known tradition ids to display names; any other id gives an empty string.
     */
    private fun getTraditionName(id: String) : String {
        return when(id){
            "eNCeoaGeNs" -> "Carnatic"
            "EzSnK71ZNL" -> "Hindustani"
            "RAyk8MHg1T" -> "Western"

            else -> ""
        }
    }




    /**
     * Tears down the signed-in state in order: view model logout, local data, auth flags, payment
     * checkout data, in-memory user, cached data, recent practice audio, content lock, journey
     * tables, selected preferences and the default shared preferences. The logout task runs last
     * and onLogoutComplete restarts the app.
     */
    private fun logout() {
        val task: UserLogoutTask = UserLogoutTask()

        settingsViewModel!!.logout()
        deleteLocalData()

        FirebaseUserAuth.getInstance()
            .loginInProgress = false
        FirebaseUserAuth.getInstance()
            .logoutInProgress = false
        Checkout.clearUserData(context)
        GarrotecApplication.mUserProfile = null
        GarrotecApplication.userFullName = null
        GarrotecApplication.instance.setCurrentUser(null)
        GarrotecApplication.prefs.edit()
            .remove(context?.getString(R.string.prefs_has_mentor_lessons))
            .apply()
        AppDataCacheRepository.clearAll()
        Timber.d("CLearing Cache Activity")
        // Deleting the audio folder needs a context; without one this step is skipped.
        if(context!=null) {
            Utils.deleteRecursively(File(requireContext().filesDir.toString() + "/recentPracticeAudios"))
        }
        GarrotecApplication.contentLockContent=null
        GarrotecApplication.mContentLockMsgCode=""

        GarrotecApplication.prefs.edit().putString("content_lock_msg_code","").apply()
        val contentLock: ContentLock = ContentLock()
        // content_lock_file_name is read here, before onLogoutComplete clears
        // GarrotecApplication.prefs, so the lock file can still be found.
        val file_name: String? = GarrotecApplication.prefs.getString("content_lock_file_name", "")
        contentLock.prepareLockFile(file_name)
        Timber.d("DELETE CONTENT LOCK FILE")

        // Clear previous journey details db.
        AppExecutors.getInstance().ioExecutor.execute(Runnable {
            val myJourneyDatabase: MyJourneyDatabase =
                MyJourneyDatabase.getInstance(context)
            val journeyPathsDaos: JourneyPathDaos =
                myJourneyDatabase.journeyPathDaos
            val stepDetailDao: StepDetailDao =
                myJourneyDatabase.stepDetailDao
            journeyPathsDaos.deleteAll()
            stepDetailDao.deleteAll()
        })
        GarrotecApplication.prefs.edit().putString("content_lock_local_hash", "").apply()
        GarrotecApplication.prefs.edit().putString("active_plan_title", "").apply()
        GarrotecApplication.prefs.edit().putString("active_plan_start_time", "").apply()
        GarrotecApplication.userEmail=""
        GarrotecApplication.userPhone=""
        GarrotecApplication.mUserFirstName=""
        GarrotecApplication.mUserLastName=""
        GarrotecApplication.mUserInfo=""
        // This clears the default shared preferences. GarrotecApplication.prefs is cleared separately
        // in onLogoutComplete.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().clear().apply()
        // The listener is set before execute so completion is handled by onLogoutComplete.
        task.setListener {
            onLogoutComplete()
        }
        task.execute()

    }

    /**
     * Clears the app preferences with commit, which writes before returning, then starts the
     * splash screen with CLEAR_TASK and NEW_TASK so no earlier screen stays on the back stack.
     * Without an activity nothing is cleared or started.
     */
    private fun onLogoutComplete() {
        val loadingCL = view?.findViewById<ConstraintLayout>(R.id.loadingScreen)
        loadingCL?.visibility = View.GONE
        if (activity != null) {
            GarrotecApplication.prefs.edit().clear().commit()
            val intent = Intent(activity, SplashScreenActivity::class.java)
                .apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            requireActivity().finish()
        }
    }

    /**
     * The results of these three remote writes are not acted on.
     */
    private fun onVisibilityUpdated(pojo: ProfileVisibilityResponsePojo?, exception: Exception?){
    }

    private fun onSuitableShrutiSaved(success: Boolean, exception: UserDataException?) {
    }

    private fun onUserProfileUpdated(pojo: UserProfileResponsePojo?, exception: Exception?) {
    }

    // Observe premium state changes
    private fun observePremiumState() {
        getPremiumViewModel?.getPaymentPlansState()?.observe(viewLifecycleOwner) { state ->
            onPremiumStateChanged(state)
        }
    }

    /**
     * Every emitted state dismisses the loading dialog first. On success the first returned
     * product is logged as a premium plan; then type 1 shows the renew popup with the stored end
     * time, and any other type opens the payment screen at once with the stored plan and
     * description. An empty product list or a non-success state does nothing more.
     */
    private fun onPremiumStateChanged(state: DataState<*>?) {
        // Dismiss loading dialog
        loadingDialog?.dismiss()

        when (state) {
            is DataState.Success<*> -> {
                val result = state.data as PaymentPlansResponse
                val responseList = result.data

                val planData = responseList?.products

                if (!planData.isNullOrEmpty()) {
                    val product = planData[0]!!
                    // Analytics amounts are the currency code followed by the formatted monthly
                    // and total values.
                    AnalyticsUtils.logPremiumPlan(
                        PremiumPlan(
                            product.subtitle,
                            product.recommended,
                            product.productImage,
                            product.currencyCode + UiUtils.formatFloatValue(product.monthlyAmount),
                            product.billingFrequency,
                            product.billingFrequencyText,
                            product.description,
                            product.currencyCode + UiUtils.formatFloatValue(product.totalAmount),
                            product.boldDesc,
                            null,
                            product.razorpaySubscriptionPlan,
                            product.uid,
                            product.currencySymbol,
                            product.currencyCode,
                            null,
                            null,
                            product.totalAmount.toDouble(),
                            product.paymentMethod,
                            product.showWaitlist,
                            product.isInWaitlist,
                            product.title,
                            product.offerDescription,
                            null,
                            product.numMonth
                        )
                    )
                    // Type 1 comes from a cancelled renewable subscription; the popup's confirm
                    // button runs onConfirmRenewClick.
                    if (renewType == 1) {
                        val planEndsOnText = GarrotecApplication.prefs.getString("active_plan_end_time", "")
                        val alertMessage = getString(R.string.renew_popup_info_part_one)+" "+planEndsOnText+ getString(R.string.renew_popup_info_part_two)
                        view?.findViewById<TextView>(R.id.tvInfoRenewSubscriptionPopup)!!.text= alertMessage
                        view?.findViewById<ConstraintLayout>(R.id.renewSubscriptionPopup)!!.visibility= View.VISIBLE
                    } else {
                        val intent = Intent(context, PaymentStateActivity::class.java)
                        intent.putExtra("selected", renewType)
                        intent.putExtra("purchase_id", planId)
                        intent.putExtra("brief_description", briefDescription)
                        startActivity(intent)
                    }
                }
            }

            else -> {

            }
        }
    }
    /**
     * One slot shared by every instance of the fragment; each onViewCreated replaces it and
     * onDestroyView dismisses and clears it.
     */
    companion object{
        // Full-screen loading shown while the payment plan is fetched
        @JvmField
        var loadingDialog: FullScreenLoading? = null
    }
}
