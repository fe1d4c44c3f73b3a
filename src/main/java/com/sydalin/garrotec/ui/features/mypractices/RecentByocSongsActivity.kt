/*
 * Shows a scrolling list of recently used songs that loads more pages as the user reaches the end,
 * and lets each row open, favourite or share its song. onCreate wires the views and observers and
 * then asks MyPracticesViewModel for the first page. When the list comes to rest at its bottom, it
 * asks for the next page. Each successful result goes to handleSongsState, which builds the
 * adapter the first time and appends to it after that. Favourite and share taps go to
 * HomeScreenViewModel, and a share result comes back through shareLinkEvent.
 */
package com.sydalin.garrotec.ui.features.mypractices

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import com.sydalin.garrotec.ui.Utils as UiUtils

/**
 * Both view models are scoped to this activity; MyPracticesViewModel supplies the song pages and
 * loading flag, HomeScreenViewModel handles favourites and share links.
 */
@AndroidEntryPoint
class RecentByocSongsActivity : Hilt_RecentByocSongsActivity() {
    private val myPracticesViewModel by viewModels<MyPracticesViewModel>()
    private val homeScreenViewModel by viewModels<HomeScreenViewModel>()
    /**
     * The exit animation is applied after super.finish so any exit that goes through finish,
     * including the back button's onBackPressed, gets the same transition.
     */
    override fun finish() {
        super.finish()
        com.sydalin.garrotec.legacy.utils.Utils.overrideExitTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the setup calls below, because each of them looks up views
        // with a non-null assertion.
        setContentView(R.layout.activity_recent_byoc_songs)
        setUpAppBar()
        setUpBackButton()
        observeStates()
        observeShareEvents()
        // The first page is requested only after the observers exist, so the result lands in
        // handleSongsState.
        myPracticesViewModel.handleStateEvent(MyPracticesViewModel.StateEvent.FetchRecentSongs)
        findViewById<RecyclerView>(R.id.recyclerViewByocSongs)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the list has come to rest at its end
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) is false once the bottom is reached, so every fling
                    // that ends at the bottom sends another LoadMoreRecentSongs; the adapter skips
                    // any lesson id it already holds.
                    if (!recyclerView.canScrollVertically(1)) {
                        myPracticesViewModel.handleStateEvent(MyPracticesViewModel.StateEvent.LoadMoreRecentSongs)
                    }
                }
            }
        })
    }

    private fun setUpAppBar() {
        val appBarLayout = findViewById<ConstraintLayout>(R.id.appbar)!!
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewByocSongs)!!
        // The app bar's elevation follows the scroll position of the same song list.
        MaterialDesignUtils.applyMaterialToolbarElevation(appBarLayout, this, recyclerView)
    }

    /**
     * One listener object is shared by every row the adapter binds; each callback gets that row's
     * model.
     */
    private val rowClickListener = object : RecentSongsAdapter.RowClickListener {
        override fun onRowClick(model: RecentSongModel) {
            if (!model.isProcessing!!) {
                // A song with a course variant opens course details keyed by contentId, not
                // lessonId.
                if (model.hasCourseTypeVariant) {
                    val intent = Intent(this@RecentByocSongsActivity, CourseDetailsActivity::class.java).apply {
                        putExtra("course_id", model.contentId)
                        putExtra("has_course_type_variant", model.hasCourseTypeVariant)
                    }
                    startActivity(intent)
                    Utils.overrideSlideInTransition(this@RecentByocSongsActivity)
                }
                else {
                    val intent = Intent(this@RecentByocSongsActivity, PracticeOnBoardingActivity::class.java)
                    intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                    intent.putExtra("EvaluationActivityRect.LESSON_ID", model.lessonId)
                    intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                    intent.putExtra("stars_earned", model.bestScore)
                    intent.putExtra("lessoon_name", model.title)
                    intent.putExtra("step_title", model.title)
                    // The practice type is passed as an enum ordinal, so reordering PracticeType
                    // would change what the receiving screen sees.
                    intent.putExtra("practice_type", PracticeActivity.PracticeType.MENTOR_LESSON.ordinal)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                }
            } else {
                // A song still processing opens nothing and only shows a message popup.
                ViewUtils.showMessagePopup(this@RecentByocSongsActivity, getString(R.string.song_processing_msg), 250)
            }
        }

        override fun onFavouriteClick(model: RecentSongModel) {
            // Without a title or lesson id the tap does nothing here, although the adapter still
            // flips the heart icon.
            val title = model.title ?: return
            val lessonId = model.lessonId ?: return
            // The adapter calls this before it toggles isFavourite, so true here means the song
            // was a favourite and must be removed.
            if (model.isFavourite) {
                homeScreenViewModel.removeFromFavourites(
                    model.contentId,
                    model.lessonId,
                    "song",
                    model.hasCourseTypeVariant
                )
                // An inactive song is dropped from the list once it is no longer a favourite
                model.isActive?.takeIf { !it }?.let {
                    // The model is removed from the adapter's own list, and that same list is
                    // passed back to updateSongs. No id is new, so nothing is appended; the call
                    // only triggers notifyDataSetChanged to redraw.
                    findViewById<RecyclerView>(R.id.recyclerViewByocSongs)!!.adapter?.let{ adapter ->
                        when(adapter){
                            is RecentSongsAdapter -> {
                                (adapter).run {
                                    songs.remove(model)
                                    updateSongs(songs)
                                }
                            }
                        }
                    }
                }
            } else {
                homeScreenViewModel.addToFavourites(
                    lessonId,
                    model.lessonId!!,
                    "song",
                    title,
                    model.thumbnailUrl,
                    model.overlayUrl,
                    model.contentId,
                    model.hasCourseTypeVariant
                )
            }
        }

        override fun onForwardClick(model: RecentSongModel) {
            if (!model.isProcessing!!) {
                // No link is generated while the song is processing; the result arrives later
                // through shareLinkEvent.
                homeScreenViewModel.generateShareLink(model)
            }
        }
    }

    private fun observeShareEvents() {
        homeScreenViewModel.shareLinkEvent.observe(this) {
            // getContentIfNotHandled gives the song once, so re-observing the event does not share
            // the same song again.
            it?.getContentIfNotHandled()?.let { song ->
                if (song.shareUrl != null) {
                    UiUtils.shareLesson(
                        this,
                        "byoc_share_lesson",
                        song.lessonId,
                        song.title,
                        song.shareUrl
                    )
                } else {
                    ViewUtils.showWarningPopup(this, getString(R.string.encountered_network_issue), 250, object :
                        ViewUtils.WarningCallBack() {
                        override fun onPopupAction(popupWindow: PopupWindow) {
                            popupWindow.dismiss()
                        }

                        // The close icon needs nothing when shown; only tapping the popup dismisses it.
                        override fun onPopupShown(

                            popupWindow: PopupWindow,
                            warningActionIcon: ImageView
                        ) = Unit
                    },
                        false)
                }
            }
        }
    }

    private fun setUpBackButton() {
        findViewById<ImageView>(R.id.btnBack)!!.setOnClickListener {
            // Routed through onBackPressed so the exit also reaches finish and its transition.
            onBackPressed()
        }
    }

    private fun observeStates() {
        // Recent-song pages and the loading flag come from separate streams, so the spinner is
        // driven independently of the list state.
        myPracticesViewModel.bindRecentSongs().observe(this) {
            handleSongsState(it)
        }

        myPracticesViewModel.bindLoading().observe(this) {
            handleLoadingState(it)
        }

    }

    private fun handleSongsState(state: DataState<List<RecentSongModel?>>?) {
        when (state) {
            is DataState.Success -> {
                findViewById<RecyclerView>(R.id.recyclerViewByocSongs)!!.apply {
                    when (adapter) {
                        is RecentSongsAdapter -> {
                            (adapter as RecentSongsAdapter).updateSongs(state.data as MutableList<RecentSongModel>)
                        }
                        else -> {
                            layoutManager =
                                LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
                            // On the first success the adapter keeps this list as its songs, and
                            // later appends and removals change that same list.
                            adapter = RecentSongsAdapter(
                                state.data as MutableList<RecentSongModel>,
                                rowClickListener
                            )
                            Timber.d("UPDATE_RECENT_SONGS :=> INIT: %s", state.data.size)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    private fun handleLoadingState(isLoading: Boolean) {
        // GONE rather than INVISIBLE, so the spinner takes no layout space when idle.
        if (isLoading)
            findViewById<LottieAnimationView>(R.id.loadingPagesSpinner)!!.visibility = View.VISIBLE
        else
            findViewById<LottieAnimationView>(R.id.loadingPagesSpinner)!!.visibility = View.GONE
    }
}
