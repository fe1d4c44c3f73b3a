/*
 * Plays a swipeable list of short videos taken from the launching intent, with one shared player
 * moved onto whichever ViewPager2 page is selected. onCreate reads the list and start index,
 * builds the player view and view models from DefaultMainModule, registers the page callback and
 * hands the list to both the adapter and the player view model. On every page change the playing
 * bite's progress is copied into the companion fields, then reported for the page being left, with
 * the swipe direction taken from previousPosition. The click listener sends like, save, share,
 * artist and sing-now actions to BytesViewModel, analytics and other activities, and
 * onPause/onResume use resumeAfterPause so playback resumes only if it was running.
 */
package com.sydalin.garrotec.ui.features.bites

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.viewmodels.BytesViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class BitesVideoActivity : Hilt_BitesVideoActivity() {
    /**
     * Set only when the bite list is non-empty; while it is null, onPageSelected skips the
     * adapter, title and analytics steps.
     */
    var videoList: List<VideoData>? = null
    /**
     * Index into the bite list of the visible page, set from the intent and then by each
     * onPageSelected call.
     */
    var currentBytePosition = 0
    /**
     * The last page reported on, compared with the new page to choose between the previous and
     * next analytics events.
     */
    var previousPosition  = 0
    lateinit var exoplayerViewModel: ByteExoplayerViewModel
    private var biteVideoTitle: String = ""
    var biteList: List<VideoData> = ArrayList()
    lateinit var fullScreenLoading: FullScreenLoading
    lateinit var bytesViewModel: BytesViewModel
    // Class-level flag to remember if we should auto-resume
    var resumeAfterPause = false
    /**
     * A single view that is reattached to each newly selected page through attachPlayerView.
     */
    lateinit var appPlayerView: AppPlayerView

    /**
     * These values live on the companion object, so every instance and every recreation of this
     * activity shares them. They keep their last values until a setter, resetPlaybackPosition or
     * takePlaybackProgress changes them.
     */
    companion object {
        private var videoTitle: String? = null
        private var videoId: String? = null
        private var artistName: String? = null
        private var artistId: String? = null
        private var isPracticeMode: Boolean = false
        private var playbackPosition: Int = 0
        private var videoDuration: Int = 0

        fun getArtistName(): String? = artistName
        fun getArtistId(): String? = artistId
        fun getVideoTitle(): String? = videoTitle
        fun getVideoDuration(): Int = videoDuration
        fun getVideoId(): String? = videoId
        fun getPlaybackPosition(): Int = playbackPosition
        /**
         * Float division, then truncation: position 10 of duration 30 gives 33, and 15 of 60 gives
         * 25; a duration of 0 returns 0 instead of dividing.
         */
        fun getProgressPercent(): Int = if (getVideoDuration() > 0) ((getPlaybackPosition().toFloat() / getVideoDuration().toFloat()) * 100).toInt() else 0
        fun isPracticeMode(): Boolean = isPracticeMode
        fun setArtistName(name: String?) {
            artistName = name
        }
        fun setArtistId(id: String?) {
            artistId = id
        }
        fun setPracticeMode(practiceMode: Boolean) {
            isPracticeMode = practiceMode
        }
        fun setVideoTitle(title: String?) {
            videoTitle = title
        }
        fun setVideoId(id: String?) {
            videoId = id
        }
        /**
         * Only the position is changed; videoDuration keeps its last value until
         * takePlaybackProgress runs again.
         */
        fun resetPlaybackPosition(position: Int) {
            playbackPosition = position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bites_video)

        // Falls back to the bites string resource when the extra is absent.
        biteVideoTitle = intent?.getStringExtra("bite_video_title") ?: getString(R.string.bites)
        currentBytePosition = intent?.getIntExtra("current_bite_position", 0) ?: 0
        // Starting equal means the first selection of the start page sends neither a previous nor
        // a next event.
        previousPosition = currentBytePosition
        // If the extra is missing or of another type the cast throws, the error is logged and
        // biteList stays the empty ArrayList.
        try{
            @Suppress("UNCHECKED_CAST")
            biteList = intent?.getSerializableExtra("bite_list") as MutableList<VideoData>
        }catch (e: Exception){
            Timber.e("BITE_LIST err: ${e.message}")
        }

        Timber.d("BitesVideoActivity :=> currentBytePosition: $currentBytePosition")
        Timber.d("BitesVideoActivity :=> mBiteList: ${biteList?.size}")

        // The start bite's view is tracked once here, before any page callback fires.
        if (!biteList.isNullOrEmpty()) {
            AnalyticsUtils.trackBiteView(
                videoTitle = biteList[currentBytePosition].title,
                videoId = biteList[currentBytePosition].videoId,
                artistName = biteList[currentBytePosition].artistName,
                artistId = biteList[currentBytePosition].artistId,
                isPractiseable = biteList[currentBytePosition].isPractisable,
                category = biteList[currentBytePosition].category
            )
        }

        // The module supplies both the player view and the factory the player view model needs.
        val module = DefaultMainModule(applicationContext)

        appPlayerView = module.createPlayerView(layoutInflater)

        exoplayerViewModel = ViewModelProvider(this, module.createViewModelFactory(this)).get(ByteExoplayerViewModel::class.java)
        bytesViewModel = ViewModelProvider(this).get(BytesViewModel::class.java)

        // The player comes from the view model, so it is the same object the page callbacks pause,
        // seek and resume.
        appPlayerView.attachPlayer(exoplayerViewModel.getOrCreatePlayer())

        // Set up navigation icon click
        findViewById<ImageView>(R.id.ivBack)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvBitesPlayerTitle)?.text = biteVideoTitle
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { onBackClick(it) }

        // Shown when sing-now opens another screen, and hidden again in onResume.
        fullScreenLoading = FullScreenLoading(this, null)

        val adapter = PagerAdapter(byteClickListener)
        findViewById<ViewPager2>(R.id.viewPager)!!.adapter = adapter
        // Keeps three pages on each side of the current one built, so nearby pages are ready
        // before a swipe lands on them.
        findViewById<ViewPager2>(R.id.viewPager)!!.offscreenPageLimit = 3

        findViewById<ViewPager2>(R.id.viewPager)!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                val position = findViewById<ViewPager2>(R.id.viewPager)!!.currentItem
                Timber.d("onPageScrollStateChanged :=> position: $currentBytePosition")
                Timber.d("onPageScrollStateChanged :=> mBiteList.size: ${biteList?.size}")
                // Don't pause when dragging the last page
                if (state == ViewPager2.SCROLL_STATE_DRAGGING &&
                    currentBytePosition != biteList?.size?.minus(1)
                ) {
                    exoplayerViewModel.pausePlayer()
                }
            }
            override fun onPageSelected(pos: Int) {
                currentBytePosition = pos
                // The player still holds the page being left, so its progress is taken before the
                // seek to the new page.
                takePlaybackProgress()
                exoplayerViewModel.onPageSelected(pos)

                // Moves the shared player view into the page that is now visible.
                adapter.attachPlayerView(appPlayerView,pos)
                videoList?.let {
                    adapter.collapsePaddingAt(pos)
                    adapter.stopPlayerAt(pos)

                    setVideoTitle(it[pos].title)
                    setVideoId(it[pos].videoId)
                    setArtistName(it[pos].artistName)
                    setArtistId(it[pos].artistId)
                    setPracticeMode(it[pos].isPractisable)
                    // Both values are read before the reset, so they describe the bite just left;
                    // the reset starts the new page's position at 0.
                    val viewPortion = getProgressPercent()
                    val lastPlaybackPosition = getPlaybackPosition()
                    resetPlaybackPosition(0)
                // Example: leaving page 3 for page 2 sends trackBitePrevious with bite 3's data,
                // leaving 3 for 4 sends trackBiteNext, and reselecting the same page sends
                // neither; both send bite 3's view percent to the view model.
                if (previousPosition > pos){
                    bytesViewModel.updateBitesViewPortion(viewPortion, it[previousPosition].videoId)
                    AnalyticsUtils.trackBitePrevious(
                        videoDuration = viewPortion,
                        playbackPosition = lastPlaybackPosition,
                        videoTitle = it[previousPosition].title,
                        videoId = it[previousPosition].videoId,
                        artistName = it[previousPosition].artistName,
                        artistId = it[previousPosition].artistId,
                        isPractiseable = it[previousPosition].isPractisable,
                        category = it[previousPosition].category
                    )
                }else if (previousPosition < pos){
                    bytesViewModel.updateBitesViewPortion(viewPortion, it[previousPosition].videoId)
                    AnalyticsUtils.trackBiteNext(
                        videoDuration = viewPortion,
                        playbackPosition = lastPlaybackPosition,
                        videoTitle = it[previousPosition].title,
                        videoId = it[previousPosition].videoId,
                        artistName = it[previousPosition].artistName,
                        artistId = it[previousPosition].artistId,
                        isPractiseable = it[previousPosition].isPractisable,
                        category = it[previousPosition].category
                    )
                }
                // Updated only inside the videoList block, so while videoList is null the
                // direction keeps comparing against the old page.
                previousPosition = pos
                // Uses the values just stored for the new page, so the swipe event describes the
                // bite arrived at.
                AnalyticsUtils.trackBiteSwipe(getVideoTitle(), getVideoId(), getArtistName(), getArtistId(), isPracticeMode())
                }
            }
        })

        // Re-show the player view when the player state asks for it
        exoplayerViewModel.playerState
            .onEach { state ->
                if (state.showPlayer) {
                    // Uses the pager's current item at the time the state arrives, not the
                    // position at registration.
                    adapter.showPlayerFor(findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
                }
            }
            .launchIn(lifecycleScope)


        // With an empty list nothing is handed to the adapter and the loading spinner stays
        // visible.
        if (biteList.isNotEmpty()) {
            // A mutable copy is given to the player view model; the adapter later gets its own
            // list holding the same items.
            val updated = biteList.toMutableList()
            exoplayerViewModel.updateBitesList(updated)
            try{
                // A failure here, such as an out-of-range start index, is logged and setup
                // continues.
                adapter.refreshActionsAt(currentBytePosition, biteList[currentBytePosition])
            }catch (e:Exception){
                Timber.e("refreshOnlyLikeAndSave: ${e.message}")
            }

            // Both branches end with videoList and the adapter's pages set from the copied list;
            // only the first wraps it in a new ArrayList.
            if (adapter.getPages() != null){
                val bitesList = ArrayList<VideoData>()
                bitesList.addAll(updated)
                videoList = bitesList
                adapter.setPages(bitesList)

            }else{
                videoList = updated
                adapter.setPages(updated)
            }

                // The jump without animation is followed by a normal call and an explicit
                // onPageSelected, so the player seeks to the start page even if the pager sends no
                // selection callback.
                findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(currentBytePosition, false)
                findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(currentBytePosition)
                exoplayerViewModel.onPageSelected(currentBytePosition)
                adapter.attachPlayerView(appPlayerView,findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
                adapter.showPlayerFor(findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)

                // Hidden only after the pages are set and the player is attached.
                findViewById<ProgressBar>(R.id.bitesLoadingProgressBar)!!.visibility = View.GONE
        }

        // One-off effects from the player view model are applied to the view for as long as the
        // activity's lifecycle scope is active.
        exoplayerViewModel.viewEffects
            .onEach { effect -> appPlayerView.handleEffect(effect) }
            .launchIn(lifecycleScope)

        // Each tap on the player view toggles between playing and paused.
        appPlayerView.getView().taps()

            .onEach { exoplayerViewModel.togglePlayPause() }
            .launchIn(lifecycleScope)
    }

    /**
     * Created when the activity object is built, so it already exists when onCreate passes it to
     * the PagerAdapter.
     */
    val byteClickListener = object :   PagerAdapter.ByteSingNowClickListener {
        override fun onLikeToggled(byteVideoData: VideoData) {
            // isLikedByUser == false sends rating 0, otherwise rating 1. The unlike analytics
            // event is sent only in the first branch.
            if(!byteVideoData.isLikedByUser){
                AnalyticsUtils.trackBiteUnlike(
                    videoTitle = byteVideoData.title,
                    videoId = byteVideoData.videoId,
                    artistName = byteVideoData.artistName,
                    artistId = byteVideoData.artistId,
                    isPractiseable = byteVideoData.isPractisable,
                    category = byteVideoData.category
                )
                bytesViewModel.rateMusicBite(byteVideoData.videoId, 0)
            }else{
                bytesViewModel.rateMusicBite(byteVideoData.videoId, 1)
            }
        }

        // The whole VideoData goes to the artist screen under the "bite_artist_data" extra.
        override fun onVideoClick(byteVideoData: VideoData) {
            AnalyticsUtils.trackBiteVideoClick(
                videoTitle = byteVideoData.title,
                videoId = byteVideoData.videoId,
                artistName = byteVideoData.artistName,
                artistId = byteVideoData.artistId,
                isPractiseable = byteVideoData.isPractisable,
                category = byteVideoData.category
            )
            val intent = Intent(this@BitesVideoActivity, SeeAllBitesFromArtistActivity::class.java)
            intent.putExtra("bite_artist_data", byteVideoData)
            startActivity(intent)
        }

        override fun onCommentClick(byteVideoData: VideoData) {
            // The flag is set here because the pause below runs before onPause, where isPlaying
            // would already be false; without it, playback would not resume on return.
            if(exoplayerViewModel.isPlaying()) {
                Timber.d("toLoadVideoData: isPlaying")
                resumeAfterPause = true
           }

            exoplayerViewModel.pausePlayer()
            // Taken after the pause so the analytics event gets the position where playback
            // stopped.
            takePlaybackProgress()
            // Covers the screen until this activity resumes, where onResume hides it.
            fullScreenLoading.show()
            bytesViewModel.markBiteOpened(byteVideoData.videoId)
            AnalyticsUtils.trackSingNowClick(
                videoDuration = getProgressPercent(),
                playbackPosition = getPlaybackPosition(),
                videoTitle = byteVideoData.title,
                videoId = byteVideoData.videoId,
                artistName = byteVideoData.artistName,
                artistId = byteVideoData.artistId
            )
            // The sing-now screen is built from the bite's lessonId, and the full bite plus a
            // practice flag are added as extras.
            val intent = Utils.createBiteSingNowIntent(this@BitesVideoActivity, byteVideoData.lessonId, "moduleId", null,0, arrayListOf<Any>(), -1, isFromJourney = false)
            intent.putExtra("sing_now_bite", byteVideoData)
            intent.putExtra("is_bite_practice", true)
            startActivity(intent)
        }
        override fun onLikeCountUpdated(byteVideoData: VideoData){
            bytesViewModel.syncLike(byteVideoData)
        }
        override fun onSaveStateChanged(byteVideoData: VideoData){
            bytesViewModel.syncSave(byteVideoData)
        }
        override fun onSaveToggled(byteVideoData: VideoData) {
            // isSavedByUser false removes the bite from the saved list; true tracks the save and
            // adds it; saveMusicBite is then called in both cases.
            if(!byteVideoData.isSavedByUser)
                bytesViewModel.removeFromSavedBite(byteVideoData)
            else{
                AnalyticsUtils.trackBiteSave(
                    videoTitle = byteVideoData.title,
                    videoId = byteVideoData.videoId,
                    artistName = byteVideoData.artistName,
                    artistId = byteVideoData.artistId,
                    isPractiseable = byteVideoData.isPractisable,
                    category = byteVideoData.category
                )
                bytesViewModel.addToSavedBite(byteVideoData)
            }

            bytesViewModel.saveMusicBite(byteVideoData.videoId, null)
        }

        override fun onShareClick(byteVideoData: VideoData) {
            AnalyticsUtils.trackBiteShare(
                videoTitle = byteVideoData.title,
                videoId = byteVideoData.videoId,
                artistName = byteVideoData.artistName,
                artistId = byteVideoData.artistId,
                isPractiseable = byteVideoData.isPractisable,
                category = byteVideoData.category
            )
            // The server-side share call and the analytics event come before the system share
            // sheet is opened.
            bytesViewModel.shareMusicBite(byteVideoData.videoId)

           Utils.shareBite(this@BitesVideoActivity, byteVideoData)
        }
    }

    /**
     * Copies the playing bite's position and length, in whole seconds, from the player into the
     * values getProgressPercent reads. An unknown length is kept as 0.
     */
    private fun takePlaybackProgress() {
        (exoplayerViewModel.getOrCreatePlayer() as? ExoAppPlayer)?.exoPlayer?.let {
            // Milliseconds are cut to whole seconds, so 12,800 ms becomes 12; if the player is not
            // an ExoAppPlayer, the old values stay unchanged.
            playbackPosition = (it.currentPosition / 1000).toInt()
            videoDuration = if (it.duration > 0) (it.duration / 1000).toInt() else 0
        }
    }

    private fun onBackClick(view: View) {
        // The back icon behaves exactly like the system back action.
        onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is always detached, but the player is released only when the activity is not
        // being recreated, so the view model's player survives a rotation.
        appPlayerView.detachPlayer()
        if (!isChangingConfigurations) exoplayerViewModel.releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Remembers whether playback was running so onResume can decide whether to restart it.
        if(exoplayerViewModel.isPlaying()) {
            resumeAfterPause = true
        }
        exoplayerViewModel.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        if(resumeAfterPause) {
            exoplayerViewModel.resumePlayer()
        }
        // Cleared on every resume so the next pause decides afresh whether to resume.
        resumeAfterPause = false
        fullScreenLoading.hide()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the index of the visible page under the key "page".
        outState.putInt("page", findViewById<ViewPager2>(com.sydalin.garrotec.R.id.viewPager)!!.currentItem)
    }
}
