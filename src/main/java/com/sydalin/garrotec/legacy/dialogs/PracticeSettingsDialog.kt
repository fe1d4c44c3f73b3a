/*
 * Shows practice settings in a bottom sheet and, on Apply, writes them onto the practice activity
 * reached through the listener. onCreate copies the fragment arguments into the public fields.
 * onCreateView builds the controls from those fields and wires listeners that write user changes
 * back into them. onClick reads the fields to update the activity, chooses between resetting and
 * restarting practice, and saves the choices to shared preferences. PracticeFragment.timerRunning
 * is set back to true on Cancel, on Apply and on a cancel with no prior click; arguments must be
 * set before onCreate, and the listener before Apply, for any setting to take effect.
 */
package com.sydalin.garrotec.legacy.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.databinding.DialogSettingNewBinding
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.practice.PracticeFragment
import com.sydalin.garrotec.ui.features.practice.SettingsDialogListener
import app.listeners.BottomSheetShowListener
import app.listeners.PracticeToggleListener
import app.listeners.ShrutiMapCallbackAdapter
import runnables.ResizeSheetRunnable

/**
 * Deprecation warnings are suppressed for calls such as retainInstance below.
 */
@Suppress("DEPRECATION")
class PracticeSettingsDialog : BottomSheetDialogFragment(), View.OnClickListener,
    AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Mirrors the activity's autoMode; while it is true, the loop seek bar is greyed and Apply
     * does not copy the chosen count into activity.loopCount.
     */
    var guidanceEnabled = false
    var guidedModeDisabled: Boolean = false
    /**
     * Count shown beside the seek bar, whose progress always holds loopCount - 1.
     */
    var loopCount: Int = 0
    var selectedShrutiId: String? = null
    var shrutiMap: Map<String, Shruti>? = null
    /**
     * Ordered shruti ids; spinner positions index into this list, so it must line up with the
     * iteration order of shrutiMap.
     */
    var shrutiIds: java.util.ArrayList<String>? = null
    var selectedShrutiIndex = 0
    var advanced: Boolean = false
    var postFreePractice: Boolean = false
    /**
     * Set by any click, so that onCancel does not send a second onDismiss after a button has
     * already handled the close.
     */
    var actionTaken: Boolean = false
    var hasMetronome: Boolean = false
    var hasNornelin: Boolean = false
    var audioEnabled: Boolean = true
    var metronomeEnabled: Boolean = true
    var nornelinEnabled: Boolean = true
    lateinit var binding: DialogSettingNewBinding
    /**
     * Used only when shrutiMap is null, to load the map for the spinner.
     */
    val repository: AppDataRepository = AppDataRepositoryImpl.getInstance()

    /**
     * Supplies onDismiss and the practice activity; while it is null, Apply changes nothing on the
     * activity.
     */
    var listener: SettingsDialogListener? = null

    /**
     * A cancel that follows no button click resumes the timer and notifies the listener in the
     * same way Cancel does.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!actionTaken) {
            PracticeFragment.timerRunning = true
            listener?.onDismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View = inflater.inflate(R.layout.dialog_setting_new, container, false)
        binding = DialogSettingNewBinding.bind(v)
        binding.tvCancel.setOnClickListener(this)
        binding.tvApply.setOnClickListener(this)

        // Missing audio parts are hidden with INVISIBLE, which keeps their space; with neither
        // part, the lesson voice row is hidden too and the no-mixing message is shown.
        if(!hasNornelin && !hasMetronome) {
            //Neither Nornelin nor metronome is available
            binding.textNoMixing.visibility = View.VISIBLE
            binding.metronomeLayout.visibility = View.INVISIBLE
            binding.nornelinVoiceLayout.visibility = View.INVISIBLE
            binding.lessonVoiceLayout.visibility = View.INVISIBLE
        }
        else if(!hasNornelin) {
            //Only nornelin disabled
            binding.nornelinVoiceLayout.visibility = View.INVISIBLE
        }
        else if(!hasMetronome) {
            //Only metronome disabled
            binding.metronomeLayout.visibility = View.INVISIBLE
        }

        // The switches start from the states passed in; their change listeners are attached
        // further down, so these assignments trigger none of them.
        binding.switchLessonVoice.isChecked = audioEnabled
        binding.nornelinVoiceSwitch.isChecked = nornelinEnabled
        binding.metronomeSwitch.isChecked = metronomeEnabled
        binding.flViewHistory.setOnClickListener(this)

        if(postFreePractice) {
            binding.flViewHistory.visibility = View.INVISIBLE
        }

        // With a map available the spinner is filled now: labels follow the map's iteration order,
        // while the preselected position comes from shrutiIds, e.g. if oldShrutiId is the third
        // id, position 2 is selected. If no id matches, the spinner keeps its default position and
        // selectedShrutiIndex keeps its old value.
        if(shrutiMap != null) {
            val values = shrutiMap!!.map { it.value.label }
            var adapter = ArrayAdapter(
                activity!!,
                android.R.layout.simple_spinner_item,
                values
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            this.binding.spinnerShruti.adapter = adapter
            for (i in shrutiIds!!.indices) {
                val id = shrutiIds!![i]
                if (id == selectedShrutiId) {
                    val shruti = shrutiMap!![id]
                    selectedShrutiIndex = i
                    binding.spinnerShruti.setSelection(selectedShrutiIndex)
                    break
                }
            }
            // The selection listener is attached only after the initial setSelection.
            binding.spinnerShruti.onItemSelectedListener = this
        }
        else {
            // The shruti list is filled once the repository has loaded the shruti map
            repository.loadShrutiMap(ShrutiMapCallbackAdapter(this, 0))
        }
        // Example: loopCount 3 shows "3" and sets progress 2.
        binding.tvLoopsCount.text = "$loopCount"
        binding.pbLoops.setProgress(loopCount - 1)
        // When guided mode is off for the lesson, the loop controls are removed (GONE frees their
        // space) and the guidance switch is locked at the state passed in.
        if (guidedModeDisabled) {
            binding.loopingLayout.visibility = View.GONE
            binding.loopingText.visibility = View.GONE
            setInactiveStyle()
            binding.switchGuidance.isEnabled = false
            if (guidanceEnabled) {
                binding.switchGuidance.isChecked = true
            } else {
                binding.switchGuidance.isChecked = false
            }
        } else //Guided mode is enabled for the lesson
        {
            // With guided mode available, guidance on greys the loop controls, because Apply
            // ignores the loop count in auto mode; guidance off makes them active.
            binding.switchGuidance.isEnabled = true
            if (guidanceEnabled) {
                setInactiveStyle()
                binding.switchGuidance.isChecked = true
            } else {
                setActiveStyle()
                binding.switchGuidance.isChecked = false
            }
        }
        // The voice switch can be changed only while headphones are connected.
        val advancedMode = com.sydalin.garrotec.legacy.utils.Utils.isHeadphonesConnected(v.context)
        binding.swicthVoice.setEnabled(advancedMode)
        binding.swicthVoice.isChecked = advanced
        // After free practice the voice switch is disabled and greyed whatever the headphone
        // state.
        if (postFreePractice) {
            binding.swicthVoice.setEnabled(false)
            binding.swicthVoice.setTextColor(ContextCompat.getColor(activity!!, R.color.color_gray_btn_inactive_text))
        }
        // Each switch gets its own PracticeToggleListener, built with this dialog and a distinct
        // integer.
        binding.swicthVoice.setOnCheckedChangeListener(PracticeToggleListener(this, 0))
        binding.switchGuidance.setOnCheckedChangeListener(PracticeToggleListener(this, 1))
        binding.switchLessonVoice.setOnCheckedChangeListener(PracticeToggleListener(this, 2))
        binding.nornelinVoiceSwitch.setOnCheckedChangeListener(PracticeToggleListener(this, 3))
        binding.metronomeSwitch.setOnCheckedChangeListener(PracticeToggleListener(this, 4))
        // fromUser is ignored, so programmatic progress changes also update loopCount; progress 0
        // maps to 1 loop.
        binding.pbLoops.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                loopCount = progress + 1
                binding.tvLoopsCount.text = "$loopCount"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        return binding.getRoot()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps its fields across configuration changes without onCreate
        // reading the arguments again.
        retainInstance = true
        val args = arguments
        // When arguments exist, every field below is overwritten; a missing key yields null, 0 or
        // false, which also replaces the true defaults of the three audio flags.
        if (args != null) {
            shrutiIds = args.getStringArrayList("shrutis")
            loopCount = args.getInt("oldloops")
            selectedShrutiId = args.getString("oldShrutiId")
            guidanceEnabled = args.getBoolean("isGuidanceEnabled")
            guidedModeDisabled = args.getBoolean("disableGuidedMode")
            advanced = args.getBoolean("isAdvanced")
            postFreePractice = args.getBoolean("isPostFreePractice")
            hasNornelin = args.getBoolean("hasTanoura")
            hasMetronome = args.getBoolean("hasMetronome")
            nornelinEnabled = args.getBoolean("stateNornelin")
            metronomeEnabled = args.getBoolean("stateMetro")
            audioEnabled = args.getBoolean("stateAudio")
        }
    }

    override fun onClick(v: View) {
        // Set before branching, so a later onCancel stays silent for every button, including the
        // history row.
        actionTaken = true
        if (v.id == binding.tvCancel.id) {
            //dismiss dialog without applying the settings
            PracticeFragment.timerRunning = true
            listener?.onDismiss()
            resizeBottomSheet()
        }
        else if (v.id == binding.tvApply.id) {
            PracticeFragment.timerRunning = true
            //apply settings (i.e. dismiss dialog)
            if (listener != null) {
                // The dialog's values are snapshotted so the comparisons below run against the
                // activity's current state.
                val autoMode = guidanceEnabled
                val loops = loopCount

                val activity = listener!!.activity

                activity.teacherVoice = audioEnabled
                activity.metronome = metronomeEnabled
                activity.nornelin = nornelinEnabled
                activity.updateAudioMix()

                // settingsChanged is raised when guidance is toggled, or when staying in manual
                // mode with a different count; e.g. manual 3 to manual 5 sets it, while auto to
                // auto with another count does not.
                if (autoMode != activity.autoMode) {
                    activity.settingsChanged = true
                } else if (!autoMode && loops != activity.selectedLoopCount) {
                    activity.settingsChanged = true
                }
                // selectedLoopCount always stores the user's count, whereas loopCount receives it
                // only in manual mode; in auto mode resetGuidance is called instead.
                activity.autoMode = autoMode
                activity.selectedLoopCount = loops
                if (!autoMode) {
                    activity.loopCount = loops
                } else {
                    activity.resetGuidance()
                }

                //Final check to set loops count to 1 for song, singafter and singalong lessons.
                if (activity.lessonTypeName != null && RegexUtils.matches(activity.lessonTypeName!!, "song_meter|singafter_meter")) {
                    activity.loopCount = 1
                }
                else if (activity.lessonTypeName != null && RegexUtils.matches(activity.lessonTypeName!!, "song|singafter")) {
                    activity.loopCount = 1
                }
                else if (activity.lessonTypeName != null && RegexUtils.matches(activity.lessonTypeName!!, "singalong_song_meter")) {
                    activity.loopCount = 1
                } else if (activity.lessonTypeName != null && RegexUtils.matches(activity.lessonTypeName!!, "singafter_meter_minus")) {
                    activity.loopCount = 1
                } else if ((activity.lessonTypeName != null && RegexUtils.matches(activity.lessonTypeName!!, "singalong_song")) || Lesson.isYoutubeSingalong(activity.lessonTypeName)) {
                    activity.loopCount = 1
                }

                selectedShrutiId.let {
                    // A new shruti needs a reload, so the play controls are disabled behind the
                    // loading view until it finishes.
                    if (activity.session.shrutiId != it) {
                        activity.session.shrutiId = it
                        activity.shrutiChanged = true
                        activity.reloadShruti()
                        activity.practiceFragment?.setControlsEnabled(false)
                        activity.practiceFragment?.setLoading(true)
                    }
                }

                activity.showMyVoice = advanced

                // With practice started and a new shruti, neither reset nor restart is called
                // here; in every other case unchanged settings reset practice and changed settings
                // restart it.
                if (activity.isPracticeStarted()) {
                    if (activity.shrutiChanged == false) {
                        if(activity.settingsChanged == false){
                            activity.resetPractice()
                        }else{
                            activity.restartPractice()
                        }
                    }
                } else {
                    if(activity.settingsChanged == false){
                        activity.resetPractice()
                    }else{
                        activity.restartPractice()
                    }
                }
                // fragment must be non-null at this point; the recorded pitch track follows the
                // voice switch.
                activity.fragment!!.setRecPitchTrackVisible(activity.showMyVoice)
                if (activity.shrutiChanged) {
                    activity.refreshUi()
                }
                // Both flags are cleared so that the next Apply starts its comparisons from false.
                activity.shrutiChanged = false
                activity.settingsChanged  = false


                // Each preference is written with its own editor and apply, using the activity's
                // values after the updates above.
                GarrotecApplication.sharedPreferences!!.edit().putBoolean("practice_auto_mode", activity.autoMode).apply()
                GarrotecApplication.sharedPreferences!!.edit().putBoolean("practice_show_my_voice", activity.showMyVoice).apply()
                GarrotecApplication.sharedPreferences!!.edit().putBoolean("practice_teacher_voice", activity.teacherVoice)
                    .apply()
                GarrotecApplication.sharedPreferences!!.edit().putBoolean("practice_metronome", activity.metronome)
                    .apply()
                GarrotecApplication.sharedPreferences!!.edit().putBoolean("practice_nornelin", activity.nornelin)
                    .apply()
                GarrotecApplication.sharedPreferences!!.edit().putInt("practice_number_of_loops", activity.selectedLoopCount).apply()

                // The logged shruti id is the session's, which already reflects any change made
                // above.
                activity.analytics().log("settings", null, activity.session.shrutiId, null, null, null)
            }
            resizeBottomSheet()
        }
        else if (v.id == binding.flViewHistory.id) {
            if (listener != null && listener!!.activity.isHistoryEnabled) {
                listener!!.activity.evalMode = "view_practice_history"
            }
            resizeBottomSheet()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The default dialog is cast to BottomSheetDialog, which fails if another type is
        // returned; the show listener receives this fragment.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
    }

    /**
     * Looks up the id at the selected position, then the same id with '#' replaced by 's' (e.g.
     * "C#" becomes "Cs"); if neither key is in the map, selectedShrutiId keeps its value.
     * shrutiMap and shrutiIds must both be set before any selection arrives.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        if (i >= 0) {
            val previousShrutiId = selectedShrutiId
            selectedShrutiIndex = i
            if (shrutiMap!!.containsKey(shrutiIds!![selectedShrutiIndex])) {
                selectedShrutiId = shrutiMap!![shrutiIds!![selectedShrutiIndex]]!!.id
            } else if (shrutiMap!!.containsKey(shrutiIds!![i].replace("#", "s"))) {
                selectedShrutiId =
                    shrutiMap!![shrutiIds!![i].replace("#", "s")]!!.id
            }
            val date = GarrotecApplication.dateText
            val shruti = selectedShrutiId
            // The event carries the previous and new id and is sent even when both are equal.
            val params = Bundle()
            params.putString("lesson_shruti_id", previousShrutiId)
            params.putString("new_lesson_shruti_id", shruti)
            AnalyticsUtils.sendAnalytics(params, "lesson_shruti_altered")
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    /**
     * Stretches the sheet container to full height, then posts a ResizeSheetRunnable so it runs
     * later on the UI thread rather than inside onStart.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val bottomSheet: View =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // requireView throws if onCreateView produced no view.
        val view: View = this.requireView()
        view.post(ResizeSheetRunnable(view, 2))
    }

    /**
     * Does the same resize as onStart but with another runnable argument; each button branch in
     * onClick ends by calling it.
     */
    fun resizeBottomSheet() {
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val bottomSheet: View =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val view: View = this.requireView()
        view.post(ResizeSheetRunnable(view, 1))
    }

    /**
     * Gives full-emphasis text and an enabled seek bar; setInactiveStyle is the greyed and
     * disabled counterpart, so the two are switched only together.
     */
    fun setActiveStyle() {
        binding.tvLoopsCount.setTextColor(ContextCompat.getColor(activity!!, R.color.high_emphasis))
        binding.tvLoops.setTextColor(ContextCompat.getColor(activity!!, R.color.high_emphasis))
        binding.pbLoops.setEnabled(true)
    }

    /**
     * Disabling the seek bar also blocks the listener above from receiving user changes to
     * loopCount.
     */
    fun setInactiveStyle() {
        binding.tvLoopsCount.setTextColor(ContextCompat.getColor(activity!!, R.color.color_gray_btn_inactive_text))
        binding.tvLoops.setTextColor(ContextCompat.getColor(activity!!, R.color.color_gray_btn_inactive_text))
        binding.pbLoops.setEnabled(false)
    }
}
