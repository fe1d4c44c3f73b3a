/*
 * Lets the user pick an age with a NumberPicker whose bounds come from remote config, and shares
 * an activity-scoped view model with its host. The launch arguments choose the mode: opened from
 * settings or for age_selection it shows a Save button, otherwise a Next button. When opened from
 * settings it also shows a full-screen loader until the view model publishes a stored value. Both
 * buttons only log the current picker value. The view model's save-result LiveData decides the
 * outcome: for age_selection the age is stored in the host's companion, a local FAV_CLICKED
 * broadcast is sent, and the activity finishes.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.databinding.FragmentSelectAgeBinding
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.viewmodels.SelectGenderViewModel
import timber.log.Timber

class SelectAgeFragment : Fragment() {

    private var items: List<Any> = ArrayList()
    private var binding: FragmentSelectAgeBinding? = null
    /**
     * The view model is scoped to the host activity, so other fragments of that activity see the
     * same instance and the same LiveData.
     */
    private val viewModel: SelectGenderViewModel by activityViewModels()


    private var launchedFrom: String? = null
    private var launchedFor: String? = null
    /**
     * Assigned in onViewCreated. Both LiveData callbacks dismiss the loader, so it must exist
     * before either observer can run.
     */
    lateinit var fullScreenLoading: FullScreenLoading

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectAgeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loader is built before the observers are registered because their callbacks dismiss
        // it.
        fullScreenLoading = FullScreenLoading(requireActivity() as AppCompatActivity, null)

        launchedFrom = requireArguments().getString("launched_from")
        launchedFor = requireArguments().getString("launched_for")
        requireArguments().getString("previous_genre_id")

        observeAgeFetch()
        if (launchedFrom == "settings") {
            fullScreenLoading.show()
        }
        disableSubmit()
        setupPicker(launchedFrom)

        binding?.btnNext?.setOnClickListener {
            trackAgeClick(this, it)
        }

        binding?.btnSave?.setOnClickListener {
            trackAgeSubmit(this, it)
        }

        observeSaveState(launchedFrom)
    }

    private fun disableSubmit() {
        getBinding().btnNext.isEnabled = false
    }

    private fun enableSubmit() {
        getBinding().btnNext.isEnabled = true
    }

    private fun setupPicker(launchedFrom: String?) {
        // Either condition is enough to show Save. For example, launchedFrom "onboarding" with
        // launchedFor "age_selection" still shows Save and hides Next.
        if (launchedFrom == "settings" || launchedFor == "age_selection") {
            getBinding().btnNext.visibility = View.GONE
            getBinding().btnSave.visibility = View.VISIBLE
        } else {
            getBinding().btnNext.visibility = View.VISIBLE
            getBinding().btnSave.visibility = View.GONE
        }

        val numberPicker = getBinding().numberPicker

        // Both bounds are read from remote config each time the view is built and truncated from
        // Long to Int.
        val minAge = RemoteConfigRepoImpl.getInstance().getLong("user_min_age").toInt()
        val maxAge = RemoteConfigRepoImpl.getInstance().getLong("user_max_age").toInt()

        numberPicker.minValue = minAge
        numberPicker.maxValue = maxAge
        // The picker starts at a fixed 25. updateAgePicker may later replace that value with one
        // from the view model.
        numberPicker.value = 25
        numberPicker.wrapSelectorWheel = false

        enableSubmit()

        numberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            logPickerChange(picker, oldVal, newVal)
        }
    }

    private fun observeAgeFetch() {
        viewModel.genderResId.observe(viewLifecycleOwner) {
            updateAgePicker(it)
        }
    }

    /**
     * A value of 0 leaves the picker where it is, and any other value replaces the selection. With
     * wrapSelectorWheel off, NumberPicker clamps an out-of-range value to the nearest bound; for
     * example, 150 with a maximum of 100 shows 100.
     */
    private fun updateAgePicker(age: Int?) {
        fullScreenLoading.dismiss()
        if (age != 0) {
            getBinding().numberPicker.value = age!!
        }
    }

    private fun observeSaveState(launchedFrom: String?) {
        // Every emission is routed to handleSaveResult, including a value the LiveData already
        // holds when observation starts.
        viewModel.genderSelected.observe(viewLifecycleOwner) { saveSuccessful ->
            handleSaveResult(this, saveSuccessful)
        }
    }

    private fun getBinding(): FragmentSelectAgeBinding {
        return binding!!
    }

    companion object {

        private fun handleSaveResult(
            fragment: SelectAgeFragment,
            saveSuccessful: Boolean
        ) {
            if(saveSuccessful) {
                // The age is stored and the broadcast is sent before finish. requireContext and
                // requireActivity throw once the fragment is detached, so these calls must come
                // while it is still attached.
                if (fragment.launchedFor == "age_selection") {
                    MusicPreferencesActivity.setAge(fragment.getBinding().numberPicker.value)
                    val broadcastIntent = Intent()
                    broadcastIntent.action = "com.sydalin.garrotec.FAV_CLICKED"
                    LocalBroadcastManager.getInstance(fragment.requireContext().applicationContext)
                        .sendBroadcast(broadcastIntent)
                    fragment.requireActivity().finish()
                    fragment.fullScreenLoading.dismiss()
                }
            } else {
                // On a failed save the loader is hidden and the fragment stays open with the
                // picker unchanged.
                fragment.fullScreenLoading.dismiss()
                Timber.d("Error While saving music preferences")
            }
        }

        private fun trackAgeClick(fragment: SelectAgeFragment, view: View) {
            // Next and Save both log the same picker value here; neither handler starts a save
            // itself.
            AnalyticsUtils.logAge(fragment.getBinding().numberPicker.value)
        }

        private fun trackAgeSubmit(fragment: SelectAgeFragment, view: View) {
            AnalyticsUtils.logAge(fragment.getBinding().numberPicker.value)
        }

        /**
         * This only writes a debug log. The buttons read the picker's value again when they are
         * pressed.
         */
        private fun logPickerChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
            Timber.d("setUpUI NumberPicker: $newVal Old Value: $oldVal")
        }
    }
}
