/*
 * Activity that lets the user pick the languages they know and saves the choice, then routes on to
 * the next screen based on the launch extras. onCreate reads the extras, adjusts titles for the
 * caller, binds two adapters to the shared primaryLanguages and otherLanguages lists, and loads
 * the supported languages from the server. Checkbox taps come back through onLanguageChecked and
 * only change the bottom bar. Continue runs saveSelectedLanguages, then updateLanguageSetFlag,
 * then either finishes, opens a chat, or fetches mentor details whose LiveData observer picks the
 * destination. Each network failure shows a popup whose action retries that same step.
 */
package com.sydalin.garrotec.legacy.mentor.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.mentor.data.KnownLanguage
import com.sydalin.garrotec.legacy.mentor.data.MentorRepositoryImpl
import com.sydalin.garrotec.legacy.mentor.data.SelectedLanguagesRequest
import com.sydalin.garrotec.legacy.mentor.data.SelectedLanguagesResponse
import com.sydalin.garrotec.legacy.mentor.data.SupportedLanguage
import com.sydalin.garrotec.legacy.mentor.data.SupportedLanguagesRequest
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.home.HomeTabFragment
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.Locale

/**
 * Also acts as the LanguageAdapter.LanguageTapListener for both lists, so both adapters report
 * checkbox changes back here.
 */
@AndroidEntryPoint
class LanguageSelectionActivity : Hilt_LanguageSelectionActivity(), LanguageAdapter.LanguageTapListener {

  /**
   * This is the same list instance handed to primaryLanguageAdapter in onCreate.
   * loadSupportedLanguages clears and refills it in place, so the adapter only needs
   * notifyDataSetChanged. Selection state lives on each SupportedLanguage.isSelected, not in a
   * separate set.
   */
  var primaryLanguages: MutableList<SupportedLanguage> = java.util.ArrayList()
    /**
     * Always holds the full set of non-primary languages. The search box gives the adapter a
     * filtered copy and never changes this list, so clearing the query can rebuild the complete
     * list from it.
     */
    var otherLanguages: MutableList<SupportedLanguage> = java.util.ArrayList()
  /**
   * Titles from the "previously_selected_languages" extra. loadSupportedLanguages matches them
   * against server titles without regard to case.
   */
  var previouslySelectedLanguages: ArrayList<String?>? = null
  /**
   * The "origin" extra. The code handles "get_premium", "practice_screen_get_premium", "home",
   * "mentor" and "SETTINGS". A null or other value matches none of the title branches in onCreate.
   */
  var origin: String? = null

    //region : Views
    @BindView(R.id.rvPrimaryLanguageList)
    lateinit var  rvPrimaryLanguageList: RecyclerView

    @BindView(R.id.rvOtherLanguageList)
    lateinit var rvOtherLanguageList: RecyclerView

    @BindView(R.id.garrotecLoading)
    lateinit var garrotecLoading: ConstraintLayout

    @BindView(R.id.editTextSearchText)
    lateinit var editTextSearchText: EditText

    @BindView(R.id.btnClearAllLanguageSelection)
    lateinit var btnClearAllLanguageSelection: TextView

    @BindView(R.id.bottomViewContinueWithSelectedLanguages)
    lateinit var bottomViewContinueWithSelectedLanguages: CardView

    @BindView(R.id.btnContinueWithSelectedLanguages)
    lateinit var btnContinueWithSelectedLanguages: Button

    @BindView(R.id.languageContainer)
    lateinit var languageContainer: NestedScrollView

    @BindView(R.id.clLanguageSelectionLayout)
    lateinit var clLanguageSelectionLayout: ConstraintLayout

    @BindView(R.id.imageViewBackButton)
    lateinit var imageViewBackButton: ImageView
    //endregion

    // region : helping fields
    private lateinit var primaryLanguageAdapter: LanguageAdapter
    private lateinit var otherLanguageAdapter: LanguageAdapter
    /**
     * Set from the "isFromChat" extra. After a successful save it sends the user back into the
     * chat instead of through the mentor-details lookup.
     */
    private var isFromChat: Boolean = false
    //endregion
    companion object {

    }

    /**
     * Kotlin's nullable equals returns false for a null origin, so the slide transition runs for
     * every origin except "get_premium".
     */
    override fun finish() {
        super.finish()
        if (!this.origin.equals("get_premium")) {
            Utils.overrideSlideInTransition(this)
        }
    }

    /**
     * The language and flag are ignored; the adapter has already updated isSelected, so only the
     * bar needs to be recomputed.
     */
    override fun onLanguageChecked(language: SupportedLanguage, isChecked: Boolean) {
        updateBottomBarVisibility()
    }

    /**
     * Shows the continue bar only when some primary language is selected. Selections that exist
     * only in otherLanguages leave it hidden. While the bar is shown, the bottom padding of the
     * layout grows from 20 to 180 pixels.
     */
    private fun updateBottomBarVisibility() {
         if (primaryLanguages.any { it.isSelected }) {
            bottomViewContinueWithSelectedLanguages.visibility = View.VISIBLE
            clLanguageSelectionLayout.setPadding(20, 0, 20, 180)
        } else {
            bottomViewContinueWithSelectedLanguages.visibility = View.GONE
            clLanguageSelectionLayout.setPadding(20, 0, 20, 20)
        }
    }

    @OnClick(R.id.imageViewBackButton)
    fun onClickBack() {
        onBackPressed()
    }

    @OnClick(R.id.btnClearAllLanguageSelection)
    fun onClickBtnClearAllLanguageSelection() {
        Timber.d("onClickBtnClearAllLanguageSelection :=> ")
        // Selection is reset on the model objects themselves, so both adapters must be notified to
        // redraw their checkboxes.
        primaryLanguages.forEach { it.isSelected = false }
        otherLanguages.forEach { it.isSelected = false }
        primaryLanguageAdapter.notifyDataSetChanged()
        otherLanguageAdapter.notifyDataSetChanged()
        // Clearing the text fires afterTextChanged with an empty query. Every languageId contains
        // the empty string, so the other list is restored in full.
        editTextSearchText.setText("")
        updateBottomBarVisibility()
    }

    @OnClick(R.id.btnContinueWithSelectedLanguages)
    fun onClickBtnContinueWithSelectedLanguages() {
        Timber.d("onClickBtnContinueWithSelectedLanguages :=> ")
        garrotecLoading.visibility = View.VISIBLE

        // Primary selections come first, then other selections. Two picks titled English and Hindi
        // give the analytics string "English, Hindi, " with a trailing separator.
        val selectedLanguages = primaryLanguages.filter { it.isSelected } + otherLanguages.filter { it.isSelected }
        var response = ""
        selectedLanguages.forEach { response = response + it.languageTitle + ", " }
        AnalyticsUtils.logSelectedLanguages(response)

        saveSelectedLanguages(selectedLanguages)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_selection)
        ButterKnife.bind(this)
        isFromChat = intent.getBooleanExtra("isFromChat", false)

        // Retrieve the origin from the intent
        origin = intent.getStringExtra("origin")

        // Retrieve the previously selected languages from the intent
        previouslySelectedLanguages = intent.getStringArrayListExtra("previously_selected_languages")
        // The three premium and home origins and the "mentor" origin get the same layout and
        // differ only in the title string. "SETTINGS" hides the header views, shows tvTitle, and
        // labels the button "save".
        if (origin == "get_premium" || origin == "practice_screen_get_premium" || origin == "home") {
            findViewById<Button>(R.id.btnContinueWithSelectedLanguages)?.setText(getString(R.string.string_continue))
            findViewById<TextView>(R.id.tvLanguageScreenTitle)?.setText(getString(R.string.languages_selection_screen_title_get_premium))
            findViewById<TextView>(R.id.tvLanguageScreenTitle)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.subTitle2)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.dividerWave)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle)?.visibility = View.GONE
        }
        else if (origin == "mentor") {
            findViewById<Button>(R.id.btnContinueWithSelectedLanguages)?.setText(getString(R.string.string_continue))
            findViewById<TextView>(R.id.tvLanguageScreenTitle)?.setText(getString(R.string.languages_selection_screen_title))
            findViewById<TextView>(R.id.tvLanguageScreenTitle)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.subTitle2)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.dividerWave)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTitle)?.visibility = View.GONE
        }
        else if (origin == "SETTINGS") {
            title = getString(R.string.languages)
            findViewById<Button>(R.id.btnContinueWithSelectedLanguages)?.setText(getString(R.string.save))
            findViewById<TextView>(R.id.tvLanguageScreenTitle)?.visibility = View.GONE
            findViewById<TextView>(R.id.subTitle2)?.visibility = View.GONE
            findViewById<ImageView>(R.id.dividerWave)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvTitle)?.visibility = View.VISIBLE
        }

        // Observe Mentor Details
        if (origin != "SETTINGS") {
            observeMentorDetails()
        }

        GarrotecApplication.currentActivity = this
        // The loading overlay stays up and the list stays hidden until the loadSupportedLanguages
        // callback decides between the list and the error popup.
        garrotecLoading.visibility = View.VISIBLE
        languageContainer.visibility = View.GONE

        primaryLanguageAdapter = LanguageAdapter(primaryLanguages, this)
        rvPrimaryLanguageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvPrimaryLanguageList.adapter = primaryLanguageAdapter

        otherLanguageAdapter = LanguageAdapter(otherLanguages, this)
        rvOtherLanguageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvOtherLanguageList.adapter = otherLanguageAdapter

        loadSupportedLanguages()

        // Only the other list is filtered. The query is lowercased, but languageId is compared as
        // stored, so an id with capitals will not match. Each change rebuilds the list from the
        // full otherLanguages and assigns a new copy to the adapter.
        editTextSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val filteredLanguages = otherLanguages.filter {
                    it.languageId.contains(s.toString().lowercase(Locale.getDefault()))
                }
                otherLanguageAdapter.languages = filteredLanguages.toMutableList()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Rebuilds the chat launch from extras passed in when the screen was opened from a chat.
     * Missing subscription and quota extras fall back to the given defaults. With no chat_doc_id
     * it simply finishes, returning to the previous screen.
     */
    fun openChatAndFinish() {
        val chatDocId = intent.getStringExtra("chat_doc_id")
        val mentorId = intent.getStringExtra("mentor_id")
        val mentorName = intent.getStringExtra("mentor_name")
        val mentorImage = intent.getStringExtra("mentor_image")
        val subscriptionStatus = intent.getIntExtra("subscription_status", 1201)
        val submissionQuota = intent.getIntExtra("submission_quota", 0)
        if (chatDocId != null) {
            val intent = ChatActivity.buildMentorChatIntent(
                this,
                chatDocId,
                mentorId,
                mentorName,
                mentorImage,
                subscriptionStatus,
                submissionQuota
            )
            startActivity(intent)
        }
        finish()
        Utils.overrideSlideInTransition(this)
    }

    /**
     * Hilt-backed lazy view models. homeScreenViewModel supplies both the mentor-details LiveData
     * observed below and the fetch started by navigateToHome.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()
    private val homeScreenViewModel: HomeScreenViewModel by viewModels()

    /**
     * Routes the user once mentor details arrive. A result that has a documentId opens that chat.
     * A result without one, or a missing result flagged isNotFound, is routed by origin. A missing
     * result not flagged isNotFound does nothing, and the loading overlay stays visible.
     */
    private fun observeMentorDetails() {
        homeScreenViewModel.getMentorDetails().observe(this) { status ->
            when (status) {
                is DataState.Success -> {
                    status.data.data?.let { data ->
                        if (data.documentId != null) {

                            Utils.openChatWithMentor(
                                this,
                                data.documentId!!,
                                data.mentorId,
                                data.mentorName,
                                data.mentorProfilePic,
                                ChatActivity.resolveSubscriptionStatus(
                                    data.isSubscribed,
                                    data.isTrial,
                                    data.disableAllFeatures,
                                    data.submissionQuota
                                ),
                                data.submissionQuota
                            )
                        } else {
                            // Inside this branch "get_premium" falls to else and finishes with
                            // RESULT_OK. The not-found branch below instead sends "get_premium" to
                            // GetPremiumActivity.
                            when (origin ) {
                                "practice_screen_get_premium" -> {
                                    val premiumIntent = Intent(
                                        this,
                                        GetPremiumActivity::class.java
                                    )
                                    startActivity(premiumIntent)
                                }
                                "home" -> {
                                    HomeTabFragment.setMentorChatDetails(status.data)
                                    // The not-null assertion cannot fail here, because this branch
                                    // only runs when origin equals "home".
                                    HomeTabFragment.setOrigin(origin!!)
                                    Utils.overrideSlideInTransition(this)
                                    onBackPressed()
                                }
                                else -> {
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            }
                        }
                    } ?: run {
                        if (status.data.isNotFound) {
                            Timber.d("HOME_SCREEN :=> onResume orign: %s", origin)
                            when (origin) {
                                "practice_screen_get_premium", "get_premium"-> {
                                    val premiumIntent = Intent(this, GetPremiumActivity::class.java)
                                    startActivity(premiumIntent)
                                }
                                "home" -> {
                                    HomeTabFragment.setMentorChatDetails(status.data)
                                    HomeTabFragment.setOrigin(origin!!)
                                    Utils.overrideSlideInTransition(this)
                                    onBackPressed()
                                }
                                else -> {
                                    setResult(RESULT_OK)
                                    finish()
                                }
                            }
                        }
                    }
                }
                is DataState.Error -> {
                    // Only the overlay is hidden on error. The user stays on this screen with the
                    // current selection.
                    garrotecLoading.visibility = View.GONE
                }

                else -> {

                }
            }
        }

        // Separate error stream. Non-null messages are wrapped in an Exception and recorded with
        // the crash reporter; nothing is shown to the user here.
        homeScreenViewModel.getMentorDetailsError().observe(this) { error ->
            if (error != null) {
                Timber.d("errorMentorDetailsLiveData :=> $error")
                GarrotecApplication.crashReporter.recordException(Exception(error))
            }
        }
    }



    /**
     * The popup action shows the overlay again and repeats the whole load. loadSupportedLanguages
     * clears both lists first, so a retry never duplicates entries.
     */
    private fun showLoadLanguagesError() {
        languageContainer.visibility = View.GONE
        ViewUtils.showErrorPopup(this,  getString(R.string.cannot_load_languages), 250,  object : ViewUtils.ErrorCallBack {
            override fun onPopupAction(popupWindow: PopupWindow) {
                popupWindow.dismiss()
                garrotecLoading.visibility = View.VISIBLE
                retryLoadLanguages(this@LanguageSelectionActivity)
            }

            override fun onPopupShown(popupWindow: PopupWindow) {

            }
        })
    }

    private fun retryLoadLanguages(languageSelectionActivity: LanguageSelectionActivity) {
        languageSelectionActivity.loadSupportedLanguages()
    }

    /**
     * Sends only the languageIds, keyed by the signed-in user's email. The while(true) loop always
     * exits on its first pass and works as a single block with early exits. A null response, or a
     * messageCode that is null or not 200, goes to the save error popup; otherwise the flag update
     * runs. The exception argument is not read.
     */
    private fun saveSelectedLanguages(languages: List<SupportedLanguage>) {
        garrotecLoading.visibility = View.VISIBLE
        val selectedKnownLanguages = languages.map {
            KnownLanguage().apply {
                setLanguageId(it.languageId)
            }.also {
                it.toString()
            }
        }

        val request = SelectedLanguagesRequest().apply {
            setUserId(FirebaseUserAuth.getInstance().email)
            setKnownLanguages(selectedKnownLanguages)
        }

        MentorRepositoryImpl.getInstance().saveSelectedLanguages(request) { response: SelectedLanguagesResponse?, exception: Exception? ->
            while(true) {
                if (response != null) {
                    Timber.d("onSetSelectedLanguagesResponse :=> %s", response.toString())

                    if (response.messageCode == null || response.messageCode != 200) {
                        showSaveSelectedError(languages)
                        break
                    }

                    updateLanguageSetFlag(languages)
                    break
                }
                showSaveSelectedError(languages)
                break
            }
        }
    }

    /**
     * The retry reruns the save with the same language list. The overlay is made visible as soon
     * as the popup is shown, not when the user taps retry.
     */
    private fun showSaveSelectedError(selectedLanguages: List<SupportedLanguage>) {
        ViewUtils.showErrorPopup(this,  getString(R.string.poor_network_cannot_save),
            250,  object : ViewUtils.ErrorCallBack {
            override fun onPopupAction(popupWindow: PopupWindow) {
                popupWindow.dismiss()
                retrySaveSelectedLanguages(this@LanguageSelectionActivity,
                            selectedLanguages)
            }

            override fun onPopupShown(popupWindow: PopupWindow) {

            }
        })
        garrotecLoading.visibility = View.VISIBLE
    }

    private fun retrySaveSelectedLanguages(languageSelectionActivity: LanguageSelectionActivity,
        selectedLanguages: List<SupportedLanguage>,
    ) {
        languageSelectionActivity.saveSelectedLanguages(selectedLanguages)
    }

    /**
     * Marks the user's is_language_set property as true after the languages are saved. On success,
     * titles are lowercased (for example "English" becomes "english") and pushed into settings on
     * the UI thread. Then SETTINGS finishes, a chat caller reopens its chat, and any other origin
     * fetches mentor details for the observer to route. isSuccess is not read; only a null error
     * counts as success.
     */
    private fun updateLanguageSetFlag(selectedLanguages: List<SupportedLanguage>) {
        AppDataRepositoryImpl.getInstance().updateUserBooleanProperty(
            "is_language_set",
            true
        ) { isSuccess, error ->
            if (error == null) {
                Timber.d("Success in updating USER_IS_LANGUAGE_SET")
                val selectedLanguageIds = selectedLanguages.map { it.languageTitle.lowercase(Locale.getDefault()) }
                runOnUiThread { applyLanguagesToSettings(selectedLanguageIds)}
                if(origin == "SETTINGS")
                    finish()
               else if(isFromChat)  {
                    garrotecLoading.visibility = View.GONE
                    openChatAndFinish()
               }else
                   navigateToHome()
            } else {
                Timber.d("Error in updating USER_IS_LANGUAGE_SET")
                // The overlay is hidden through the activity stored in
                // GarrotecApplication.currentActivity, which onCreate set to this activity, and
                // runOnUiThread is used to reach the main thread.
                GarrotecApplication.currentActivity!!.runOnUiThread { hideLoadingIndicator() }
                showUpdateFlagError(selectedLanguages)
            }
        }
    }

    private fun applyLanguagesToSettings(languages: List<String>) {
        settingsViewModel.updateSelectedLanguages(languages)
    }

    private fun hideLoadingIndicator() {
        garrotecLoading.visibility = View.GONE
    }

    private fun showUpdateFlagError(selectedLanguages: List<SupportedLanguage>) {
        ViewUtils.showErrorPopup(this,  getString(R.string.poor_network_cannot_save),
            250,  object : ViewUtils.ErrorCallBack {
            override fun onPopupAction(popupWindow: PopupWindow) {
                popupWindow.dismiss()
                garrotecLoading.visibility = View.VISIBLE
                retryUpdateLanguageFlag(this@LanguageSelectionActivity,
                        selectedLanguages)
            }

            override fun onPopupShown(popupWindow: PopupWindow) {

            }
        })
    }

    private fun retryUpdateLanguageFlag(languageSelectionActivity: LanguageSelectionActivity,
        selectedLanguages: List<SupportedLanguage>,
    ) {
        languageSelectionActivity.updateLanguageSetFlag(selectedLanguages)
    }

    /**
     * Only starts the fetch. The actual navigation happens in the observer registered by
     * observeMentorDetails.
     */
    private fun navigateToHome() {
            homeScreenViewModel.fetchMentorDetails(false)
    }

    /**
     * Asks the server for the supported languages for the signed-in email. A null response, or a
     * null or empty list, shows the retry popup. Otherwise it marks previously selected titles,
     * splits the list by isPrimary into the two shared lists, and reveals the container. In every
     * branch the overlay is hidden at the end.
     */
    private fun loadSupportedLanguages() {
        Timber.d("loadSupportedLanguages :=>")

        val request = SupportedLanguagesRequest().apply {
            setUserId(FirebaseUserAuth.getInstance().email)
        }

        MentorRepositoryImpl.getInstance().fetchSupportedLanguages(request) { response, exception ->
            if (response != null) {
                if (response.supportedLanguages == null || response.supportedLanguages!!.size <= 0) {
                    showLoadLanguagesError()
                    garrotecLoading.visibility = View.GONE
                    return@fetchSupportedLanguages
                }
                Timber.d("onSupportedLanguagesResponse :=> %s", response.toString())

                // Cleared in place rather than replaced, because the adapters hold these exact
                // list instances.
                primaryLanguages.clear()
                otherLanguages.clear()

                // Mark previously selected languages as selected
                if (previouslySelectedLanguages != null) {
                    previouslySelectedLanguages!!.forEach { selectedLanguage ->
                        if (selectedLanguage != null) {
                            // Matching ignores case. A stored "english" marks the server entry
                            // titled "English". Titles that match no server entry are silently
                            // dropped.
                            response.supportedLanguages!!.forEach { language ->
                                if (language.languageTitle.lowercase(Locale.getDefault()) == selectedLanguage.lowercase(Locale.getDefault())) {
                                    language.isSelected = true
                                }
                            }
                        }
                    }
                }

                // Categorize languages
                response.supportedLanguages!!.forEach { language ->
                    if (language.isPrimary) {
                        primaryLanguages.add(language)
                    } else {
                        otherLanguages.add(language)
                    }
                }

                primaryLanguageAdapter.notifyDataSetChanged()
                otherLanguageAdapter.notifyDataSetChanged()
                languageContainer.visibility = View.VISIBLE
                // Needed after a load because previously selected primary languages may already be
                // checked, which should show the continue bar without any tap.
                updateBottomBarVisibility()
            } else {
                showLoadLanguagesError()
            }
            garrotecLoading.visibility = View.GONE
        }
    }
}
