/*
 * Shows a warm-up lesson list and acts as the MVP view for a WarmUpContract presenter. onCreate
 * builds the presenter and an empty adapter, onResume calls start, and the presenter answers
 * through the show* callbacks. Most of those callbacks forward to the host activity through
 * ActivityListener. Progress lives in global counters on GarrotecApplication and in per-genre
 * shared-preference keys, which showLessons loads and the proceed button reads. The host must
 * implement ActivityListener, and the ButterKnife-bound views exist only after onCreateView.
 */
package com.sydalin.garrotec.legacy.warmup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.internal.PractiseLessonParams
import com.sydalin.garrotec.legacy.utils.ViewUtils
import timber.log.Timber

/**
 * The presenter calls these view methods; several are left empty, so those presenter updates
 * change nothing on screen.
 */
class WarmUpFragment : Fragment(), WarmUpContract.View {

    /**
     * onAttach requires the host activity to implement these callbacks; lesson opening, finish,
     * exit and errors all go through them.
     */
    interface ActivityListener {
        fun openLesson(lesson: PractiseLessonParams, lessonsJson: String, warmupLessonList: List<PractiseLessonParams>, index: Int)
        fun onWarmUpFinished()
        fun onWarmUpExited()
        fun onError(msg: String)
    }

    @JvmField
    @BindView(R.id.recylcer_view)
    var recyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.loadingScreen)
    var loadingScreen: ConstraintLayout? = null


    @JvmField
    @BindView(R.id.btProceed)
    var btProceed: Button? = null

    @JvmField
    @BindView(R.id.closeWarmUp)
    var closeWarmUp: ImageView? = null

    /**
     * Created once in onCreate with an empty list and attached in onCreateView; showLessons fills
     * it later.
     */
    var adapter: WarmUpAdapter? = null
    private var presenter: WarmUpContract.Presenter? = null
    private var activityListener: ActivityListener? = null

    /**
     * Read from the arguments in onCreate and handed to the presenter; showLessonIndex also
     * compares it with "daily_bite".
     */
    private var filterMode: String? = null
    /**
     * Never reassigned in this class, so the presenter always receives false.
     */
    private var warmUpFlag = false

    companion object {
        /**
         * The argument key must match the one onCreate reads, or filterMode stays null.
         */
        fun newInstance(filterMode: String?): WarmUpFragment {
            val fragment = WarmUpFragment()
            val args = Bundle()
            args.putString("DailyBiteFragment.ARG_FILTER_MODE", filterMode)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            arguments?.let { filterMode = it.getString("DailyBiteFragment.ARG_FILTER_MODE") }
        }
        // A retained instance keeps this fragment, and with it the presenter and adapter, across
        // configuration changes, so onCreate does not rebuild them.
        setRetainInstance(true)
        // The presenter only starts in onResume, so the adapter created next already exists by the
        // time lessons arrive.
        setPresenter(WarmUpPresenter(AppDataRepositoryImpl.getInstance(), this, filterMode, warmUpFlag))
        adapter = WarmUpAdapter(ArrayList(), mClickListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObjectiveToggle()
    }

    private fun setupObjectiveToggle() {
        // Find the drop-down ImageView in the layout
        val ivObjectiveDropDownButton = view?.findViewById<ImageView>(R.id.ivObjectiveDropDownButton)

        // Set a click listener on the ImageView
        ivObjectiveDropDownButton?.setOnClickListener {
            // No separate flag is kept; the current visibility is the toggle state, and the
            // layout's initial visibility decides the first click.
            val warmUpObjectiveList = view?.findViewById<LinearLayout>(R.id.warmUpObjectiveList)

            // Toggle the visibility of the warmUpObjectiveList when clicked
            if (warmUpObjectiveList?.visibility == View.GONE) {
                // If the list is currently hidden, show it (set to VISIBLE)
                view?.findViewById<ImageView>(R.id.ivObjectiveDropDownButton)?.setImageDrawable(
                        ContextCompat.getDrawable(GarrotecApplication.appContext, R.drawable.ic_up_arrow_step)
                )
                view?.findViewById<LinearLayout>(R.id.warmUpObjectiveList)?.visibility = View.VISIBLE
            } else {
                // If the list is currently visible, hide it (set to GONE)
                view?.findViewById<ImageView>(R.id.ivObjectiveDropDownButton)?.setImageDrawable(
                        ContextCompat.getDrawable(GarrotecApplication.appContext, R.drawable.ic_down_arrow_step)
                )
                view?.findViewById<LinearLayout>(R.id.warmUpObjectiveList)?.visibility = View.GONE
            }
        }
    }

    /**
     * A host without ActivityListener makes attaching fail with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) {
            activityListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onResume() {
        super.onResume()
        // start runs on every resume, including each return from an opened lesson.
        presenter!!.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching to the container; ButterKnife.bind then fills the
        // @BindView fields, which stay null until this point.
        val root = inflater.inflate(R.layout.fragment_warmup, container, false)
        ButterKnife.bind(this, root)
        recyclerView!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.adapter = adapter
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the callbacks that check for null, showEmptyState and showToast, skip
        // reporting to the host.
        activityListener = null
    }

    /**
     * Marks the warm-up as finished in global state; warmUpDone copies warmUpCompleted, so it
     * becomes true, and then the presenter is stopped.
     */
    fun resetWarmUp() {
        GarrotecApplication.warmUpInProgress = false
        GarrotecApplication.warmUpCompleted = true
        GarrotecApplication.warmUpDone = GarrotecApplication.warmUpCompleted
        presenter!!.stop()
    }

    /**
     * true shows the loading screen and hides the list, and false only hides the loading screen;
     * the list is shown again in showLessons.
     */
    override fun setProceedEnabled(enabled: Boolean) {
        if (enabled) {
            loadingScreen!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.INVISIBLE
        } else {
            loadingScreen!!.visibility = View.INVISIBLE
        }
    }

    override fun setPresenter(presenter: WarmUpContract.Presenter) {
        this.presenter = presenter
    }

    override fun showWarmUpTitle(warmUpTitle: String) {
    }

    override fun showRetryButton() {
    }

    /**
     * An empty warm-up is reported to the host as an exit.
     */
    override fun showEmptyState() {
        if (activityListener != null) {
            activityListener!!.onWarmUpExited()
        }
    }

    override fun showLoading() {

    }

    /**
     * Shows an indefinite no-internet snackbar whose retry action calls presenter start again;
     * nothing is shown while the fragment has no activity.
     */
    override fun hideLoading() {
        if (activity != null) {
            ViewUtils.showSnackbarWithAction(activity?.findViewById(android.R.id.content), GarrotecApplication.appContext.getString(R.string.no_internet),
                    GarrotecApplication.appContext.getString(R.string.snackbar_retry), BaseTransientBottomBar.LENGTH_INDEFINITE,
                    { presenter!!.start() })
        }
    }

    override fun showToast(msg: String) {
        if (activityListener != null) {
            activityListener!!.onError(msg)
        }
    }

    override fun showSubtitle(subTitle: String) {
    }

    /**
     * The proceed button's text follows the warm-up progress, set in showLessons.
     */
    override fun setStartButtonText(text: String) {
    }

    override fun showError(message: String) {
        // The snackbar is anchored on the loading screen and lasts 7000 ms.
        ViewUtils.showSnackbar(loadingScreen, message, 7000)
    }

    override fun showContent() {
    }

    override fun showStartButton() {
        // Completion is reported to the host.
        activityListener!!.onWarmUpFinished()
    }

    override fun showLessonDetails(lesson: PractiseLessonParams, lessonsJson: String, warmupLessonList: List<PractiseLessonParams>, warmUpIndex: Int) {
        activityListener!!.openLesson(lesson, lessonsJson, warmupLessonList, warmUpIndex)
    }

    /**
     * Stores the lesson count globally and per genre, loads the saved progress for the genre, then
     * sets the progress ring and the proceed button label from the two numbers.
     */
    override fun showLessons(warmupLessonList: List<PractiseLessonParams>) {
        Timber.d("WarmUpLessonList :=> %s", warmupLessonList)

        GarrotecApplication.totalWarmUpLessons = warmupLessonList.size
        Timber.d("totalWarmUpLessons: " + GarrotecApplication.totalWarmUpLessons)

        // One of two fixed genre ids picks the carnatic- or western-prefixed keys; any other id
        // falls through to the hindustani keys, in both this block and the progress read below.
        if (GarrotecApplication.getSelectedGenreId() == "eNCeoaGeNs") {
            GarrotecApplication.sharedPrefs!!.edit().putInt("warmup_carnatic_total_lessons", GarrotecApplication.totalWarmUpLessons).apply()
        }
        else if (GarrotecApplication.getSelectedGenreId() == "RAyk8MHg1T") {
            GarrotecApplication.sharedPrefs!!.edit().putInt("warmup_western_total_lessons", GarrotecApplication.totalWarmUpLessons).apply()
        }
        else {
            GarrotecApplication.sharedPrefs!!.edit().putInt("warmup_hindustani_total_lessons", GarrotecApplication.totalWarmUpLessons).apply()
        }

        // The ring's maximum is the lesson count, so for 5 lessons with progress 2 the ring shows
        // 2 of 5.
        view?.findViewById<CircularProgressBar>(R.id.currentStepProgress)?.progressMax = GarrotecApplication.totalWarmUpLessons.toFloat()

        if (GarrotecApplication.getSelectedGenreId() == "eNCeoaGeNs") {
            GarrotecApplication.warmUpCurrentProgress = GarrotecApplication.sharedPrefs!!.getInt("warmup_carnatic_current_progress", 0)
        }
        else if (GarrotecApplication.getSelectedGenreId() == "RAyk8MHg1T") {
            GarrotecApplication.warmUpCurrentProgress = GarrotecApplication.sharedPrefs!!.getInt("warmup_western_current_progress", 0)
        }
        else {
            GarrotecApplication.warmUpCurrentProgress = GarrotecApplication.sharedPrefs!!.getInt("warmup_hindustani_current_progress", 0)
        }

        view?.findViewById<CircularProgressBar>(R.id.currentStepProgress)?.progress = GarrotecApplication.warmUpCurrentProgress.toFloat()

        // With 5 lessons, progress 5 gives Finish, progress 2 gives Continue, and progress 0 gives
        // Start; the ring is made visible only in the first two cases.
        if (GarrotecApplication.warmUpCurrentProgress == GarrotecApplication.totalWarmUpLessons) {
            btProceed!!.text = "Finish"
            view?.findViewById<CircularProgressBar>(R.id.currentStepProgress)?.visibility = View.VISIBLE
        } else if (GarrotecApplication.warmUpCurrentProgress > 0) {
            btProceed!!.text = "Continue"
            view?.findViewById<CircularProgressBar>(R.id.currentStepProgress)?.visibility = View.VISIBLE
        } else {
            btProceed!!.text = "Start"
        }

        // The list is filled and shown only after the counters are set, since the proceed button
        // reads them.
        adapter!!.setLessons(warmupLessonList)
        recyclerView!!.visibility = View.VISIBLE
    }

    override fun updateProgress(current: Int, total: Int) {
    }
    override fun showProgressIndex(index: Int) {
    }

    override fun showLessonIndex(index: Int) {
        // The adapter highlights the given row; the filter-mode check below does nothing further.
        adapter!!.setSelectedPosition(index)
        if ("daily_bite" == filterMode) {
        }
    }

    /**
     * requireActivity throws if the fragment is detached, so the else branch fails rather than
     * silently skipping.
     */
    override fun navigateBack() {
        if (activity != null) {
            activity?.finish()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Row clicks are ignored; lessons are opened only through the proceed button.
     */
    private val mClickListener: LessonClickListener = object : LessonClickListener {

        override fun onLessonClick(position: Int) {

        }
    }


    @OnClick(R.id.btProceed)
    fun onClickStartWarmUp(view: View) {
        // Uses the same comparison as showLessons: when every lesson is done, the activity closes;
        // otherwise the presenter gets the completed-lesson count as the lesson position.
        if (GarrotecApplication.warmUpCurrentProgress == GarrotecApplication.totalWarmUpLessons) {
            activity?.finish()
        } else {
            presenter!!.onLessonSelected(GarrotecApplication.warmUpCurrentProgress)
        }

    }

    @OnClick(R.id.closeWarmUp)
    fun onClickWarmUpClose(view: View) {
        // The global flag is cleared before back navigation, so code reading it sees the screen
        // closed.
        GarrotecApplication.warmUpScreenOpen = false
        requireActivity().onBackPressed()
    }

    /**
     * Passed to WarmUpAdapter as its row-click callback.
     */
    interface LessonClickListener {

        fun onLessonClick(position: Int)
    }
}
