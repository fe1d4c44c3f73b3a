/*
 * Shows a list of warm-up lessons and acts as the view side of a presenter pair. onCreate builds a
 * WarmUpPresenter with the filter mode taken from the arguments, and onResume asks it to load
 * lessons. The presenter then calls back into the WarmUpContract.View methods to toggle the
 * loading screen, fill the list or report problems. The host activity must implement
 * ActivityListener, and startWarmUp forwards lesson launches to it. Lesson totals and current
 * progress are kept in shared preferences under keys chosen by the user's category value. The
 * fragment is retained across configuration changes, so its presenter and adapter outlive each
 * recreated view.
 */
package com.sydalin.garrotec.ui.features.warmup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.databinding.FragmentWarmupBinding
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.global.Constants
import timber.log.Timber
import warmup.WarmUpClickListener

class WarmUpFragment : Fragment(), WarmUpContract.View {
    lateinit var binding: FragmentWarmupBinding
    var filterMode: String? = null
    var presenter: WarmUpPresenter? = null
    var adapter: WarmUpAdapter? = null
    /**
     * Set in onAttach and cleared in onDetach, so the non-null assertion in startWarmUp only holds
     * while the fragment is attached.
     */
    var listener: ActivityListener? = null
    val mClickListener = object {}

    interface ActivityListener {
        fun launchLesson(
            selectedLessonParams: PractiseLessonParams?,
            lessonsJson: String?,
            warmupLessonList: List<PractiseLessonParams>,
            currentProgress: Int
        )
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement ActivityListener, so
     * later calls through listener can rely on it while attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ActivityListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filter mode decides how the presenter loads the lessons.
        if (arguments != null) {
            arguments?.let {
                // A missing argument leaves filterMode null, and the presenter then loads lessons
                // through the score-data path rather than generating a bite directly.
                filterMode = it.getString("DailyBiteFragment.ARG_FILTER_MODE")
            }
        }
        // Retaining the instance keeps this fragment, its presenter and its adapter across
        // configuration changes; onCreate does not run again then, so the presenter is built once.
        retainInstance = true
        // Create the presenter
        presenter = WarmUpPresenter(AppDataRepositoryImpl.getInstance(), this, filterMode)
        // The adapter starts with an empty list so the RecyclerView can be attached in
        // onCreateView before any lessons arrive; showLessons swaps in the real list later.
        val lessonList: MutableList<PractiseLessonParams> = ArrayList()
        val warmUpAdapter = WarmUpAdapter()
        warmUpAdapter.items = lessonList
        adapter = warmUpAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_warmup, container, false)
        // A new binding is made for each view, while the same retained adapter is attached again,
        // so lessons already shown are kept.
        binding = FragmentWarmupBinding.bind(view)
        // Bind the views from the XML layout and attach the lesson list
        val lessonListLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        binding.rvLessons.layoutManager = lessonListLayoutManager
        binding.rvLessons.adapter = adapter
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Lessons reload on every resume, so coming back to this screen refreshes the list and the
        // progress values.
        presenter!!.loadLessons()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each control gets its own WarmUpClickListener with a distinct integer code (0, 1 or 2)
        // that identifies the pressed control.
        binding.ivCloseWarmUp.setOnClickListener(WarmUpClickListener(this, 0))
        binding.btProceed.setOnClickListener(WarmUpClickListener(this, 1))
        binding.ivObjectiveDropDownButton.setOnClickListener(WarmUpClickListener(this, 2))
    }

    override fun showLessons(list: List<PractiseLessonParams>) {
        Timber.d("WarmUpLessonList :=> %s", list)
        // The lesson count is stored in GarrotecApplication.screenWidth and used below as the
        // progress bar maximum; for example, five lessons give a maximum of 5.0.
        GarrotecApplication.screenWidth = list.size
        Timber.d("totalWarmUpLessons: " + GarrotecApplication.screenWidth)
        // The user's category value picks one of three preference keys for the total: an exact
        // match on this literal, membership in Constants.categories, or anything else.
        if ("eNCeoaGeNs" == GarrotecApplication.getUserGender()) {
            GarrotecApplication.sharedPreferences!!.edit().putInt(
                "warmup_carnatic_total_lessons",
                GarrotecApplication.screenWidth
            )
                .apply()
        } else if (Constants.categories.contains(GarrotecApplication.getUserGender())) {
            GarrotecApplication.sharedPreferences!!.edit().putInt(
                "warmup_western_total_lessons",
                GarrotecApplication.screenWidth
            )
                .apply()
        } else {
            GarrotecApplication.sharedPreferences!!.edit().putInt(
                "warmup_hindustani_total_lessons",
                GarrotecApplication.screenWidth
            )
                .apply()
        }
        binding.currentStepProgress.progressMax = (GarrotecApplication.screenWidth).toFloat()
        // Current progress is read from the same category's key as the total above and defaults to
        // 0 when nothing has been saved yet.
        if ("eNCeoaGeNs" == GarrotecApplication.getUserGender()) {
            GarrotecApplication.screenHeight = GarrotecApplication.sharedPreferences!!
                .getInt("warmup_carnatic_current_progress", 0)
        } else if (Constants.categories.contains(GarrotecApplication.getUserGender())) {
            GarrotecApplication.screenHeight = GarrotecApplication.sharedPreferences!!
                .getInt("warmup_western_current_progress", 0)
        } else {
            GarrotecApplication.screenHeight = GarrotecApplication.sharedPreferences!!
                .getInt("warmup_hindustani_current_progress", 0)
        }
        binding.currentStepProgress.progress = (
            GarrotecApplication.screenHeight.toFloat()
        )
        binding.currentStepProgress.setVisibility(View.GONE)
        binding.btProceed.setText("Start")
        // Replacing the items and calling notifyDataSetChanged redraws the whole list. Making the
        // list visible is needed because setLoading(true) hid it.
        adapter!!.items = list
        adapter!!.notifyDataSetChanged()
        binding.rvLessons.setVisibility(View.VISIBLE)
    }

    override fun showMessage(message: String) {
    }

    override fun setLoading(loading: Boolean) {
        // Turning loading off only hides the loading screen. The list stays invisible until
        // showLessons shows it, so after an error the list remains hidden.
        if (!loading) {
            binding.loadingScreen.setVisibility(View.INVISIBLE)
        } else {
            binding.loadingScreen.setVisibility(View.VISIBLE)
            binding.rvLessons.setVisibility(View.INVISIBLE)
        }
    }

    override fun showProgress() = setLoading(true)

    override fun hideProgress() = setLoading(false)

    private fun showRetrySnackbar() {
        // The snackbar needs the activity's content view, so nothing is shown while the fragment
        // is detached; tapping retry runs the same loadLessons as onResume.
        if (activity != null) {
            ViewUtils.showRetrySnackbar(
                activity?.findViewById(android.R.id.content),
                GarrotecApplication.instance!!.getString(R.string.no_internet),
                GarrotecApplication.instance!!.getString(R.string.snackbar_retry),
                object : ViewUtils.SnackBarRetryCallback {
                    override fun onRetryClicked() {
                        presenter!!.loadLessons()
                    }
                })
        }
    }

    override fun showError(message: String) {
    }

    override fun showEmptyState() {
    }

    override fun showRetry() {
        // Redraws the list with whatever the adapter already holds before offering a retry.
        adapter!!.notifyDataSetChanged()
        showRetrySnackbar()
        when (filterMode) {
            "daily_bite" -> {
            }
            else -> { }
        }
    }

    override fun setTitle(warmupTitle: String) {
    }

    override fun startWarmUp(
        params: PractiseLessonParams?,
        lessonsJson: String?,
        warmupLessonList: List<PractiseLessonParams>,
        carnaticCurrentProgress: Int
    ) {
        // Must run while attached, because listener is null after onDetach and the assertion would
        // throw.
        listener!!.launchLesson(
            params,
            lessonsJson,
            warmupLessonList,
            carnaticCurrentProgress
        )
    }

    override fun showDescription(description: String) {
        // Shows the text for 7000 ms, anchored on the loading screen view.
        ViewUtils.showSnackbar(binding.loadingScreen, description, 7000)
    }

    override fun navigateBack() {
        // Closes the host activity, which leaves this screen entirely.
        if (activity != null) {
            activity?.finish()
        } else {
            this.requireActivity().finish()
        }
    }

    override fun showCompletion() {
        listener!!
    }

}
