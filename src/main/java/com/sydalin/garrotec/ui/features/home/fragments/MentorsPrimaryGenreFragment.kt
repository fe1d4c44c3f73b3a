/*
 * Lets the user pick one of three musical traditions, shows a bottom sheet with a continue button
 * once a pick is made, and sends the pick to the activity-scoped home screen view model.
 * onViewCreated first adjusts the header for the launching screen, then sets up icons, observers
 * and click listeners in that order, all of which look up views through requireView. The chosen id
 * and label live in two fields that the select methods set and that only submitSelectedGenre
 * reads. After a successful save, the mentor details are fetched again, and outside the premium
 * flow their observer either opens the mentor chat or leaves the screen.
 */
package com.sydalin.garrotec.ui.features.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.GenericRewardResponse
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import com.squareup.picasso.Picasso
import timber.log.Timber

class MentorsPrimaryGenreFragment : Fragment() {

    /**
     * Scoped to the host activity, so the save and mentor-details LiveData are shared with the
     * activity and may already hold a value when observed here.
     */
    private val homeScreenViewModel: HomeScreenViewModel by activityViewModels()
    /**
     * Used only to tell the premium flow to show its premium screen after a save, when launched
     * from "get_premium".
     */
    private val premiumViewModel: GetPremiumViewModel by activityViewModels()

    /**
     * Null until a tradition card is tapped; while it is null, Continue shows the loader but
     * submits nothing.
     */
    private var selectedGenreId: String? = null
    /**
     * Label of the chosen tradition, passed only to analytics.
     */
    private var selectedGenre: String? = null
    /**
     * Compared against "get_premium" and "settings", with anything else, including null, taking
     * the default branch; it decides the header layout, back behaviour and whether mentor details
     * are observed.
     */
    private var launchedFrom: String?= null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_mentors_primary_genre, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /** Argument tells which screen launched this fragment **/
        launchedFrom = arguments?.getString("launched_from")
        Timber.d("MentorsPrimaryGenreFragment :=> origin: %s", launchedFrom)
        // Default title; only the premium flow swaps it, while settings mode hides the title view
        // but still has its text set below.
        var screenTitle = getString(R.string.languages_selection_screen_title)
        if(launchedFrom == "get_premium"){
            screenTitle = getString(R.string.languages_selection_screen_title_get_premium)
            activity?.let {
                // Pushes the content below the status bar by its height, converted to Int; the
                // activity?.let skips this when the fragment has no activity.
                requireView().findViewById<ConstraintLayout>(R.id.clContent)!!.setPadding(0, Utils.getStatusBarHeight(it).toInt(),0,0)
            }
        }else if(launchedFrom == "settings") {
            // Settings mode hides the back arrow, title, subtitle and divider, and relabels the
            // button as Save.
            requireView().findViewById<ImageView>(R.id.ivBack)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvMentorsPrimaryGenreScreenTitle)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textView24)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.dividerWave)?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnContinueWithGenre)?.text = getString(R.string.save)
        }
        else{
            // Any other origin, including a missing argument, restores all header views and the
            // Continue label.
            requireView().findViewById<ImageView>(R.id.ivBack)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvMentorsPrimaryGenreScreenTitle)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textView24)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.dividerWave)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnContinueWithGenre)?.text = getString(R.string.string_continue)
        }
        // Uses !!, so the layout must contain this title view in every mode, even when it is
        // hidden.
        requireView().findViewById<TextView>(R.id.tvMentorsPrimaryGenreScreenTitle)!!.text = screenTitle

        // Initially hide bottom sheet
        requireView().findViewById<CardView>(R.id.mentorsPrimaryGenreSelectedBottomSheet)!!.visibility = View.GONE

        // These calls must come after inflation, because each one finds its views through
        // requireView.
        loadTraditionIcons()
        observeSavePrimaryGenre()
        observeMentorDetails()
        setupClickListeners()
    }

    private fun refreshHomeScreen(){
        // Runs after every non-null save response, in every launch mode.
        homeScreenViewModel.updateHomeScreenState(false)
        // As after the language step: the mentor details, fetched again, lead on (observeMentorDetails).
        homeScreenViewModel.fetchMentorDetails(false)
    }
    private fun handleMissingDocument(document: Boolean) {
    }

    private fun observeMentorDetails() {
        // In the premium flow no observer is attached, so the refetch after a save does not
        // navigate from this screen.
        if(launchedFrom == "get_premium"){
            return
        }
        homeScreenViewModel.getMentorChatDetailsLiveData().observe(
            viewLifecycleOwner
        ) { state ->
            when (state) {
                is DataState.Success<GetMentorChatDetailsResponse> -> {
                    Timber.d("OBSERVER_RESPONSE :=> observeMentorDetails: %s", state.data)
                    requireView().findViewById<ConstraintLayout>(R.id.garrotecLoading)?.visibility = View.GONE
                    // The inner payload is nullable; when it is null, hiding the loader is the
                    // only effect.
                    val detailsResp = state.data.data
                    detailsResp?.let {
                        // A document id leads to opening the chat, with a chat type resolved from
                        // the subscription, trial, feature-disable and quota values; without one
                        // the activity backs out instead.
                        if(it.documentId != null){
                            val isSubscribed = it.isSubscribed
                            val freeTrial  = it.isTrial
                            val disableAllFeatures = it.disableAllFeatures
                            val submissionQuota = it.submissionQuota

                            val chatType = ChatActivity.resolveSubscriptionStatus(isSubscribed, freeTrial, disableAllFeatures, submissionQuota)
                            Utils.openChatWithMentor(
                                activity, it.documentId!!, it.mentorId, it.mentorName, it.mentorProfilePic,
                                chatType, it.submissionQuota
                            )
                        }else{
                            activity?.onBackPressed()
                            handleMissingDocument(true)
                        }
                    }
                }
                else -> requireView().findViewById<ConstraintLayout>(R.id.garrotecLoading)?.visibility = View.GONE
            }
        }
    }

    private fun observeSavePrimaryGenre() {
        // A failed save hides the loader shown on Continue.
        homeScreenViewModel.mDataState.observe(viewLifecycleOwner) { state ->
            if (state is DataState.Error) requireView().findViewById<ConstraintLayout>(R.id.garrotecLoading)?.visibility = View.GONE
        }
        // Null responses are ignored; a non-null one is treated as success without any of its
        // fields being checked.
        homeScreenViewModel.getSavePrimaryGenreLiveData().observe(viewLifecycleOwner) { response: GenericRewardResponse? ->
            response?.let {
                Timber.d("OBSERVER_RESPONSE :=> observeSavePrimaryGenre: %s", it)
                if(launchedFrom=="get_premium"){
                    Timber.d("GetPremiumActivity :=> MentorsPrimaryGenreFragment_ShowGetPremiumScreen")
                    premiumViewModel.setStateEvent(GetPremiumViewModel.GetPremiumStateEvent.ShowGetPremiumScreenEvent)
                }
                refreshHomeScreen()
            }
        }
    }

    /**
     * The labels come from string resources, while Picasso loads each image asynchronously into
     * its icon view.
     */
    private fun loadTraditionIcons() {
        requireView().findViewById<TextView>(R.id.tvTraditionCarnatic)?.text = getString(R.string.carnatic)
        Picasso.get().load("https://tradition-icons.example/carnatic.png")
            .into(requireView().findViewById<ImageView>(R.id.ivTraditionCarnatic))
        requireView().findViewById<TextView>(R.id.tvTraditionHindustani)?.text = getString(R.string.hindustani)
        Picasso.get().load("https://tradition-icons.example/hindustani.png")
            .into(requireView().findViewById<ImageView>(R.id.ivTraditionHindustani))
        requireView().findViewById<TextView>(R.id.tvTraditionWestern)?.text = getString(R.string.western)
        Picasso.get().load("https://tradition-icons.example/western.png")
            .into(requireView().findViewById<ImageView>(R.id.ivTraditionWestern))
    }

    /**
     * Each select method sets both fields and shows exactly one of the three selection marker
     * cards, so tapping another card replaces the earlier pick and its highlight.
     */
    private fun selectCarnatic() {
        selectedGenreId = "eNCeoaGeNs"
        selectedGenre = getString(R.string.carnatic)
        requireView().findViewById<CardView>(R.id.selectedTraditionCarnatic)!!.visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.selectedTraditionHindustani)!!.visibility = View.GONE
        requireView().findViewById<CardView>(R.id.selectedTraditionWestern)!!.visibility = View.GONE
    }

    private fun selectHindustani() {
        selectedGenreId = "EzSnK71ZNL"
        selectedGenre = getString(R.string.hindustani)
        requireView().findViewById<CardView>(R.id.selectedTraditionCarnatic)!!.visibility = View.GONE
        requireView().findViewById<CardView>(R.id.selectedTraditionHindustani)!!.visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.selectedTraditionWestern)!!.visibility = View.GONE
    }

    private fun selectWestern() {
        selectedGenreId = "RAyk8MHg1T"
        selectedGenre = getString(R.string.western)
        requireView().findViewById<CardView>(R.id.selectedTraditionCarnatic)!!.visibility = View.GONE
        requireView().findViewById<CardView>(R.id.selectedTraditionHindustani)!!.visibility = View.GONE
        requireView().findViewById<CardView>(R.id.selectedTraditionWestern)!!.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {
        // In the premium flow the whole activity is finished; otherwise normal back navigation
        // runs.
        requireView().findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener {
            if(launchedFrom == "get_premium"){
                activity?.finish()
            }else{
                activity?.onBackPressed()
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.cardTraditionCarnatic)!!.setOnClickListener {
            selectCarnatic()
            // Show bottom sheet when user selects a tradition
            showBottomSheet()
        }
        requireView().findViewById<ConstraintLayout>(R.id.cardTraditionHindustani)!!.setOnClickListener {
            selectHindustani()
            // Show bottom sheet when user selects a tradition
            showBottomSheet()
        }
        requireView().findViewById<ConstraintLayout>(R.id.cardTraditionWestern)!!.setOnClickListener {
            selectWestern()
            // Show bottom sheet when user selects a tradition
            showBottomSheet()
        }
        // The loader shown here is hidden again by the observers, either on a save error or on a
        // mentor-details state.
        requireView().findViewById<Button>(R.id.btnContinueWithGenre)!!.setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.garrotecLoading)?.visibility = View.VISIBLE
            submitSelectedGenre()

        }
    }

    /**
     * Saves the selected genre
     */
    private fun submitSelectedGenre() {
        // Nothing is logged or saved while no tradition has been chosen.
        selectedGenreId?.let {
            AnalyticsUtils.logGenreSelected(selectedGenre)
            // The result comes back through getSavePrimaryGenreLiveData, which
            // observeSavePrimaryGenre handles.
            homeScreenViewModel.savePrimaryGenre(it)
        }
    }

    /**
     * Shows the bottom sheet
     */
    private fun showBottomSheet() {
        // Called on every card tap; later calls only set the same visibility again.
        requireView().findViewById<CardView>(R.id.mentorsPrimaryGenreSelectedBottomSheet)!!.visibility = View.VISIBLE
    }

    companion object
}
