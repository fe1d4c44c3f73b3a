/*
 * Shows a live pitch plot for the SmartNornelinHomeActivity host, which must be set in
 * pracFragmentCallback before the view is created. onViewCreated copies the host's cents range,
 * pitch instances and scale info into the pitch view and the grid view, and registers broadcast
 * receivers on the host. onCreateView inflates the binding, fetches claps and waits for the pitch
 * view's first layout pass. That pass sets the pitch limits, scrolls the plot and hands off to the
 * host, which gets its circular pitch buffers, visualizer thread and practice fragment. Both view
 * models come from the activity's ViewModelStore, so their state outlives this fragment's view,
 * and GalveLor action events open bottom sheets while the view lives.
 */
package com.sydalin.garrotec.ui.features.record

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.sydalin.garrotec.databinding.FragmentSmartNornelinBinding
import app.nornelin.SmartNornelinClickListener
import com.sydalin.garrotec.legacy.fragments.AbstractPractiseFragment
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.global.Constants
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorViewAction
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorBottomSheet
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorLast7DaysBottomSheet
import com.sydalin.garrotec.ui.features.obnora.legacyviews.ClapsCounterLegacyViews
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.payment.PremiumCountDownRibbonView
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Setup and teardown go through pracFragmentCallback; when it is null the plot is not configured
 * and the host is never told the media is ready.
 */
class SmartNornelinFragment : AbstractPractiseFragment() {
    var currentIndex: Int = 0
    /**
     * updateClapCount shows this value; nothing in this class changes it, so it must be set before
     * that call.
     */
    var clapCount = 0
    /**
     * Assigned in onCreateView and never cleared here, so nearly every access uses safe calls and
     * quietly does nothing while it is null.
     */
    var binding: FragmentSmartNornelinBinding? = null
    /**
     * Resolved on the first read of value, which needs an attached activity; onCreateView makes
     * that first read.
     */
    val obnoRaViewModelLazy = ViewModelLazy(
        ObnoRaViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )
    private val galveLorViewModelLazy = ViewModelLazy(
        GalveLorViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    /**
     * Host activity; when null, onViewCreated skips all plot setup, the layout callback skips the
     * host handoff and onNornelinButtonClicked does nothing.
     */
    var pracFragmentCallback: SmartNornelinHomeActivity? = null
    /**
     * Both limits are in cents, set once by the first layout callback while resumed, and stay 0
     * until then.
     */
    var upperPitchLimit = 0f
    var lowerPitchLimit = 0f
    var pitchRangeScale = 0f
    var sampleCount = 0

    /**
     * The session's note counts and accuracy, zeroed when a session starts or resets.
     */
    var totalNotes = 0
    var correctNotes = 0
    var accuracy = 0.0f

    /**
     * The pitch ball shows while a session records and hides when it stops.
     */
    fun startAnimation() {
        binding?.pitchView?.setmShowPitchBall(true)
    }

    fun stopAnimation() {
        binding?.pitchView?.setmShowPitchBall(false)
    }

    /**
     * Shows the screen title (vocal monitor or smart nornelin) in the toolbar.
     */
    fun updateTitle(title: String) {
        binding?.toolbar?.title = title
    }


    /**
     * This shows the counter and publishes the counter binding through
     * ClapsCounterLegacyViews.binding. That reference outlives this fragment's binding until it is
     * reassigned.
     */
    fun updateClapCount() {
        binding?.clapsCounterLayout?.rootLayout?.visibility = View.VISIBLE
        binding?.let { bindingVal ->
            val countsBinding = bindingVal.clapsCounterLayout
            // Requires an attached activity.
            activity as Context
            ClapsCounterLegacyViews.binding = countsBinding
            countsBinding.clapsCountText.text = clapCount.toString()
        }
    }

    /**
     * The nornelin button works as the host's mute toggle.
     */
    fun onNornelinButtonClicked() {
        // Builds a new SmartNornelinClickListener with the host and 0 on each click and passes it
        // the host's muteSettings view as the clicked view.
        pracFragmentCallback?.let { SmartNornelinClickListener(it, 0).onClick(it.binding.muteSettings) }
    }

    fun showNoHeadphoneToolTip() {
        // The event is logged on every call, even when the tooltip is already visible or binding
        // is null.
        AnalyticsUtils.logEvent(CustomBundle(), "headphone_tooltip_shown")
        binding?.noHeadphoneToolTipLayout?.visibility = View.VISIBLE
    }

    fun hideNoHeadphoneToolTip() {
        binding?.noHeadphoneToolTipLayout?.visibility = View.GONE
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Timber.d("onHiddenChanged hidden: $hidden")
        // The cast throws unless the host is a SmartNornelinHomeActivity. The premium ribbon is
        // refreshed each time the fragment is shown again.
        if (!hidden) {
            (activity as SmartNornelinHomeActivity).getPremiumViewModel.updatePremiumRibbonVisibility()
        }
    }

    override fun onResume() {
        // Claps are fetched again only while HomeActivity reports an active session; onCreateView
        // fetches them unconditionally.
        if (HomeActivity.isActiveSession){
            obnoRaViewModelLazy.value.getUserClaps()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pracFragmentCallbackInstance = pracFragmentCallback
        if (pracFragmentCallbackInstance != null) {
            // The pitch view spans the activity's cents range, from minCents at the bottom to
            // maxCents at the top.
            val viewWidth = pracFragmentCallbackInstance.minCents
            val viewHeight = pracFragmentCallbackInstance.maxCents
            val pitchInstances = pracFragmentCallbackInstance.pitchInstances
            val targetTraditionId = pracFragmentCallbackInstance.targetTraditionId
            val scaleInfo = pracFragmentCallbackInstance.scaleInfo
            // All setup below writes through the host's smartNornelinFragment reference rather
            // than this, so it reaches these views only when the host points at this instance.
            pracFragmentCallbackInstance.smartNornelinFragment.also { abstractPractiseFragment ->
                abstractPractiseFragment.binding?.pitchView?.setmTimePerInch(1500)
                abstractPractiseFragment.binding?.pitchView?.setmBarPositionRatio(0.2f)
                abstractPractiseFragment.binding?.pitchView?.setViewHeightParams(
                    viewWidth.toInt(),
                    viewHeight.toInt(), 0.31f
                )
                abstractPractiseFragment.binding?.pitchView?.setmShowPitchBall(false)
                abstractPractiseFragment.binding?.pitchGridView?.setmShowBar(false)

                if (pitchInstances != null) {
                    // Must run before fillPaints is handed to the grid just below; with no pitch
                    // instances the grid gets whatever fillPaints already holds.
                    abstractPractiseFragment.createPitchPaints(pitchInstances, false)
                }
                abstractPractiseFragment.binding?.pitchGridView?.setmPainterGridSparseArray(
                    abstractPractiseFragment.fillPaints
                )
                // Scale labels are used only when the scale is valid and the target tradition is
                // not in Constants.categories. Each label is keyed by its cents rounded to an Int,
                // so 701.96 becomes 702. SparseArray keeps the later symbol when two cents round
                // to the same key.
                if (scaleInfo != null && scaleInfo.isValid() && Constants.categories.contains(
                        targetTraditionId
                    ).not()
                ) {
                    val labels = SparseArray<String>()
                    for (i in 0 until scaleInfo.size) {
                        labels.append(Math.round(scaleInfo.cents[i]), scaleInfo.symbols[i])
                    }
                    abstractPractiseFragment.binding?.pitchGridView?.setmTraditionLabels(labels)
                } else {
                    abstractPractiseFragment.binding?.pitchGridView?.setmTraditionLabels(
                        com.sydalin.garrotec.legacy.utils.Constants.c_scale_labels
                    )
                }
                // If pitchInstances contains any data, plot the horizontal lines.
                if (pitchInstances != null) {
                    // Unlike the safe calls around it, this asserts that the host fragment's
                    // binding exists and throws if it does not.
                    abstractPractiseFragment.binding!!.pitchGridView.let { pgv ->
                        // Collect each distinct pitch once.
                        val mGridCents = ArrayList<Float>()
                        val mGridCentsOnRows = ArrayList<Float>()
                        for (i in pitchInstances.indices) {
                            // Duplicates are found by cents, but the stored row position is
                            // mCentsValForPlot, and the two lists stay index-aligned. For
                            // instances with cents 0, 200, 0 the grid gets two rows, placed at the
                            // first two plot values. Each contains check scans the list, so the
                            // cost grows with the square of the instance count.
                            if (!mGridCentsOnRows.contains(pitchInstances[i].cents)) {
                                mGridCents.add(pitchInstances[i].mCentsValForPlot)
                                mGridCentsOnRows.add(pitchInstances[i].cents)
                            }
                        }
                        pgv.setmGridCentPositions(mGridCents, mGridCentsOnRows)
                        // Force a redraw.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            // Running on the main (UI) thread
                            pgv.invalidate()
                        } else {
                            // Running on a different thread
                            pgv.postInvalidate()
                        }
                    }
                }
                abstractPractiseFragment.binding?.pitchGridView?.setmShowNotes(true)
                // Uses the same cents bounds and 0.31 factor as the pitch view, so the grid rows
                // line up with the plotted pitches.
                abstractPractiseFragment.binding?.pitchGridView?.setViewHeightParams(
                    viewWidth.toInt(), viewHeight.toInt(), 0.31f
                )
                // Both branches register a headset receiver and store it in the host's
                // broadcastReceiver. Only the enabled branch also registers a screen-state
                // receiver and stores it in practiceFragmentReceiver. The overrides here only log,
                // and each new view registers fresh receivers and replaces the stored ones.
                if (pracFragmentCallbackInstance.isNornelinEnabled) {
                    val headsetPlugReceiver = object : HeadSetPlugReceiver(pracFragmentCallbackInstance) {
                        override fun isHeadsetPlugged(plugged: Boolean) {
                            Timber.d("##!!@@!! isHeadsetPlugged LessonActivity")
                        }
                    }
                    pracFragmentCallbackInstance.broadcastReceiver = headsetPlugReceiver
                    Utils.registerHeadsetReceiver(pracFragmentCallbackInstance, headsetPlugReceiver)
                    val screenStateReceiver = object : ScreenReceiver(pracFragmentCallbackInstance) {
                        override fun screenStopped() {
                            Timber.d("##!!@@!! screenStopped LessonActivity")
                        }
                    }
                    pracFragmentCallbackInstance.practiceFragmentReceiver = screenStateReceiver
                    Utils.registerScreenReceiver(pracFragmentCallbackInstance, screenStateReceiver)
                } else {
                    val headsetPlugReceiver = object : HeadSetPlugReceiver(pracFragmentCallbackInstance) {
                        override fun isHeadsetPlugged(isPlugged: Boolean) {
                            Timber.d("##!!@@!! isHeadsetPlugged SmartNornelin")
                        }
                    }
                    pracFragmentCallbackInstance.broadcastReceiver = headsetPlugReceiver
                    Utils.registerHeadsetReceiver(pracFragmentCallbackInstance, headsetPlugReceiver)
                }
            }
        }
        // Runs even when there is no host, moving the content below the status bar.
        binding?.root?.setPadding(0, Utils.statusBarHeight, 0, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to container; the fragment manager adds the returned root itself.
        binding = FragmentSmartNornelinBinding.inflate(inflater, container, false)

        // The first claps fetch, which also creates or looks up the activity-scoped view model.
        obnoRaViewModelLazy.value.getUserClaps()
        binding?.ivCloseNoHeadPhoneToolTip?.setOnClickListener {
            hideNoHeadphoneToolTip()
        }

        // The listener removes itself on its first call. The limits, scroll and host handoff
        // therefore run at most once per view, and never for that view if the fragment is not
        // resumed at that moment.
        binding?.pitchView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@SmartNornelinFragment.binding?.pitchView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                    this
                )
                if (this@SmartNornelinFragment.isResumed) {
                    // Heights are turned into cents with the pitch view's mCentsRange /
                    // mPixelHeight ratio. For a scroll height of 600 px, expLimit is 400 px above
                    // and lowExpLimit is 75 px below, each scaled by that ratio into the upper and
                    // lower pitch limits.
                    val expLimit = this@SmartNornelinFragment.binding?.svPitchScroll?.height?.times((2.0f / 3.0f))?: 0f
                    val lowExpLimit = this@SmartNornelinFragment.binding?.svPitchScroll?.height?.times(((-1.0f / 8.0f)))?: 0f
                    val pitchBinding = this@SmartNornelinFragment.binding
                    // With a null binding both limits fall back to 1. Otherwise, with 1200 cents
                    // over 600 px (a ratio of 2) and a 600 px scroll view, the upper limit is 800
                    // and the lower limit is -150.
                    upperPitchLimit = if (pitchBinding != null) {
                        pitchBinding.pitchView.mCentsRange / pitchBinding.pitchView.mPixelHeight * expLimit
                    } else {
                        1.0f
                    }
                    lowerPitchLimit = if (pitchBinding != null) {
                        pitchBinding.pitchView.mCentsRange / pitchBinding.pitchView.mPixelHeight * lowExpLimit
                    } else {
                        1.0f
                    }
                    if (pitchBinding != null) {
                        val pitchViewVal = pitchBinding.pitchView
                        val scrollViewVal = pitchBinding.svPitchScroll
                        // Converts the maximum cent into a pixel offset, then scrolls so that
                        // offset sits five sixths of the way down the window. With a max of 2400
                        // cents, 600 px per 1200 cents and a 600 px window, the offset is 1200 and
                        // the scroll target is 700.
                        val scrollToPos =
                            pitchViewVal.getmMaxCent() * pitchViewVal.mPixelHeight / pitchViewVal.mCentsRange
                        scrollViewVal.smoothScrollTo(0, Math.round(scrollToPos - scrollViewVal.height * 0.8333333f).toInt())
                    }
                    val pract = pracFragmentCallback
                    pract?.let { callback ->
                        binding?.let { bindingVal ->
                            val months = bindingVal.pitchView.getmTimeToLeftOfBar()
                            val abstractPractice = callback
                            if (abstractPractice.voicePitchInstance == null) {
                                abstractPractice.voicePitchInstance =
                                    PitchInstanceCircular(Math.round(months / 10f))
                            }
                            if (abstractPractice.displayPitchInstance == null) {
                                abstractPractice.displayPitchInstance =
                                    PitchInstanceCircular(Math.round(months / 10f))
                            }
                            // displayPitchInstance was assigned just above if it was null, so the
                            // non-null assertion holds here.
                            abstractPractice.smartNornelinFragment.binding?.pitchView?.setPitchInstanceCircular(
                                abstractPractice.displayPitchInstance!!
                            )
                            // isMediaReady is set before the plot timer starts and before the
                            // practice fragment is added.
                            abstractPractice.isMediaReady = true
                            // These host calls run in order on the main thread inside the layout
                            // callback, and the loader is hidden only after the practice fragment
                            // is added.
                            abstractPractice.startVisualizerThread()
                            abstractPractice.addPractiseFrag()
                            abstractPractice.binding.initHomeScreenLoader.visibility = View.GONE
                            abstractPractice.updateSettingsVisibility()

                        }
                    }
                }
            }
        })

        // Consumes touches so the pitch scroll view cannot be scrolled by the user.
        binding?.svPitchScroll?.setOnTouchListener { _, _ -> true }
        setHasOptionsMenu(false)

        // Both collectors run in viewLifecycleOwner's scope, so they stop when this view is
        // destroyed and start again from each new onCreateView.
        observeClapsViewAction()
        observeGalveLorViewAction()

        return binding?.root
    }

    private fun observeClapsViewAction() {
        Timber.d("observeClapsViewAction")
        viewLifecycleOwner.lifecycleScope.launch {
            obnoRaViewModelLazy.value.obnoRaRefreshEvents.collect {
            }
        }
    }

    private fun observeGalveLorViewAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            galveLorViewModelLazy.value.actionEvents.collect { action ->
                when (action) {
                    is GalveLorViewAction.OpenGalveLorBottomSheet -> {
                        // A new sheet built on the shared view model is shown for each event,
                        // under childFragmentManager so it belongs to this fragment.
                        val sheet = GalveLorBottomSheet(galveLorViewModelLazy.value)
                        sheet.show(childFragmentManager, sheet.tag)
                    }

                    is GalveLorViewAction.OpenGalveLorLast7DayBottomSheet -> {
                        // This event also logs joy_day_earned with origin "record tab"; any other
                        // action type is ignored.
                        GalveLorLast7DaysBottomSheet.show(childFragmentManager)
                        val bundle = CustomBundle()
                        bundle.putString("origin", "record tab")
                        AnalyticsUtils.logEvent(bundle, "joy_day_earned")
                    }

                    else -> {}
                }
            }
        }
    }

    companion object {
        /**
         * Both functions pass straight through to PremiumCountDownRibbonView's static timer calls
         * and need no fragment instance.
         */
        fun resumeCountDownTimer() {
            PremiumCountDownRibbonView.resumeTimer()
        }

        fun cancelCountDownTimer() {
            PremiumCountDownRibbonView.cancelTimer()
        }

    }

}
