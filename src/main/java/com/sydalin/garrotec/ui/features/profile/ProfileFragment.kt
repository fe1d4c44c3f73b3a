/*
 * Shows the profile screen: achievement counters, tool shortcuts, a help entry and a grid of voice
 * metrics. onViewCreated clears the shared cached data, starts observing
 * practiceViewModel.voiceResumeState, fills static labels and icons, and wires clicks. Voice data
 * from a Success state, or already held in PracticeViewModel.voiceResumeData, goes through
 * bindVoiceResume and showVoiceResume into VoiceResumeScreen. onResume and un-hiding both reset
 * the practice state, reload clap and profile data, and refresh the joy-day count. The binding is
 * only valid between onCreateView and onDestroyView.
 */
package com.sydalin.garrotec.ui.features.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.network.voice_resume.VoiceResumeData
import com.sydalin.garrotec.databinding.FragmentProfileVoiceResumeBinding
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.practice.VoiceResumeItem
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.userData.data.UserData
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.bottomsheets.VoiceMetricInfoBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.galvelor.state.GalveLorViewAction
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import java.text.DecimalFormat
import timber.log.Timber

class ProfileFragment : Hilt_ProfileFragment() {
    private var _binding: FragmentProfileVoiceResumeBinding? = null
    /**
     * Throws if read while no view exists, so only call it during the view lifecycle; asynchronous
     * callbacks use _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels scopes these to the host activity, so their state is shared with other
     * fragments of that activity and outlives this view.
     */
    private val practiceViewModel: PracticeViewModel by activityViewModels()
    private val onBoardingViewModel: OnBoardingViewModel by activityViewModels()

    private val galveLorViewModel: GalveLorViewModel by activityViewModels()

    private val obnoRaViewModel: ObnoRaViewModel by activityViewModels()
    private fun resetPracticeState() {
        practiceViewModel.setPracticeState(null)
    }

    private fun setClickListeners(){
        binding.layoutHelpAndSupport.viewHelpAndSupportSection.root.setOnClickListener {
            HelpAndSupportBottomSheetDialogFragment.show(childFragmentManager, "profile page")
        }
        binding.layoutTools.layoutToolAlraVan.root.setOnClickListener {
            openAlraVan()
        }
        binding.layoutTools.layoutToolDalteZa.root.setOnClickListener {
            activity?.let { Utils.openDalteZaDetector(it) }
        }
        binding.layoutTools.layoutToolQuickWarmup.root.setOnClickListener {
            Utils.openWarmup(activity)
        }
        binding.layoutAchievements.layoutJoyDays.root.setOnClickListener {
            galveLorViewModel.onAction(GalveLorViewAction.OpenGalveLorBottomSheet)
            AnalyticsUtils.logGalveLorClicked("profile")
        }
    }

    private fun openAlraVan() {
        activity?.let { AlraVanActivity.start(it) }
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares it for the life of the process;
         * onViewCreated clears it before rebinding.
         */
        private var voiceResumeData: VoiceResumeData? = null
    }
    private fun updateGalveLorCount(){
        binding.layoutAchievements.layoutJoyDays.tvItemValue.text = galveLorViewModel.getAllTimeJoyDate().toString()
    }

    private fun bindVoiceResume(){
        // The range text is built only when midiRange has exactly two entries, passed as first and
        // second; a null list or any other size leaves the range text null.
        val dalteZa = voiceResumeData?.dalteZa?.midiRange?.let {
            if(it.size!=2){
                null
            }else{
                Utils.formatDalteZa(it[0],it[1])
            }
        }
        // practiceTime goes through toInt() before becoming text, and a null value shows as "0";
        // the other metrics are passed on as they are, nulls included.
        showVoiceResume(voiceResumeData?.practiceTime?.toInt()?.toString() ?: "0",
            voiceResumeData?.naturalSpeakingPitch,
            voiceResumeData?.dalteZa?.octaves,
            dalteZa,
            voiceResumeData?.breathCapacity,
            voiceResumeData?.voiceAgility,
            voiceResumeData?.pitchAccuracy,
            voiceResumeData?.breathControl)
    }

    private fun observeVoiceResume() {

            // Bound to viewLifecycleOwner, so the observer is removed in onDestroyView and added
            // again on each onViewCreated without piling up.
            practiceViewModel.voiceResumeState.observe(viewLifecycleOwner) { state ->

                if (state == DataState.Loading) {
                    // Loading and Error only log; whatever grid was last shown stays on screen.
                    Timber.d("ProfileFragment observeLessonLeaderBoard DataState.Loading ")

                } else if (state is DataState.Error) {
                    // Error state
                    Timber.d("ProfileFragment observeLessonLeaderBoard DataState.Error ")
                } else if (state is DataState.Success) {
                    // Cached in the shared companion field so a later bind can reuse the latest
                    // values.
                    voiceResumeData = state.data
                    bindVoiceResume()
                }


        }
    }

    private fun setupViews() {
        val binding = binding
        val context = binding.root.context
        binding.layoutHelpAndSupport.viewHelpAndSupportSection.tvToolName.text = context.getString(R.string.help_amp_support)
        binding.layoutHelpAndSupport.viewHelpAndSupportSection.ivToolIcon.setImageResource(com.sydalin.garrotec.R.drawable.ic_help_support_profile)

        binding.layoutAchievements.layoutLifeTimeClaps.tvToolName.text = context.getString(R.string.lifetime_claps)
        binding.layoutAchievements.layoutLifeTimeClaps.ivToolIcon.setImageResource(R.drawable.ic_profile_claps)
        // Shows the raw count at first; loadProfileData later replaces it with the grouped form.
        binding.layoutAchievements.layoutLifeTimeClaps.tvItemValue.text = obnoRaViewModel.lifetimeClaps.count

        binding.layoutAchievements.layoutJoyDays.tvToolName.text = context.getString(R.string.joy_days)
        binding.layoutAchievements.layoutJoyDays.ivToolIcon.setImageResource(R.drawable.ic_joy_day_profile_screen)
        binding.layoutAchievements.layoutJoyDays.tvItemValue.text = galveLorViewModel.getAllTimeJoyDate().toString()


        // The dummy tiles get a label and icon here but no click listener in setClickListeners, so
        // tapping them does nothing.
        binding.layoutHelpAndSupport.layoutHelpAndSupportDummy.tvToolName.text = context.getString(R.string._2_minutes_nwarmup)
        binding.layoutHelpAndSupport.layoutHelpAndSupportDummy.ivToolIcon.setImageResource(R.drawable.ic_2_mins_warmup_voice_resume)

        binding.layoutTools.layoutToolAlraVan.tvToolName.text = context.getString(R.string.breath_nmonitor)
        binding.layoutTools.layoutToolAlraVan.ivToolIcon.setImageResource(R.drawable.ic_breath_monitor_voice_resume)


        binding.layoutTools.layoutToolDalteZa.tvToolName.text = context.getString(R.string.vocal_range_ndetector)
        binding.layoutTools.layoutToolDalteZa.ivToolIcon.setImageResource(R.drawable.ic_vocal_range_voice_resume)

        binding.layoutTools.layoutToolQuickWarmup.tvToolName.text = context.getString(R.string._2_minutes_nwarmup)
        binding.layoutTools.layoutToolQuickWarmup.ivToolIcon.setImageResource(R.drawable.ic_2_mins_warmup_voice_resume)

        binding.layoutTools.layoutToolDummy.tvToolName.text = context.getString(R.string._2_minutes_nwarmup)
        binding.layoutTools.layoutToolDummy.ivToolIcon.setImageResource(R.drawable.ic_2_mins_warmup_voice_resume)
    }

    private fun showVoiceResume(
        totalTime: String,
        naturalSpeakingPitch: String?,
        octaves: Double?,
        dalteZaText: String?,
        breathCapacity: Double?,
        voiceAgility: Double?,
        pitchAccuracy: Double?,
        breathControl: Double?
    ) {
        // Convert values to String for VoiceResumeItem
        fun convertToStringOrNull(value: Double?) =value?.toString()
        val breathCapacityString = convertToStringOrNull(breathCapacity)
        val octavesString = convertToStringOrNull(octaves)
        val voiceAgilityString = convertToStringOrNull(voiceAgility)?.let{ "$it%" }
        val pitchAccuracyString = convertToStringOrNull(pitchAccuracy)?.let{ "$it%" }
        val breathControlString = convertToStringOrNull(breathControl)?.let{ "$it%" }
        // Build items in the order: Total Time, Breath Capacity, Vocal Range, Natural Speaking Pitch
        val items = mutableListOf<VoiceResumeItem>()

        // Non-numeric text defaults to 1, so it gets the singular unit, as do "0" and "1"; "2" and
        // above get the plural unit.
        val shouldShowMinute = (totalTime.toIntOrNull() ?: 1) > 1

        val unit = if (shouldShowMinute) getString(R.string.mins_unit_voice_resume) else getString(R.string.min_unit_voice_resume)
        items.add(VoiceResumeItem("", "Total Time", totalTime, unit, null, null, null, 1))
        items.add(VoiceResumeItem("", "Breath Capacity", breathCapacityString, getString(R.string.secs_unit_voice_resume), null, null, null, 2))
        items.add(
            VoiceResumeItem(
                "",
                "Vocal Range",
                octavesString,
                getString(R.string.octaves_unit_voice_resume),
                null,
                dalteZaText,
                null,
                3
            )
        )
        // Only this metric is left out when null; the other three tiles are always added even with
        // null values. Voice agility, pitch accuracy and breath control are sent to analytics but
        // never shown.
        if (naturalSpeakingPitch != null) {
            items.add(VoiceResumeItem("", "Natural Speaking Pitch", naturalSpeakingPitch, null, null, null, null, 1))
        }


        // Create the listener for click events
        val listener = object : VoiceResumeItemAdapter.VoiceResumeItemClickListener {
            override fun onItemClick(item: VoiceResumeItem, position: Int) {
                // Clicks are told apart by the title text, so these strings must match the titles
                // used when building the items above.
                when (val title = item.title) {
                    "Total Time"-> {

                    }
                    else -> {

                        AnalyticsUtils.logVoiceMetricClicked(
                            metricName = title,
                            value = item.value,
                            screenName = "Profile Screen"
                        )
                        // The info sheet is keyed by title; a null title is still logged but opens
                        // no sheet.
                        if (title != null) {
                            VoiceMetricInfoBottomSheetDialogFragment.show(childFragmentManager, title, 1)
                        }
                    }
                }
            }
        }

        // Runs on every call, so each Success emission and each bind from cached data logs another
        // "shown" event.
        AnalyticsUtils.logVoiceResumeShown(
            breathControl = breathControlString,
            breathCapacity = breathCapacityString,
            octaves = octavesString,
            voiceAgility = voiceAgilityString,
            pitch = naturalSpeakingPitch,
            pitchAccuracy = pitchAccuracyString,
            screenName = "Profile Screen"
        )
        Timber.d("ProfileFragment showVoiceResume :"+items)
        // Receives the list in insertion order: Total Time, Breath Capacity, Vocal Range, then
        // Natural Speaking Pitch when present.
        VoiceResumeScreen.populate(
            container = binding.voiceResumeLayout,
            listener = listener,
            isGridView = true,
            items = items
        )
    }

    override fun onResume() {
        // Runs before the reloads below; super.onResume is called only after all three.
        resetPracticeState()
        loadProfileData()
        updateGalveLorCount()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first so values cached by an earlier instance are not shown; the check below
        // rebinds from PracticeViewModel's own copy if it has one.
        voiceResumeData = null
        observeVoiceResume()
        setupViews()
        setClickListeners()
        // Binds at once from already loaded data instead of waiting for a new state emission.
        if(PracticeViewModel.voiceResumeData!=null){
            voiceResumeData = PracticeViewModel.voiceResumeData
            bindVoiceResume()
        }
    }

    fun loadProfileData() {
        // Clap data is requested just before the profile fetch; the callback then reads whatever
        // lifetimeClaps.count holds at that moment.
        obnoRaViewModel.loadClapData()
        onBoardingViewModel.fetchProfileData(object : OnBoardingViewModel.GetProfileDataCallback {
            override fun onProfileData(userData: UserData?) {
                val formattedValue: String? = try {
                    // DecimalFormat uses only the last grouping interval of a pattern, here three
                    // digits, so 1234567 formats as "1,234,567" with the locale's separator.
                    val decimalFormat = DecimalFormat("##,##,##,##,##,###")
                    // count is text: a non-numeric value or one beyond Int range makes toInt()
                    // throw, which is caught below.
                    decimalFormat.format(obnoRaViewModel.lifetimeClaps.count.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // When formatting fails, the unformatted count is shown instead of leaving the
                // tile blank.
                val displayValue = formattedValue ?: obnoRaViewModel.lifetimeClaps.count
                // Safe calls make this a no-op when the callback arrives after the view was
                // destroyed.
                _binding?.layoutAchievements?.layoutLifeTimeClaps?.tvItemValue?.text = displayValue
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProfileVoiceResumeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it stays alive.
        _binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Show and hide transactions do not trigger onResume, so the same refresh as onResume is
        // repeated here when the fragment becomes visible.
        if (!hidden) {
            resetPracticeState()
            loadProfileData()

            updateGalveLorCount()
        }
        super.onHiddenChanged(hidden)
    }
}
