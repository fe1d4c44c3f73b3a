/*
 * Lets the user pick one of three music traditions as their primary genre, then sends them on
 * according to the screen that opened it. start() forwards the caller's extras plus a
 * launched_from origin. onCreate reads that origin and previous_genre_id to shape the header, and
 * preselects the earlier choice by simulating a card click. Each card click stores the tradition
 * id and name in fields and shows that card's check mark; Continue hands the id to
 * HomeScreenViewModel to save and sync. Two LiveData observers then take over: a reward response
 * triggers the next step for the origin, and a successful data state closes the screen, where
 * finish() either sets a result or reopens SmartNornelinActivity.
 */
package com.sydalin.garrotec.legacy.mentor.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.activities.lessons.SmartNornelinActivity
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.GenericRewardResponse
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.warmup.WarmUpActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Extends the Hilt-generated base class, so the three viewModels() delegates below are created
 * through Hilt.
 */
@AndroidEntryPoint
class PrimaryMusicGenreActivity : Hilt_PrimaryMusicGenreActivity() {

    /*
        SelectedTraditionId is either
        "RAyk8MHg1T" (western),
        "EzSnK71ZNL", (hindustani),
        "eNCeoaGeNs" (carnatic)
     */
    private var selectedTraditionId: String? = null
    /**
     * Display name of the chosen tradition, read from string resources; it is only passed to
     * analytics in submitSelection.
     */
    private var selectedTraditionName: String? = null
    /**
     * Genre id from the previous_genre_id extra. It preselects a card, and if it equals the
     * selection at submit time, Continue just closes the screen. Null means nothing is
     * preselected.
     */
    private var previousGenreId: String? = null

    /**
     * Origin key from the launched_from extra, compared against fixed strings to choose the layout
     * and the next step. An unknown or null origin gets the onboarding layout with a Continue
     * button and no follow-up navigation.
     */
    private var launchedFrom : String? = null
    /**
     * Set to true only by onRewardResponse, and only for the chat_custom_recording,
     * free_flow_session and smart_nornelin origins. It decides what finish() does.
     */
    private var isPrimaryGenreSelected : Boolean = false

    companion object {
        @JvmStatic
        fun start(context: Activity, origin: String, originIntent: Intent) {
            // launched_from is set before all of originIntent's extras are copied, so an extra
            // with that same key in originIntent would replace it.
            val intent = Intent(context, PrimaryMusicGenreActivity::class.java).apply {
                putExtra("launched_from", origin)
                putExtras(
                    originIntent
                )
            }
            context.startActivity(intent)
            // The caller is finished here, so this screen takes its place in the back stack
            // instead of returning to it.
            context.finish()
            Utils.overrideEnterTransition(context)
        }
    }


    /**
     * Public setter for the flag that finish() reads; onRewardResponse sets it for three origins.
     */
    fun setPrimaryGenreSelected(isSelected: Boolean) {
        isPrimaryGenreSelected = isSelected
    }

    /**
     * Every close path ends here, including back, the back arrow, an unchanged selection and the
     * Success observer. Example: launched from free_flow_session after a reward response, the flag
     * is true, so RESULT_OK is set with is_primary_genre_selected=true. If the flag is false,
     * nothing is set here and any earlier setResult stays.
     */
    override fun finish() {
        val retIntent = Intent()
        // For smart_nornelin, closing reopens SmartNornelinActivity with the extras this screen was
        // started with, instead of returning a result.
        if(launchedFrom == "smart_nornelin" && isPrimaryGenreSelected){
            val intent = Intent(this@PrimaryMusicGenreActivity, SmartNornelinActivity::class.java)
            this@PrimaryMusicGenreActivity.intent.extras?.let { intent.putExtras(it) }
            startActivity(intent)
        }else if(isPrimaryGenreSelected){
            retIntent.putExtra("is_primary_genre_selected", true)
            // Replaces the plain RESULT_OK that onDataStateSuccess sets just before calling
            // finish().
            setResult(Activity.RESULT_OK, retIntent)
        }
        super.finish()
        // Runs after super.finish() so the back animation applies to this closing activity.
        Utils.overrideBackTransition(this@PrimaryMusicGenreActivity)
    }

    private val settingsViewModel: SettingsViewModel by viewModels()
    private val homeScreenViewModel: HomeScreenViewModel by viewModels()
    private val  premiumViewModel:GetPremiumViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_mentors_primary_genre)
        // Both extras may be absent; a null origin falls to the default layout branch, and a null
        // previous id means no preselection.
        launchedFrom =  intent?.getStringExtra("launched_from")
        previousGenreId = intent?.getStringExtra("previous_genre_id")
        var title = getString(R.string.languages_selection_screen_title)
        if(launchedFrom == "get_premium"){
            title = getString(R.string.languages_selection_screen_title_get_premium)
            // get_premium only swaps the title and pads the content by the status bar height; its
            // header views keep their layout defaults.
            findViewById<ConstraintLayout>(R.id.clContent)!!.setPadding(0, Utils.getStatusBarHeight(this).toInt(),0,0)
        }else if(launchedFrom == "settings" || launchedFrom == "home_nornelin" || launchedFrom == "home_warm_up" || launchedFrom == "chat_custom_recording" || launchedFrom == "smart_nornelin" || launchedFrom == "free_flow_session"){
            findViewById<TextView>(R.id.tvTitle)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMentorsPrimaryGenreScreenTitle)?.visibility = View.GONE
            findViewById<TextView>(R.id.textView24)?.visibility = View.GONE
            findViewById<ImageView>(R.id.dividerWave)?.visibility = View.GONE
            findViewById<Button>(R.id.btnContinueWithGenre)?.text = getString(R.string.save)
        }else{
            findViewById<TextView>(R.id.tvTitle)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvMentorsPrimaryGenreScreenTitle)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.textView24)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.dividerWave)?.visibility = View.VISIBLE
            findViewById<Button>(R.id.btnContinueWithGenre)?.text = getString(R.string.string_continue)
        }


        // Set for every origin, even where this view was just hidden; only get_premium gets the
        // alternate string.
        findViewById<TextView>(R.id.tvMentorsPrimaryGenreScreenTitle)!!.text = title

        // Hidden until a card is clicked; selectPreviousGenre may show it right away.
        findViewById<CardView>(R.id.mentorsPrimaryGenreSelectedBottomSheet)!!.visibility = View.GONE
        loadTraditionIcons()
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener {
            // get_premium closes directly through finish(); other origins go through the normal
            // back handling.
            if(launchedFrom == "get_premium")
                finish()
            else
                onBackPressed()
        }
        observeRewardResponse()
        observeDataState()
        setClickListeners()
        // Runs after setClickListeners, because performClick only reaches listeners that are
        // already attached. It only sets fields and views, so nothing is submitted at start.
        selectPreviousGenre()
    }

    /**
     * Each card click calls this after updating the selection.
     */
    fun showSelectedBottomSheet(){
        findViewById<CardView>(R.id.mentorsPrimaryGenreSelectedBottomSheet)!!.visibility = View.VISIBLE
    }

    private fun setClickListeners() {

            findViewById<ConstraintLayout>(R.id.cardTraditionCarnatic)!!.setOnClickListener {
                selectCarnatic()
                showSelectedBottomSheet()
            }
            findViewById<ConstraintLayout>(R.id.cardTraditionHindustani)!!.setOnClickListener {
                selectHindustani()
                showSelectedBottomSheet()
            }
            findViewById<ConstraintLayout>(R.id.cardTraditionWestern)!!.setOnClickListener {
                selectWestern()
                showSelectedBottomSheet()
            }

            findViewById<Button>(R.id.btnContinueWithGenre)!!.setOnClickListener {
                // This overlay is hidden in this file only by the Success branch of
                // onDataStateSuccess; an unchanged selection closes the screen instead.
                findViewById<ConstraintLayout>(R.id.garrotecLoading)?.visibility = View.VISIBLE
                submitSelection()
            }

    }

    private fun observeDataState() {
        // get_premium never registers this observer, so on that origin a Success state does not
        // close the screen; it moves on through the premium event in onRewardResponse.
        if (launchedFrom != "get_premium") {
            with(homeScreenViewModel) {
                mDataState.observe(this@PrimaryMusicGenreActivity) { dataState ->
                    dataState?.let {
                        onDataStateSuccess(it)
                    }
                }
            }
        }
    }

    private fun onDataStateSuccess(dataState: DataState<*>) {
        when (dataState) {
            is DataState.Success<*> -> {
                // On Success the overlay is hidden and the screen closes with RESULT_OK. finish()
                // may then replace that result with one carrying the flag, or reopen
                // SmartNornelinActivity instead.
                findViewById<ConstraintLayout>(R.id.garrotecLoading)?.visibility = View.GONE
                hideLoading(true)
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {}
        }
    }


    private fun observeRewardResponse() {
        with(homeScreenViewModel) {
            rewardResponse.observe(this@PrimaryMusicGenreActivity) { response ->
                response?.let {
                    onRewardResponse(it)
                }
            }
        }
    }

    /**
     * Stores the selected id in settings, then runs the step for the current origin; each origin
     * matches at most one branch. A null selection skips only the settings write.
     */
    private fun onRewardResponse(response: GenericRewardResponse) {
        selectedTraditionId?.let { traditionId ->
            settingsViewModel.setPrimaryGenreId(traditionId)
        }
        if(launchedFrom == "chat_custom_recording" || launchedFrom == "free_flow_session" || launchedFrom == "smart_nornelin"){
            // Only sets the flag; the hand-off itself happens later in finish().
            setPrimaryGenreSelected(true)
        }
        if(launchedFrom == "home_warm_up"){
            val intent = Intent(GarrotecApplication.appContext, WarmUpActivity::class.java).apply {
                putExtra("DailyBiteFragment.ARG_FILTER_MODE", "5_mins_warmup")
            }
            // Started for a result, unlike the plain start in the home_nornelin branch.
            startActivityForResult(intent,
                5467
            )
        }
        if(launchedFrom == "home_nornelin") {
            // Reads the genre id from the application, not selectedTraditionId, so the title
            // depends on what GarrotecApplication reports at this point.
            val instrumentName = GarrotecApplication.getSelectedGenreId()
            val intent = Intent(GarrotecApplication.appContext, PracticeOnBoardingActivity::class.java).apply {
                putExtra("FreePractiseActivity.ARG_INIT_ACTION", 2)
                if(instrumentName != null)
                    // The Western id gets the vocal monitor title. Any other id, or a null one,
                    // gets the advanced nornelin title.
                    putExtra("FreePracticeActivity.ARG_LOADING_PAGE_TITLE", if(instrumentName == "RAyk8MHg1T") R.string.home_vocal_monitor else R.string.home_advanced_nornelin)
                else
                    putExtra("FreePracticeActivity.ARG_LOADING_PAGE_TITLE", R.string.home_advanced_nornelin)
                // Set as a side effect inside apply, so it is in place before the activity is
                // started.
                GarrotecApplication.isNornelinLaunchedFromHome = true
                putExtra("practice_on_boarding_type", 1)
            }
            startActivity(intent)
        }
        if(launchedFrom == "get_premium"){
            Timber.d("GetPremiumActivity :=> MentorsPrimaryGenreFragment_ShowGetPremiumScreen")
            premiumViewModel.setStateEvent(
                GetPremiumViewModel.GetPremiumStateEvent.ShowGetPremiumScreenEvent)
        }
        // Runs for every origin, after any navigation has been started.
        clearLoadingState()
    }


    private fun clearLoadingState() {
        homeScreenViewModel.updateLoadingState(false)
    }

    /**
     * Labels come from string resources, and Picasso loads the icons asynchronously into the card
     * images.
     */
    private fun loadTraditionIcons() {
        findViewById<TextView>(R.id.tvTraditionCarnatic)?.text = getString(R.string.carnatic)
        Picasso.get().load("https://genre-icons.example/carnatic.png").into(findViewById<ImageView>(R.id.ivTraditionCarnatic))

        findViewById<TextView>(R.id.tvTraditionHindustani)?.text = getString(R.string.hindustani)
        Picasso.get().load("https://genre-icons.example/hindustani.png").into(findViewById<ImageView>(R.id.ivTraditionHindustani))

        findViewById<TextView>(R.id.tvTraditionWestern)?.text = getString(R.string.western)
        Picasso.get().load("https://genre-icons.example/western.png").into(findViewById<ImageView>(R.id.ivTraditionWestern))
    }

    private fun selectPreviousGenre()
    {
        // Matches the three ids that the select functions assign; any other value, including null,
        // leaves every card unselected and the bottom sheet hidden.
        when(previousGenreId)
        {
            "RAyk8MHg1T" -> {
                findViewById<ConstraintLayout>(R.id.cardTraditionWestern)!!.performClick()
            }
            "EzSnK71ZNL" -> {
                findViewById<ConstraintLayout>(R.id.cardTraditionHindustani)!!.performClick()
            }
            "eNCeoaGeNs" -> {
                findViewById<ConstraintLayout>(R.id.cardTraditionCarnatic)!!.performClick()
            }
        }
    }

    private fun submitSelection() {
        // Compares raw ids, so choosing the same tradition again skips saving. If both are null,
        // the screen also just closes.
        if(previousGenreId != selectedTraditionId)
        {
            // The null check guards only the save and analytics calls; refreshSettings still runs
            // whenever the ids differ.
            selectedTraditionId?.let { traditionId ->
                AnalyticsUtils.trackPrimaryGenreSelected(selectedTraditionName)
                homeScreenViewModel.savePrimaryGenre(traditionId)
                homeScreenViewModel.syncPrimaryGenre(traditionId)
            }
            settingsViewModel.refreshSettings()
        }
        else
        {
            finish()
            Utils.overrideBackTransition(this)
        }

    }

    /**
     * Each select function sets the id and the localized name, and shows only its own check card,
     * so exactly one of the three is visible after any click.
     */
    private fun selectCarnatic() {
        selectedTraditionId = "eNCeoaGeNs"
        selectedTraditionName = getString(R.string.carnatic)

        findViewById<CardView>(R.id.selectedTraditionCarnatic)!!.visibility = View.VISIBLE
        findViewById<CardView>(R.id.selectedTraditionHindustani)!!.visibility = View.GONE
        findViewById<CardView>(R.id.selectedTraditionWestern)!!.visibility = View.GONE
    }

    private fun selectHindustani() {
        selectedTraditionId = "EzSnK71ZNL"
        selectedTraditionName = getString(R.string.hindustani)

        findViewById<CardView>(R.id.selectedTraditionCarnatic)!!.visibility = View.GONE
        findViewById<CardView>(R.id.selectedTraditionHindustani)!!.visibility = View.VISIBLE
        findViewById<CardView>(R.id.selectedTraditionWestern)!!.visibility = View.GONE
    }

    private fun selectWestern() {
        selectedTraditionId = "RAyk8MHg1T"
        selectedTraditionName = getString(R.string.western)

        findViewById<CardView>(R.id.selectedTraditionCarnatic)!!.visibility = View.GONE
        findViewById<CardView>(R.id.selectedTraditionHindustani)!!.visibility = View.GONE
        findViewById<CardView>(R.id.selectedTraditionWestern)!!.visibility = View.VISIBLE
    }

    fun hideLoading(isSuccess: Boolean){

    }
}
