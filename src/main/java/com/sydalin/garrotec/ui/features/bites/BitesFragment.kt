/*
 * Runs a vertically paged feed of short videos: a ViewPager2 with a PagerAdapter shows the list
 * that the activity-scoped BytesViewModel emits, and one shared player view is moved onto
 * whichever page settles. ByteExoplayerViewModel owns playback, and this fragment pauses, resumes
 * or re-points it on page changes, lifecycle calls and tab hiding. The companion object holds
 * static flags and playback values that any code in the process can set, and the list observer and
 * onResume read them. onCreate must build the player view and both view models before
 * onViewCreated wires the pager, callbacks and observers. Each list emission either refreshes one
 * page's like and save actions or replaces the adapter's list and reattaches the player.
 */
package com.sydalin.garrotec.ui.features.bites

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.viewmodels.BytesViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class BitesFragment : Fragment() {
    companion object {
        var isBitesSessionActive = false
        /**
         * When true, the next list emission only refreshes the actions of the page at
         * currentPosition instead of rebuilding the list. The observer clears it, and
         * onHiddenChanged reloads data while it is set.
         */
        var refreshLikeAndSave = false
        /**
         * Checked and cleared in onResume, which then marks the current pager item as saved.
         */
        var needsPositionRefresh = false

        // Guards the see-all click debouncing
        val lock = Any()

        /**
         * Set to "bites" just before the lesson screen is opened from a page.
         */
        var sourceScreen: String = ""
        /**
         * This class only reads these two values: getProgressPercent divides them, and
         * playbackPosition is also sent as secondsViewed.
         */
        var playbackPosition = 0
        var playbackDuration = 0
        /**
         * Filled from the selected page in onPageSelected: videoGenre takes artistName, videoLevel
         * takes artistId and isVideoSaved takes isPractisable.
         */
        var videoName: String? = null
        var videoId: String? = null
        var videoGenre: String? = null
        var videoLevel: String? = null
        var isVideoSaved = false
        /**
         * Reset to 0 on every page selection.
         */
        var lastPlaybackEvent = 0

        /**
         * A bite was liked or saved on another screen: the feed refreshes its like and save state
         * when it comes back.
         */
        fun setBitesChanged(changed: Boolean) {
            refreshLikeAndSave = changed
        }


        // get progress % of video
        fun getProgressPercent(): Int {
            // The float division truncates: position 59 and duration 60 give 98.33, so 98. A
            // duration of zero or less returns 0 and never divides.
            return if (playbackDuration > 0) (playbackPosition.toFloat() / playbackDuration * 100).toInt()
            else 0
        }
    }

    /**
     * Uptime in milliseconds of the last see-all tap, whether or not that tap was accepted.
     */
    var lastClickTime = 0L
    /**
     * The lateinit fields are set in onCreate and onViewCreated. Reading one before then throws.
     */
    lateinit var fullScreenLoading: FullScreenLoading
    lateinit var exoplayerViewModel: ByteExoplayerViewModel
    lateinit var bytesViewModel: BytesViewModel
    /**
     * Stays null until the first list emission. onHiddenChanged treats null as "nothing loaded
     * yet".
     */
    var videoList: List<VideoData>? = null
    /**
     * Set when playback was running at onPause or at a lesson launch, and consumed and cleared by
     * onResume.
     */
    var shouldResumePlayback = false
    /**
     * Compared with the newly selected position to pick the swipe-back or swipe-forward analytics
     * event.
     */
    var previousPosition = 0
    var currentPosition = 0
    /**
     * Set by scrollToPosition and cleared at the end of every onHiddenChanged. It keeps the
     * finished state from pausing playback while a programmatic scroll is pending.
     */
    private var isPendingScroll = false
    /**
     * Set by swipe-to-refresh. The next emission then reinstalls the adapter and resets
     * previousPosition.
     */
    var isInitialLoad = false
    /**
     * True while the pager is idle on its last index, which is treated as the end of the feed.
     */
    var isFinishedUiVisible = false

    /**
     * Only one player view exists, and the adapter moves it onto the page that settles.
     */
    lateinit var appPlayerView: AppPlayerView


    /**
     * Interface listener for like and save action plus click
     */
    val byteSingNowClickListener = object : PagerAdapter.ByteSingNowClickListener {
        override fun onLikeToggled(byteVideoData: VideoData) {
            // The flag is read as the state after the toggle. False logs an unlike and sends
            // rating 0. True sends rating 1 with no analytics event.
            if(!byteVideoData.isLikedByUser){
                // like state changed
                AnalyticsUtils.logBiteUnlike(
                    byteVideoData.title,
                    byteVideoData.videoId,
                    byteVideoData.artistName,
                    byteVideoData.artistId,
                    byteVideoData.isPractisable,
                    byteVideoData.category
                )
                bytesViewModel.rateMusicBite(byteVideoData.videoId, 0)
            }else {
                bytesViewModel.rateMusicBite(byteVideoData.videoId, 1)
            }
        }

        override fun onVideoClick(byteVideoData: VideoData) {
            synchronized(lock) {
                //Click debouncing (avoids double click)
                val currentTime = SystemClock.uptimeMillis()
                // Taps at 1000, 1500 and 2300 ms: the second tap is dropped (500 < 700), and the
                // third passes (800) because the dropped tap still updated lastClickTime.
                val elapsedTime = currentTime - lastClickTime
                lastClickTime = currentTime
                if (elapsedTime < 700) {
                    Timber.d("Elapsed time : $elapsedTime")
                    return
                }
                AnalyticsUtils.logArtistBiteClick(
                    byteVideoData.title,
                    byteVideoData.videoId,
                    byteVideoData.artistName,
                    byteVideoData.artistId,
                    byteVideoData.isPractisable,
                    byteVideoData.category
                )
                // The tapped bite is passed as an extra. The launcher's result callback reloads
                // data when that screen returns.
                val seeAllIntent =
                    Intent(context, SeeAllBitesFromArtistActivity::class.java)
                seeAllIntent.putExtra("bite_artist_data", byteVideoData)
                seeAllBitesLauncher.launch(seeAllIntent)
            }
        }

        // Despite its name, this handler opens a lesson for the bite. It records whether playback
        // should resume, then pauses playback and shows the loading overlay, which onResume hides.
        override fun onCommentClick(byteVideoData: VideoData) {
            sourceScreen = "bites"
            if (exoplayerViewModel.isPlaying()) {
                Timber.d("toLoadVideoData: isPlaying")
                shouldResumePlayback = true
            }
            exoplayerViewModel.pausePlayer()
            fullScreenLoading.show()

            bytesViewModel.setCurrentVideoId(byteVideoData.videoId)

            AnalyticsUtils.logSingNowClick(
                percentViewed = getProgressPercent(),
                secondsViewed = playbackPosition,
                biteName = byteVideoData.title,
                biteId = byteVideoData.videoId,
                artistName = byteVideoData.artistName,
                artistId = byteVideoData.artistId
            )
            // With no context, no intent is built and nothing starts, but the player stays paused
            // and the loading overlay stays visible.
            val lessonIntent = context?.let {
                Utils.createLessonIntent(it, byteVideoData.lessonId, "moduleId", null, 0, arrayListOf<Any>(), -1, false)
            }
            lessonIntent?.putExtra("sing_now_bite", byteVideoData)
            lessonIntent?.putExtra("is_bite_practice", true)
            lessonIntent?.let { startActivity(it) }

        }

        override fun onSaveToggled(byteVideoData: VideoData) {
            // Read as the post-toggle state: false removes the bite from saved and true logs and
            // adds it. saveMusicBite then runs in both cases.
            if (!byteVideoData.isSavedByUser) {
                bytesViewModel.removeFromSavedBite(byteVideoData)
            } else {
                AnalyticsUtils.logBiteSave(
                    byteVideoData.title,
                    byteVideoData.videoId,
                    byteVideoData.artistName,
                    byteVideoData.artistId,
                    byteVideoData.isPractisable,
                    byteVideoData.category
                )
                bytesViewModel.addToSavedBite(byteVideoData)
            }
            bytesViewModel.saveMusicBite(byteVideoData.videoId, null)
        }

        override fun onShareClick(byteVideoData: VideoData) {
            // share along with video logic
            AnalyticsUtils.logBiteShare(
                byteVideoData.title,
                byteVideoData.videoId,
                byteVideoData.artistName,
                byteVideoData.artistId,
                byteVideoData.isPractisable,
                byteVideoData.category
            )
            bytesViewModel.shareMusicBite(byteVideoData.videoId)
            // The share sheet is built from the bite itself after the view model records the
            // share.
            Utils.shareVideo(context, byteVideoData)
        }

        override fun onLikeCountUpdated(byteVideoData: VideoData) {
            bytesViewModel.syncLike(byteVideoData)
        }

        override fun onSaveStateChanged(byteVideoData: VideoData) {
            bytesViewModel.syncSave(byteVideoData)
        }
    }

    /**
     * Registered as a field initializer so it exists before the fragment is created, which the
     * Activity Result API requires. Any result code sets refreshLikeAndSave and reloads, so the
     * next emission only refreshes the current page's actions.
     */
    val seeAllBitesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        refreshLikeAndSave = true
        bytesViewModel.loadVideoData(false)
    }

    /**
     * Reads the key and then removes it, so the saved page is applied only once. With T = Int?, a
     * missing key yields null.
     */
    fun <T> Bundle.takeBundleValue(key: String): T? {
        val value = get(key) as T
        remove(key)
        return value
    }

    fun bindPlayerToAdapter(pagerAdapter: PagerAdapter, position: Int) {
        bytesViewModel.setSwipeUpBitesTutorial(pagerAdapter, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns early without an activity, leaving the lateinit fields unset.
        val context = activity?.applicationContext ?: return
        val module = DefaultMainModule(context)
        appPlayerView = module.createPlayerView(layoutInflater)
        // The player view model is scoped to this fragment. The bites view model is scoped to the
        // activity, so other fragments of that activity share it.
        exoplayerViewModel = ViewModelProvider(this, module.createViewModelFactory(this))[ByteExoplayerViewModel::class.java]
        bytesViewModel = activity?.let { ViewModelProvider(it)[BytesViewModel::class.java] }!!
        // Attached here and detached in onDestroy. The player itself is released only outside
        // configuration changes.
        appPlayerView.attachPlayer(exoplayerViewModel.getOrCreatePlayer())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fullScreenLoading = FullScreenLoading(requireActivity() as AppCompatActivity, null)
        // Declared as var because swipe-to-refresh swaps in a fresh adapter. The lambdas below
        // capture the variable, so they use the new adapter once the observer installs it.
        var pagerAdapter = PagerAdapter(byteSingNowClickListener)
        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.adapter = pagerAdapter
        // Keeps three pages on each side of the current one laid out.
        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.offscreenPageLimit = 3
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)!!.setOnRefreshListener {
            exoplayerViewModel.pausePlayer()
            // Refresh goes back to page 0 and flags an initial load, which makes the observer
            // reinstall the adapter.
            currentPosition = 0
            isInitialLoad = true
            pagerAdapter = PagerAdapter(byteSingNowClickListener)
            bytesViewModel.loadVideoData(isInitialLoad)
        }
        requireView().findViewById<ViewPager2>(R.id.viewPager)!!
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    val position =
                        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem
                    // This is the last index, not the count. The !! throws if no adapter is set.
                    val totalItemCount =
                        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.adapter?.itemCount?.minus(1)!!

                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        exoplayerViewModel.pausePlayer()
                    }

                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        Timber.d("toLoadVideoData: onPageScrollStateChanged position  $position")
                        Timber.d("toLoadVideoData: onPageScrollStateChanged total items  $totalItemCount")

                        // With 10 items, settling on index 9 pauses playback and marks the feed
                        // finished. Any other index restarts playback and moves the player view
                        // there.
                        if (position == totalItemCount) {
                            exoplayerViewModel.pausePlayer()
                            isFinishedUiVisible = true
                        } else {
                            isFinishedUiVisible = false
                            exoplayerViewModel.onPageSelected(position)
                            pagerAdapter.attachPlayerView(
                                appPlayerView,
                                position,
                                true
                            )
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    pagerAdapter.setCurrentIndex(position)
                    val totalItemCount =
                        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.adapter?.itemCount?.minus(
                            1
                        )

                    // With 20 items the last index is 19, so positions 15 to 19 each trigger
                    // another loadVideoData call.
                    if (position + 5 > totalItemCount!!) { //paginate if reached 5th last element
                        Timber.d("Bites check: pagination")
                        bytesViewModel.loadVideoData(false)
                    }

                    // Skipped until the first list arrives. Both position and previousPosition
                    // index videoList directly.
                    videoList?.let {
                        pagerAdapter.stopPlayerAt(position)
                        bindPlayerToAdapter(pagerAdapter, position)
                        videoName = it[position].title
                        videoId = it[position].videoId
                        videoGenre = it[position].artistName
                        videoLevel = it[position].artistId
                        isVideoSaved = it[position].isPractisable
                        // The progress belongs to the page being left: it is sent with
                        // previousPosition's videoId.
                        val progress = getProgressPercent()
                        lastPlaybackEvent = 0
                        // Moving to a lower index is a swipe back and a higher one is forward.
                        // Reselecting the same index logs only the view event.
                        if (previousPosition > position) {
                            pagerAdapter.setLoadingAt(position, isVisible = false)
                            bytesViewModel.updateBitesViewPortion(progress, it[previousPosition].videoId)
                            AnalyticsUtils.logBiteSwipeBack(
                                percentViewed = progress,
                                secondsViewed = playbackPosition,
                                biteName = it[previousPosition].title,
                                biteId = it[previousPosition].videoId,
                                artistName = it[previousPosition].artistName,
                                artistId = it[previousPosition].artistId,
                                isArtistBite = it[previousPosition].isPractisable,
                                categoryOfBite = it[previousPosition].category
                            )
                            // step previous back
                        } else if (previousPosition < position) {
                            pagerAdapter.setLoadingAt(position, isVisible = false)
                            bytesViewModel.updateBitesViewPortion(progress, it[previousPosition].videoId)
                            // step next forward
                            AnalyticsUtils.logBiteSwipeForward(
                                percentViewed = progress,
                                secondsViewed = playbackPosition,
                                biteName = it[previousPosition].title,
                                biteId = it[previousPosition].videoId,
                                artistName = it[previousPosition].artistName,
                                artistId = it[previousPosition].artistId,
                                isArtistBite = it[previousPosition].isPractisable,
                                categoryOfBite = it[previousPosition].category
                            )
                        }
                        previousPosition = position
                        // view bite analytics event
                        AnalyticsUtils.logBiteViewed(
                            videoName, videoId, videoGenre, videoLevel, isVideoSaved
                        )
                    }
                }
            })

        // Collected in the fragment's lifecycleScope. Each state that asks to show the player
        // reveals it on the current pager item.
        exoplayerViewModel.playerState.onEach { state ->
            Timber.d("PagerAdapter attachPlayerView State ${state.showPlayer}")
            if (state.showPlayer) {
                pagerAdapter.showPlayerFor(requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
            }
        }.launchIn(lifecycleScope)

        bytesViewModel.currentBitesLive.observe(viewLifecycleOwner) { videos ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh)!!.isRefreshing = false
            Timber.d("Bites check: viewStates $videos")
            videos?.let { videoData ->
                //If like/save api called simply update only position in video data
                if(refreshLikeAndSave) {
                    refreshLikeAndSave = false
                    // An index outside the emitted list is caught and logged instead of crashing.
                    try {
                        pagerAdapter.refreshActionsAt(currentPosition, videoData.get(currentPosition))
                    }catch(e: Exception) {
                        Timber.e("refreshOnlyLikeAndSave: ${e.message}")
                    }
                } else {
                    // Copies the list so later changes to the emitted collection don't affect what
                    // the player and adapter hold.
                    val updatedList = videoData.toList()
                    exoplayerViewModel.updateBitesList(updatedList)
                    if (isInitialLoad) {
                        previousPosition = 0
                        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.adapter = pagerAdapter
                        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.offscreenPageLimit = 3
                    }

                    // Both branches hand the adapter the full emitted list, not an appended slice.
                    // isInitialLoad ends up false either way.
                    if (pagerAdapter.currentVideos() != null) { // pagination
                        val newList = mutableListOf<VideoData>()
                        if (isInitialLoad) {
                            newList.addAll(updatedList)
                            isInitialLoad = false
                        } else {
                            newList.addAll(updatedList)
                        }
                        videoList = newList
                        pagerAdapter.updateVideos(newList)
                    } else { // first time load
                        isInitialLoad = false
                        videoList = updatedList
                        pagerAdapter.updateVideos(updatedList)
                    }

                    // savedInstanceState is the one captured by onViewCreated. takeBundleValue
                    // removes the page key, so only the first emission after a restore jumps to
                    // it.
                    val pos = savedInstanceState?.takeBundleValue<Int?>("page")
                    if (pos != null) {
                        if (pagerAdapter.itemCount >= pos) {
                            requireView().findViewById<ViewPager2>(R.id.viewPager)!!
                                .setCurrentItem(pos, false)
                        }
                    }

                    // This runs after any restored jump, so the pager ends on currentPosition. The
                    // player is then re-pointed and shown there.
                    requireView().findViewById<ViewPager2>(R.id.viewPager)!!
                        .setCurrentItem(currentPosition)
                    exoplayerViewModel.onPageSelected(currentPosition)
                    Timber.d("toLoadVideoData: currentItem ${requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem}")
                    pagerAdapter.attachPlayerView(
                        appPlayerView,
                        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem,
                        true
                    )
                    pagerAdapter.showPlayerFor(requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
                    // The cast throws if the host activity is not MainTabbedActivity. Playback is
                    // paused when another tab is selected.
                    val activity = activity as MainTabbedActivity
                    if (activity.getCurrentTabId() != R.id.navigation_bites) {
                        exoplayerViewModel.pausePlayer()
                    }

                    requireView().findViewById<ProgressBar>(R.id.bitesLoadingProgressBar)!!.visibility = View.GONE
                }
            }
        }
        // Player effects are forwarded to the view for as long as the fragment's lifecycle scope
        // lives.
        exoplayerViewModel.viewEffects.onEach { effect ->
            appPlayerView.handleEffect(effect)
        }.launchIn(lifecycleScope)

        // play/pause on click
        appPlayerView.getView().taps().onEach {

            exoplayerViewModel.togglePlayPause()
        }.launchIn(lifecycleScope)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is always detached. The player is kept during configuration changes so the view
        // model can hand it to the recreated fragment.
        appPlayerView.detachPlayer() // view only
        if (activity?.isChangingConfigurations == false) {
            exoplayerViewModel.releasePlayer() // player lifecycle
        }
    }

    override fun onPause() {
        super.onPause()
        // Records that playback was running so onResume can restart it.
        if (exoplayerViewModel.isPlaying()) {
            shouldResumePlayback = true
        }
        exoplayerViewModel.pausePlayer()
    }

    override fun onResume() {
        super.onResume()

        // Applies a saved-state change flagged while this screen was away.
        if (needsPositionRefresh) {
            needsPositionRefresh = false
            val adapter = requireView().findViewById<ViewPager2>(R.id.viewPager)!!.adapter as PagerAdapter
            adapter.markAsSavedAt(getCurrentPagerItem())
        }

        if (shouldResumePlayback) {
            exoplayerViewModel.resumePlayer()
        }
        shouldResumePlayback = false
        // Hides the overlay shown before the lesson screen opened.
        fullScreenLoading.hide()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The reload runs before the visibility checks, whether the fragment is being shown or
        // hidden.
        if(refreshLikeAndSave){
            bytesViewModel.loadVideoData(false)
        }
        if (!hidden && videoList == null) {
            Timber.d("onHiddenChanged: videoData == null")
            bytesViewModel.loadVideoData(false)
        } else if (!hidden) {
            // At the end of the feed, showing the fragment keeps playback paused unless a
            // programmatic scroll is pending.
            if (isFinishedUiVisible && !isPendingScroll) {
                Timber.d("onHiddenChanged: isFinishedUIVisible")
                exoplayerViewModel.pausePlayer()
            } else {
                Timber.d("onHiddenChanged: bitePos1 $currentPosition")
                // If the pager already sits on currentPosition and no scroll is pending, both
                // checks pass and resumePlayer runs twice.
                if (requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem == currentPosition) {
                    Timber.d("onHiddenChanged: bitePos2")
                    exoplayerViewModel.resumePlayer()
                }
                if (!isPendingScroll) {
                    Timber.d("onHiddenChanged: $isPendingScroll")
                    exoplayerViewModel.resumePlayer()
                }
            }
        } else {
            // Pause playback
            Timber.d("onHiddenChanged: pausePlayer")
            exoplayerViewModel.pausePlayer()
        }
        // The pending-scroll flag affects only the first visibility change after scrollToPosition.
        isPendingScroll = false
    }

    fun getCurrentPagerItem(): Int {
        return requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem
    }

    fun pausePlayer() {
        exoplayerViewModel.pausePlayer()
    }

    fun setPagerItem(position: Int) {
        requireView().findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(position)
    }

    /**
     * currentPosition is updated at once, and the pager moves 100 ms later on the main thread.
     * requireView throws if the view is gone by then.
     */
    fun scrollToPosition(position: Int) {
        currentPosition = position
        isPendingScroll = true
        Handler(Looper.getMainLooper()).postDelayed({
            requireView().findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(position)
        }, 100)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under "page", which the list observer reads back through takeBundleValue.
        outState.putInt("page", requireView().findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
    }
}
