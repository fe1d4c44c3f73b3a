/*
 * Shows the user's favourite songs in a vertical list that loads more as it scrolls, backed by
 * HomeScreenViewModel. onCreate sets up the back button, subscribes to the song list and share
 * events, attaches a scroll listener, and then asks the view model for the first songs. Each
 * non-empty song list is copied into the RecyclerView's MyPracticesAdapter, which is built from
 * the first list and refreshed in place afterwards. Reaching the last row requests more songs, and
 * the loading flag holds off repeat requests until the next list arrives. Row taps open either
 * course details or practice onboarding, while like and share taps go back to the view model.
 */
package com.sydalin.garrotec.ui.features.mylibrary

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.model.mypractices.MyPracticesModel
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.viewmodel.Event
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.mypractices.MyPracticesAdapter
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyFavouriteSongsActivity : Hilt_MyFavouriteSongsActivity() {
    /**
     * Stays null until the first non-empty list builds the adapter; the scroll listener reads it
     * to find the last visible row.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: MyPracticesAdapter? = null
    private val sViewModel by viewModels<HomeScreenViewModel>()
    /**
     * Set to true when a next-page request is made and back to false whenever a list arrives, so
     * scrolling issues one request per arriving list.
     */
    private var loading: Boolean? = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_favourite_songs)

        setupBackButton()

        observeSongList()
        observeShareEvents()
        setupScrollListener()

        // Initial load of favourite songs
        sViewModel.fetchFavouriteSongs()
    }

    private fun observeShareEvents() {
        sViewModel.shareLessonEvent().observe(this) { event -> handleShareEvent(event) }
    }

    private fun observeSongList() {
        sViewModel.favouriteSongs().observe(this) { songs -> handleSongList(songs) }
    }

    /**
     * An empty or null list still resets the loading flag but leaves the rows already shown
     * untouched.
     */
    private fun handleSongList(songs: List<MyPracticesModel>?) {
        loading = false
        if (!songs.isNullOrEmpty()) {
            setSongs(songs)
        }
    }

    /**
     * The songs are copied into a fresh list because MyPracticesAdapter.updateLessons clears its
     * own list before adding, so the argument must not be the adapter's list object.
     */
    private fun setSongs(songs: List<MyPracticesModel>) {
        val newList: MutableList<MyPracticesModel> = arrayListOf()
        newList.addAll(songs)

        // The adapter already attached to the RecyclerView decides the path: if one exists it is
        // refreshed in place; otherwise the layout manager, adapter and row listener are built
        // once here.
        val adapter = findViewById<RecyclerView>(R.id.rvFavouriteSongs)!!.adapter
        if (adapter is MyPracticesAdapter) {
            adapter.updateLessons(newList)
        } else {
            layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(R.id.rvFavouriteSongs)!!.layoutManager = layoutManager
            this.adapter = MyPracticesAdapter(newList, object : MyPracticesAdapter.RowClickListener {
                override fun onRowClick(model: MyPracticesModel) {
                    // A row still processing only shows a message; otherwise a shared song opens
                    // course details and any other song opens practice onboarding.
                    if (!model.isProcessing) {
                        if (model.isShared) {
                            val intent =
                                Intent(this@MyFavouriteSongsActivity, CourseDetailsActivity::class.java)
                            intent.putExtra("course_id", model.thumbnailUrl)
                            intent.putExtra("has_course_type_variant", model.isShared)
                            startActivity(intent)
                            com.sydalin.garrotec.legacy.utils.Utils.overrideSlideInTransition(this@MyFavouriteSongsActivity)
                        } else {
                            // The onboarding intent carries the lesson uid, stars, title and tag
                            // text, and sends the practice type as the MENTOR_LESSON ordinal, so
                            // the receiver must map it back by ordinal.
                            val intent = Intent(this@MyFavouriteSongsActivity, PracticeOnBoardingActivity::class.java)
                            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                            intent.putExtra("EvaluationActivityRect.LESSON_ID", model.mentorLessonUid)
                            intent.putExtra(
                                "EvaluationActivityRect.SCORING_LOGIC",
                                1
                            )
                            intent.putExtra("stars_earned", model.stars)
                            intent.putExtra("lessoon_name", model.title)
                            intent.putExtra("step_title", model.tagText)
                            intent.putExtra(
                                "practice_type",
                                PracticeActivity.PracticeType.MENTOR_LESSON.ordinal
                            )
                            startActivity(intent)
                            overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                        }
                    } else {
                        ViewUtils.showMessagePopup(this@MyFavouriteSongsActivity, getString(R.string.song_processing_msg), 250)
                    }
                }

                override fun onLikeClick(model: MyPracticesModel) {
                    // A like is sent only when the model has a mentor id, with the thumbnail URL
                    // as the content id and "song" as the type.
                    model.mentorId?.let {
                        val contentId = model.thumbnailUrl
                        val contentType = "song"
                        sViewModel.toggleLike(contentId, model.mentorLessonUid, contentType, model.isShared)
                    }
                }

                override fun onShareClick(model: MyPracticesModel) {
                    sViewModel.shareLesson(model)
                }
            })
            findViewById<RecyclerView>(R.id.rvFavouriteSongs)!!.adapter = this.adapter
        }
    }

    private fun handleShareEvent(event: Event<MyPracticesModel>?) {
        // A null event or null content does nothing; otherwise a present image URL shares the
        // lesson, and a missing one shows a network warning whose action only dismisses the popup.
        event?.getContentIfNotHandled()?.let { model ->
            model.imageUrl?.let {
                Utils.shareContent(this@MyFavouriteSongsActivity, "byoc_share_lesson", model.mentorLessonUid, model.title, it)
            } ?: kotlin.run {
                ViewUtils.showWarningPopup(
                    this@MyFavouriteSongsActivity,
                    getString(R.string.encountered_network_issue),
                    250,
                    object : ViewUtils.WarningCallBack() {
                        override fun onPopupAction(popupWindow: PopupWindow) {
                            popupWindow.dismiss()
                        }

                        override fun onPopupShown(popupWindow: PopupWindow, warningActionIcon: ImageView) {
                        }
                    },
                    false
                )
            }
        }
    }

    fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun setupBackButton() {
        // If the layout has no icBack view, no listener is set.
        findViewById<AppCompatImageButton>(R.id.icBack)?.setOnClickListener { view -> onBackClicked(view) }
    }

    private fun setupScrollListener() {
        // This check runs on every scroll state change. With 20 rows, itemCount - 1 is 19, so when
        // row 19 is the last visible row, more songs are requested once, and further requests wait
        // until handleSongList resets the flag.
        findViewById<RecyclerView>(R.id.rvFavouriteSongs)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the last row has been reached
                val lastVisibleItem = layoutManager?.findLastVisibleItemPosition()
                if (lastVisibleItem == adapter?.let { it.itemCount - 1 }) {
                    if (loading!!.not()) {
                        loading = true
                        sViewModel.fetchMoreFavouriteSongs()
                    }
                }
            }
        })
    }
}
