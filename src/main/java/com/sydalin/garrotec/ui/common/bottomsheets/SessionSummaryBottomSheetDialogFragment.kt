/*
 * Shows the summary of a finished practice session as a bottom sheet: total time, vocal range,
 * breath capacity, an animated claps counter and, when the free tier is used up, an upgrade card.
 * Callers use the companion's show, which packs the values into the fragment's arguments, shows
 * the sheet and then attaches the listener. onViewCreated reads those arguments back and binds
 * them into the views, storing the total time that onDismiss later hands to the listener. A
 * Compose card inside the sheet opens a help and support sheet as a child of this one.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.FragmentSessionSummaryBottomsheetDialogBinding
import com.sydalin.garrotec.domain.model.practice.VoiceMetrics
import com.sydalin.garrotec.shared.firebase.analytics.PurchaseAnalytics
import com.sydalin.garrotec.shared.payment.ui.HelpAndSupportCard
import com.sydalin.garrotec.shared.payment.ui.HelpAndSupportViewCallback
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import timber.log.Timber

class    SessionSummaryBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, so anything that touches it earlier, including the public
     * showUpgradeButton, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSessionSummaryBottomsheetDialogBinding
    /**
     * Null until the companion's show sets it, which happens just after the sheet is shown.
     */
    private var listener: SessionSummaryBottomSheetListener? = null
    /**
     * Filled by bindSessionMetrics and read only by onDismiss.
     */
    private var practiceTotalTime: Int = 0
    /**
     * Uses childFragmentManager so the help sheet is owned by, and goes away with, this sheet.
     */
    val helpCallback = object : HelpAndSupportViewCallback {
        override fun onClick() {
            HelpAndSupportBottomSheetDialogFragment.show(childFragmentManager, "practice summary")
        }
    }

    interface SessionSummaryBottomSheetListener {
        fun onSummaryDismissed(practiceTotalTime: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in the view callbacks.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment itself adds the returned root to its
        // container.
        binding = FragmentSessionSummaryBottomsheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports the time stored by bindSessionMetrics, which is 0 if the view was never bound.
        // The view's teardown on a rotation, once the state is saved, calls this too while the
        // sheet stays shown: nothing is reported then. A sheet recreated from its arguments (after
        // a rotation or a restored process) has lost the listener set by show, so the host that
        // shows it hears instead: the parent fragment, else the activity, when it is a listener.
        // Otherwise nothing is reported.
        if (!isStateSaved) (listener ?: parentFragment as? SessionSummaryBottomSheetListener ?: activity as? SessionSummaryBottomSheetListener)
            ?.onSummaryDismissed(practiceTotalTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each value falls back to a default when arguments is null, so the sheet still binds
        // without them.
        val voiceMetricResult =
            arguments?.getParcelable<VoiceMetrics>("voice_metric_result") ?: VoiceMetrics()
        // getInt already gives 0 for a missing key, so the later 0 fallback only applies when
        // arguments is null.
        val totalPracticeTime = arguments?.getInt("practice_total_time")
        val freeTierExhausted = arguments?.getBoolean("free_tier_exhausted") ?: false
        val clapsEarned = arguments?.getInt("claps_earned") ?: 0

        // Binding runs before the listeners are set, and it also decides whether the upgrade card
        // is shown.
        bindSessionMetrics(voiceMetricResult, totalPracticeTime ?: 0, freeTierExhausted, clapsEarned)
        setupCloseButton()
        setupComposeView()
    }

    private fun setupCloseButton() {
        binding.ivClose.setOnClickListener { dismissSheet(it) }
    }

    private fun setupComposeView() {
        val composeView = binding.helpAndSupportComposeView
        // Disposes the composition when the view's lifecycle is destroyed, since the fragment can
        // outlive its view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // The card is wrapped in the app theme so it takes the theme's colours and type inside
        // this XML layout.
        composeView.setContent {
            GarrotecTheme {
            HelpAndSupportCard(callback = helpCallback, title = "practice summary")
        } }
    }

    private fun bindSessionMetrics(
        metrics: VoiceMetrics,
        totalSeconds: Int,
        hasReachedFreeTrailLimit: Boolean,
        clapsEarned: Int
    ) {
        // Kept in a field because onDismiss reports it after the views may be gone.
        this.practiceTotalTime = totalSeconds
        val ctx = binding.voiceMetrics.root.context

        // Claps earned animation
        if (clapsEarned > 0) {
            binding.ivClapsEarned.visibility = View.VISIBLE
            binding.tvClapsEarned.visibility = View.VISIBLE

            // Counts from 0 up to clapsEarned over 1500 ms and writes each frame's value to the
            // text, e.g. 12 claps climb 0, 1, … 12.
            val animator = ValueAnimator.ofInt(0, clapsEarned).apply {
                addUpdateListener { updateCounterText(it) }
                duration = 1500
            }
            animator.start()
        }

        if (hasReachedFreeTrailLimit) {
            showUpgradeButton()
        }

        // Practice Time
        binding.voiceMetrics.layoutTotalTime.ivVmIcon.setBackgroundResource(R.drawable.ic_clock_practice_time)
        binding.voiceMetrics.layoutTotalTime.tvVmTitle.text = ctx.getText(R.string.total_time)

        // Under a minute, raw seconds are shown, e.g. 45 gives "45 secs"; a negative value also
        // takes this branch. Otherwise the value is rounded: 89 gives "1 min" and 90 gives "2
        // mins".
        if (totalSeconds < 60) {
            binding.voiceMetrics.layoutTotalTime.tvVmValue.text = totalSeconds.toString()
            binding.voiceMetrics.layoutTotalTime.tvVmUnit.text = "secs"
        } else {
            val minutes = roundToMinutes(totalSeconds)
            binding.voiceMetrics.layoutTotalTime.tvVmValue.text = minutes.toString()
            if (minutes > 1) {
                binding.voiceMetrics.layoutTotalTime.tvVmUnit.text = "mins"
            } else {
                binding.voiceMetrics.layoutTotalTime.tvVmUnit.text = "min"
            }
        }

        binding.voiceMetrics.layoutTotalTime.tvVmTitle.setTextColor(
            ContextCompat.getColor(ctx, R.color.white_ddffffff)
        )

        // Vocal Range
        binding.voiceMetrics.layoutDalteZa.ivVmIcon.setBackgroundResource(R.drawable.ic_vm_vocal_range)
        binding.voiceMetrics.layoutDalteZa.tvVmTitle.text = ctx.getText(R.string.vocal_range)
        binding.voiceMetrics.layoutDalteZa.tvVmTitle.setTextColor(ContextCompat.getColor(ctx, R.color.white_ddffffff))

        // "-" marks a missing metric: the dash is shown as the value and the unit is hidden.
        if (metrics.dalteZa != "-") {
            binding.voiceMetrics.layoutDalteZa.tvVmValue.text = metrics.dalteZa
            binding.voiceMetrics.layoutDalteZa.tvVmUnit.text = ctx.getText(R.string.octaves)
            binding.voiceMetrics.layoutDalteZa.tvVmUnit.visibility = View.VISIBLE
        } else {
            binding.voiceMetrics.layoutDalteZa.tvVmValue.text = metrics.dalteZa
            binding.voiceMetrics.layoutDalteZa.tvVmUnit.visibility = View.GONE
        }

        // Breath Capacity
        binding.voiceMetrics.layoutBreathCapacity.ivVmIcon.setBackgroundResource(R.drawable.ic_vm_breath_control)
        binding.voiceMetrics.layoutBreathCapacity.tvVmTitle.text = ctx.getText(R.string.breath_capacity)
        binding.voiceMetrics.layoutBreathCapacity.tvVmTitle.setTextColor(ContextCompat.getColor(ctx, R.color.white_ddffffff))

        // Same dash rule as the vocal range, with seconds as the unit.
        if (metrics.breathCapacity != "-") {
            binding.voiceMetrics.layoutBreathCapacity.tvVmValue.text = metrics.breathCapacity
            binding.voiceMetrics.layoutBreathCapacity.tvVmUnit.text = ctx.getText(R.string.secs)
            binding.voiceMetrics.layoutBreathCapacity.tvVmUnit.visibility = View.VISIBLE
        } else {
            binding.voiceMetrics.layoutBreathCapacity.tvVmValue.text = metrics.breathCapacity
            binding.voiceMetrics.layoutBreathCapacity.tvVmUnit.visibility = View.GONE
        }

    }

    /**
     * Rounds half up to whole minutes: 150 is 2 minutes with 30 left over, so it gives 3, while
     * 149 gives 2.
     */
    fun roundToMinutes(seconds: Int): Int {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return if (remainingSeconds >= 30) minutes + 1 else minutes
    }

    fun setListener(sessionSummaryBottomSheetListener: SessionSummaryBottomSheetListener) {
        listener = sessionSummaryBottomSheetListener
    }

    /**
     * Reveals the free tier card and wires its button to open the premium screen.
     */
    fun showUpgradeButton() {
        binding.layoutFreeTierExhausted.main.visibility = View.VISIBLE
        binding.layoutFreeTierExhausted.btnGetPremium.setOnClickListener { openPremiumScreen(it) }
    }

    private fun updateCounterText(animation: ValueAnimator) {
        // animatedValue is the boxed Int from ofInt, so toString prints the plain count.
        binding.tvClapsEarned?.text = animation.animatedValue.toString()
    }


    /**
     * The same source label is passed to the premium screen and to the analytics event, so the two
     * can be matched.
     */
    private fun openPremiumScreen(view: View){
        GarrotecPremiumActivity.start(binding.root.context, "record summary screen")
        Utils.ActivityNavigator.applyActivityTransition(activity)
        PurchaseAnalytics.logPremiumScreenShown("record summary screen")
    }

    /**
     * Ignores the clicked view and closes the sheet, which leads to onDismiss.
     */
    private fun dismissSheet(view: View) = dismiss()

    companion object {

        // Builds the sheet from arguments so that its values survive recreation, unlike the
        // listener.
        fun show(
            parentFragmentManager: FragmentManager,
            voiceMetrics: VoiceMetrics,
            practiceTotalTime: Int,
            freeTierExhausted: Boolean,
            sessionSummaryBottomSheetListener: SessionSummaryBottomSheetListener,
            clapsEarned : Int
        ) {
            val sessionSummaryBottomSheetDialogFragment =
                SessionSummaryBottomSheetDialogFragment()
            val bundle = Bundle().apply {
                putParcelable("voice_metric_result", voiceMetrics)
                putInt("practice_total_time", practiceTotalTime)
                putBoolean("free_tier_exhausted", freeTierExhausted)
                putInt("claps_earned", clapsEarned)
            }
            // Keys must match the ones onViewCreated reads.
            sessionSummaryBottomSheetDialogFragment.arguments = bundle
            try {
                // A fresh fragment has no tag yet, so it is added without one. show only commits a
                // transaction, so the view does not exist yet when the next line runs.
                sessionSummaryBottomSheetDialogFragment.show(
                    parentFragmentManager,
                    sessionSummaryBottomSheetDialogFragment.tag
                )
                // Set after show, yet still before any dismissal can happen, because the
                // transaction runs later on the main thread. If show throws, this line is skipped.
                sessionSummaryBottomSheetDialogFragment.setListener(sessionSummaryBottomSheetListener)
            } catch (e: Exception) {
                // Only the exception's message is logged, not its stack trace, and the sheet is
                // simply not shown.
                Timber.e(e.message.toString())
            }

        }

    }

}
