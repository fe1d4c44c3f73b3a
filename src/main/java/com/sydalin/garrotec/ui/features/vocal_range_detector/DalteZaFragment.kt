/*
 * Hosts the vocal range detection screen, which draws live pitch on lowPitchView over a labelled
 * pitchGridView. The host activity must implement OnFreeInteractionClickListener, and
 * activityCallback must be set before onCreateView, because buffer and grid setup read its
 * activity. onCreate resets the GarrotecApplication flags. onCreateView configures the views,
 * plays the intro and tells the listener when its 4-second timer ends. retry replays the intro
 * with a 3-second timer. The timers and DalteZaComputedCallback in this package drive the later
 * steps through binding, listener and viewModel.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.FragmentDalteZaBinding
import com.sydalin.garrotec.legacy.fragments.AbstractPractiseFragment
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.features.settingsscreen.PracticeViewModelFactoryProvider
import dalteza.DalteZaClickListener

class DalteZaFragment : AbstractPractiseFragment() {
    /**
     * Host callbacks. onMascotMessageFinished fires after the intro timer, and setDetectionActive
     * receives true from retry and false from VrdSummaryTimer. onRetryCountdownFinished fires
     * after the retry timer, and onSingHighFinished comes from SingHighVoiceTimer.
     */
    interface OnFreeInteractionClickListener {
        fun onMascotMessageFinished()
        fun setDetectionActive(active: Boolean)
        fun onRetryCountdownFinished()
        fun onSingHighFinished()
    }

    /**
     * Assigned in onCreateView. The timers in this package read it, so they must not finish before
     * the view exists.
     */
    lateinit var binding: FragmentDalteZaBinding
    /**
     * Scoped to the activity, so it is shared with the host. VrdSummaryTimer saves the selected
     * shruti through it.
     */
    val viewModel: PracticeViewModel by activityViewModels(factoryProducer = PracticeViewModelFactoryProvider)
    /**
     * Set in onAttach and cleared in onDetach. Every caller uses ?., so a timer that finishes
     * after detach skips the callback.
     */
    var listener: OnFreeInteractionClickListener? = null
    /**
     * Stays false when there are no arguments. It defaults to true when arguments exist without
     * the key. When true, onPrepareOptionsMenu hides the volume settings item.
     */
    private var isWesternTradition: Boolean = false
    /**
     * When null, both the pitch buffer setup and the grid setup in onCreateView are skipped.
     */
    var activityCallback: DalteZaActivityCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFreeInteractionClickListener) {
            listener = context
        } else {
            // A host without the listener fails at attach time instead of at the first callback.
            throw RuntimeException("${context} must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are process-wide fields, so each new detection starts from known values.
        // isQuizEnabled starts true until DalteZaComputedCallback compares the range with its
        // cutoff.
        GarrotecApplication.pitchOffsetLow = 0.0f
        GarrotecApplication.pitchOffsetHigh = 0.0f
        GarrotecApplication.isUserLoggedIn = false
        GarrotecApplication.isPracticeEnabled = false
        GarrotecApplication.isNornelinPlaying = false
        GarrotecApplication.isRecordingActive = false
        GarrotecApplication.isSmartNornelinOn = false
        GarrotecApplication.isQuizEnabled = true

        arguments?.apply {
            isWesternTradition = getBoolean("VoiceCalibrationFragment.CONFIG_IS_WESTERN_TRADITION", true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater:MenuInflater) {
        inflater.inflate(R.menu.menu_vocal_monitor, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentDalteZaBinding.inflate(inflater, container, false)
        // Pitch buffers are sized from the pitch view's measured width, so wait for layout
        binding.lowPitchView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on first layout, so the setup below runs at most once per view. If the
                // fragment is not resumed at that moment, the buffers are not created here.
                binding.lowPitchView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (isResumed) {
                    activityCallback?.let { callback ->
                        val timeToLeftOfBar = binding.lowPitchView.getmTimeToLeftOfBar()
                        with(callback.activity) {
                            // Existing buffers on the activity are kept and only missing ones are
                            // created. Each is constructed with timeToLeftOfBar divided by 10 and
                            // rounded, so 1200 gives 120.
                            if (tonicCircular == null) {
                                tonicCircular =
                                        PitchInstanceCircular(Math.round((timeToLeftOfBar / 10)))
                            }
                            if (pitchCircular == null) {
                                pitchCircular =
                                        PitchInstanceCircular(Math.round((timeToLeftOfBar / 10)))
                            }

                            // Only pitchCircular is handed to lowPitchView. tonicCircular stays on
                            // the activity.
                            binding.lowPitchView.setPitchInstanceCircular(pitchCircular)

                            // Runs after pitchCircular is attached, so the reset applies to the
                            // view with its buffer in place.
                            resetPitchViewAfterError()
                        }
                    }
                }
            }
        })

        activityCallback?.let { callback ->
            val dalteZaActivity = callback.activity
            // Kept hidden until Utils.runTask calls onSuccess, which makes it visible again.
            binding.contentLayout.visibility = View.GONE
            val dalteZaFragment = this
            // minCents and maxCents are truncated to Int and passed as the first two arguments of
            // setViewHeightParams for both views.
            val viewWidth = dalteZaActivity.minCents
            val viewHeight = dalteZaActivity.maxCents
            val pitchInstances = dalteZaActivity.pitchInstances
            val scaleInfo = dalteZaActivity.scaleInfo
            val fragmentBinding = dalteZaFragment.binding

            fragmentBinding.lowPitchView.setmTimePerInch(1500)
            // The pitch grid also gets a bar position ratio of 0.8, so its bar lines up with this
            // view's bar.
            fragmentBinding.lowPitchView.setmBarPositionRatio(0.8f)
            val width = viewWidth.toInt()
            val height = viewHeight.toInt()
            fragmentBinding.lowPitchView.setViewHeightParams(width, height, -1.0f)
            fragmentBinding.pitchGridView.setmShowBar(true)
            // Fills fillPaints, so it must run before fillPaints is handed to the grid.
            dalteZaFragment.createPitchPaints(pitchInstances, false)
            fragmentBinding.pitchGridView.setmPainterGridSparseArray(dalteZaFragment.fillPaints)
            // Grid labels are keyed by each scale entry's cents rounded to an Int, so 701.96 cents
            // is stored under 702. cents and symbols must hold at least size entries. A null or
            // invalid scaleInfo falls back to Constants.defaultTraditionLabels.
            if (scaleInfo != null && scaleInfo.isValid()) {
                // Label the grid with the scale's own note symbols, keyed by cents
                val labels = SparseArray<String>()
                for (i in 0 until scaleInfo.size) {
                    labels.append(Math.round(scaleInfo.cents[i]), scaleInfo.symbols[i])
                }
                fragmentBinding.pitchGridView.setmTraditionLabels(labels)
            } else {
                fragmentBinding.pitchGridView.setmTraditionLabels(Constants.defaultTraditionLabels)
            }
            fragmentBinding.pitchGridView.setmBarPositionRatio(0.8f)
            AbstractPractiseFragment.refreshPitchGrid(pitchInstances, fragmentBinding.pitchGridView)
            fragmentBinding.pitchGridView.setmShowNotes(true)
            fragmentBinding.pitchGridView.setViewHeightParams(width, height, -1.0f)
            fragmentBinding.pitchGridView.setmBarPositionRatio(0.8f)
            AbstractPractiseFragment.refreshPitchGrid(pitchInstances, fragmentBinding.pitchGridView)
            fragmentBinding.pitchGridView.setmShowNotes(true)
            fragmentBinding.pitchGridView.setViewHeightParams(width, height, -1.0f)
            // The content layout becomes visible only if onSuccess is called.
            Utils.runTask(dalteZaActivity, object: Utils.OnTaskFinished {
                override fun onSuccess(c: Class<*>){
                    binding.contentLayout.visibility = View.VISIBLE
                }

            })
        }

        if (activity != null) {
            // Slides the intro description in from the right each time the view is created.
            val slideTopRight = AnimationUtils.loadAnimation(activity, R.anim.appearingfromright)
            binding.vrdStartDescriptionLayout.startAnimation(slideTopRight)

            val text = "With an open mouth, sing \"aah\" in the\nlowest voice you can"
            binding.tvSingLowVoice.text = text
        }
        // After 4 seconds, the intro is hidden and the listener is told that the mascot message
        // has finished. onTick does nothing.
        object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                binding.vrdStartDescriptionLayout.visibility = View.GONE
                listener?.onMascotMessageFinished()
            }
        }.start()

        // Get the intent used to start this activity
        val intent = requireActivity().intent
        val calledBY : String? = intent.getStringExtra("navigation")
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so that later timer callbacks do not reach a detached activity.
        listener = null
    }

    /**
     * Both settings items are consumed by returning true with no further action. Any other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_volume_settings -> {
                true
            }
            R.id.action_general_settings -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * For the western tradition, the volume settings item is hidden every time the menu is
     * prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val len = menu.size()
        if (isWesternTradition) {
            for (i in 0 until len) {
                val mi = menu.getItem(i)
                if (mi.itemId == R.id.action_volume_settings) {
                    mi.isVisible = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry and continue share one listener class and are told apart by the int argument 0 or
        // 1.
        binding.tvRetry.setOnClickListener(DalteZaClickListener(this, 0))
        binding.tvContinue.setOnClickListener(DalteZaClickListener(this, 1))
    }

    /**
     * Clears the detected shruti on the grid, shows the intro again with lowPitchView hidden, and
     * re-enables detection. After 3 seconds it fades the intro out and shows the pitch view.
     */
    fun retry() {
        // Reset.
        binding.pitchGridView.setShrutiDetected(0)
        binding.pitchGridView.run {
            // Android only allows invalidate on the UI thread, so any other thread posts the
            // redraw instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate()
            } else {
                postInvalidate()
            }
        }
        binding.vrdStartDescriptionLayout.visibility = View.VISIBLE
        binding.lowPitchView.visibility = View.GONE
        if (activity != null) {
            val slideTopRight = AnimationUtils.loadAnimation(activity, R.anim.appearingfromright)
            binding.vrdStartDescriptionLayout.startAnimation(slideTopRight)
        }
        listener?.setDetectionActive(true)

        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                listener?.onRetryCountdownFinished()
                // If the fragment has been detached, activity is null and loadAnimation throws.
                // The exception is printed and swallowed so the timer callback does not crash.
                try {
                    val airplaneAnimation =
                        AnimationUtils.loadAnimation(activity, android.R.anim.fade_out)
                    binding.vrdStartDescriptionLayout.startAnimation(airplaneAnimation)
                    binding.vrdStartDescriptionLayout.visibility = View.GONE
                    binding.lowPitchView.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }
}
