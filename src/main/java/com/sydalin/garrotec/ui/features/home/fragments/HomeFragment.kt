/*
 * Runs the home tab. It adds six section layouts to one scrolling column and fills them from
 * LiveData on activity-scoped view models: banners, recommended courses and songs, recent practice
 * songs, mentor lessons and the user's active courses. onViewCreated registers the observers and
 * click handlers once, and onResume requests most data again, so the same observers redraw the
 * sections each time the tab comes back. Active courses live in companion-level lists that the
 * course adapters also read, so those lists are cleared and refilled in place. Taps on cards,
 * search results and banners mostly write source labels into GarrotecApplication and then start an
 * Intent.
 */
package com.sydalin.garrotec.ui.features.home.fragments

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataCacheRepository
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.domain.common.extensions.EditTextUtils
import com.sydalin.garrotec.domain.common.extensions.ImageViewUtils
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.MusicInterestModel
import com.sydalin.garrotec.domain.model.SearchResult
import com.sydalin.garrotec.domain.model.banners.BannerDataModel
import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.model.recommended_content.RecommendedContentDataModel
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.RemoveCourseRequest
import com.sydalin.garrotec.legacy.data.RemoveCourseResponse
import com.sydalin.garrotec.legacy.data.UserJourneyRepositoryImpl
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.DeepLinkUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.legacy.views.GridSpacingItemDecoration
import com.sydalin.garrotec.legacy.warmup.WarmUpActivity
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.common.uihelpers.AnimatorListeners
import com.sydalin.garrotec.ui.common.uihelpers.LinearItemDecoration
import com.sydalin.garrotec.ui.features.banners.BannerAdapter
import com.sydalin.garrotec.ui.features.banners.BannerVideoActivity
import com.sydalin.garrotec.ui.features.browse.SeeTagContentActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.home.adapters.HomeCoursesAdapter
import com.sydalin.garrotec.ui.features.home.adapters.HomeCurrentlyLearningAdapter
import com.sydalin.garrotec.ui.features.home.adapters.SuggestedSongsAdapter
import com.sydalin.garrotec.ui.features.home.interfaces.ActiveCoursesAdapterClickListener
import com.sydalin.garrotec.ui.features.home.interfaces.CoursesAdapterClickListener
import com.sydalin.garrotec.ui.features.mentor.MentorScreenActivity
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsActivity
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsAdapter
import com.sydalin.garrotec.ui.features.mypractices.RecentByocSongsActivity
import com.sydalin.garrotec.ui.features.mypractices.RecentSongsAdapter
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeFragment
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.features.rewards.RewardsLearnMoreActivity
import com.sydalin.garrotec.ui.features.search.SearchCursorAdapter
import com.sydalin.garrotec.ui.viewmodels.BannerAudioPlayerViewModel
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel
import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import me.toptas.fancyshowcase.FancyShowCaseView
import pl.droidsonroids.gif.GifImageView
import timber.log.Timber
import com.sydalin.garrotec.legacy.utils.Utils as LegacyUtils

class HomeFragment : Fragment(), ActiveCoursesAdapterClickListener,
    CoursesAdapterClickListener {

    /**
     * Companion state outlives any single fragment instance. The two lists are the same objects
     * handed to the adapters built below, so every HomeFragment created in the process reads and
     * writes the same course data.
     */
    companion object {
        /**
         * isSearchOpen is read through readSearchOpen and written both through writeSearchOpen and
         * directly by openSearchBar and closeSearchBar.
         */
        private var isSearchOpen = false
        /**
         * isSearchFocused changes only through writeSearchFocused; nothing else in this class sets
         * it.
         */
        private var isSearchFocused = false

        /**
         * This is the backing list of currentlyLearningAdapter and the third argument of
         * coursesAdapter. loadActiveCourses clears it and updateActiveCourses refills it in place,
         * so assigning a new list here would leave both adapters holding the old one.
         */
        var activeCourses: MutableList<CoursePojo> = ArrayList()
        /**
         * This list is handed to coursesAdapter when it is built. Suggested courses later reach
         * that adapter through setCourses in updateSuggestedCourses, not through this list.
         */
        var courses: MutableList<Course> = ArrayList()

        init {
            StepDetails()
        }

        fun readSearchOpen() = isSearchOpen
        fun readSearchFocused() = isSearchFocused
        /**
         * Plain setter. openSearchBar and closeSearchBar bypass it and assign the field directly.
         */
        fun writeSearchOpen(newIsSearchOpen: Boolean) {
            isSearchOpen = newIsSearchOpen
        }
        fun writeSearchFocused(newIsSearchFocused: Boolean) {
            isSearchFocused = newIsSearchFocused
        }
    }

    /**
     * Holds the last list from the activeCourses LiveData, even an empty one.
     * onCompletedCoursesFetched hides the currently-learning section when the completed-courses
     * call is done and this list is empty.
     */
    private var journeyCourses: MutableList<CoursePojo> = ArrayList()
    /**
     * Set just before a share sheet opens. The next onResume then runs only onHomeResumed, clears
     * the flag and returns, so coming back from sharing skips one full refresh.
     */
    private var refreshOnResume = false
    /**
     * Created in setupSearch. observeSearchCursor feeds it through a ?. call, so a cursor that
     * arrives while it is still null is dropped.
     */
    var searchAdapter: SearchCursorAdapter? = null

    private val browseViewModel: BrowseViewModel by activityViewModels()
    private val myLibraryViewModel: MyLibraryViewModel by activityViewModels()
    private val homeScreenViewModel: HomeScreenViewModel by activityViewModels()
    private val chatListViewModel: ChatListViewModel by activityViewModels()
    private val bannerAudioPlayerViewModel: BannerAudioPlayerViewModel by activityViewModels()

    /**
     * Assigned in setupBanners. observeBanners and refreshBanner call it without a null check, so
     * setupBanners must run before any banner data or banner action is handled.
     */
    internal lateinit var bannerAdapter: BannerAdapter
    /**
     * A value of -1 means no banner is pending. onBannerMuteToggled stores the position whose
     * audio it starts. refreshBanner marks that banner played and resets the value to -1 when the
     * audio view model emits RefreshBanner.
     */
    private var pendingBannerPosition = -1
    /**
     * Starts as an ArrayList so the cast to MutableList in setupBanners succeeds. observeBanners
     * later replaces the field with each emitted list.
     */
    var banners: List<BannerDataModel> = ArrayList()
    /**
     * First assigned only when a mentor-review popup has finished expanding. Until then, reading
     * it throws UninitializedPropertyAccessException, which is why onPause and
     * onMentorPopupBgClicked wrap cancel() in try/catch.
     */
    lateinit var countDownTimerTimeRemainingPopup: CountDownTimer
    /**
     * Read from prefs in each full onResume. When it is non-null it triggers the mentor-review
     * popup and is passed on to ChatActivity.
     */
    private var submissionId: String? = null
    /**
     * The course chosen for removal. onActiveCourseProgressClick sets it; removeCourse and
     * onRemoveCourseResponse read it with !!.
     */
    private var mRemoveCourse: CoursePojo? = null

    /**
     * Built with the fragment itself as click listener and the shared activeCourses list as data.
     * setupActiveCourses attaches it to rvActiveCourses; edit mode and shimmer state are switched
     * on it from several methods.
     */
    var currentlyLearningAdapter: HomeCurrentlyLearningAdapter =
        HomeCurrentlyLearningAdapter(
            activeCourses,
            this,
            true
        )

    /**
     * Receives activeCourses too. Each render in loadActiveCourses calls setActiveCourses on it
     * again with that list.
     */
    private var coursesAdapter: HomeCoursesAdapter =
        HomeCoursesAdapter(
            courses,
            this,
            activeCourses
        )

    /**
     * Toggled by the edit button and forced back to false by disableEditMode in onPause, so
     * leaving the tab always ends edit mode.
     */
    private var isEditMode = false
    /**
     * One state of the loadActiveCourses observer: true after a first empty list has triggered a
     * refetch. onResume and onCompletedCoursesFetched reset it to false.
     */
    private var needsReload = false
    /**
     * The other state of that observer: true once a non-empty list has been drawn and a refetch
     * requested. onResume resets it before calling loadActiveCourses.
     */
    var hasShownCourses = false
    private var needsSuggestedCourses = false

    /**
     * Resolved from the application context when the fragment is constructed, so it can be read
     * before the fragment is attached. The header uses it near the top of the scroll and while
     * search is open.
     */
    private val screenBackgroundColor: Int = ContextCompat.getColor(
        GarrotecApplication.appContext,
        R.color.screen_background
    )

    /**
     * The colour of the compact header, applied by updateHeaderForScroll once the content has
     * scrolled past 80.
     */
    private val appBarCourseDetailsColor: Int = ContextCompat.getColor(
        GarrotecApplication.appContext,
        R.color.app_bar_for_course_details
    )

    // Scroll position
    private var scrollY = 0

    /**
     * Handles the two banner actions from BannerAdapter: mute toggling, which drives banner audio,
     * and taps, which log analytics and then open a video screen or a deeplink.
     */
    private val bannerClickListener = object :
        BannerAdapter.BannerClickListener {
        // isAudioPaused true means the tap should start playback. The position is remembered for
        // refreshBanner, any current audio stops, and media entry 1 is played. A media list with
        // no second entry throws inside get(1); the catch logs it and no audio starts.
        override fun onBannerMuteToggled(banner: BannerDataModel, position: Int) {
            try {
                if (banner.isAudioPaused) {
                    setPendingBannerPosition(position)
                    bannerAudioPlayerViewModel.stopAudio()
                    bannerAudioPlayerViewModel.playAudio(
                        banner.media
                            ?.get(
                                1
                            )
                            ?.url
                            .toString()
                    )
                } else {
                    // When audio is playing, the position is read before stopAudio so the
                    // analytics event records how far playback had got.
                    val currentPosition = bannerAudioPlayerViewModel.currentPosition
                    AnalyticsUtils.logBannerAudioStopped(banner.title, currentPosition)
                    bannerAudioPlayerViewModel.stopAudio()
                }
            } catch (e: Exception) {
                Timber.d("AUDIO_PLAY_EXP :=>" + e.message)
            }
        }

        // Every tap logs the banner first. Video and audio taps also log a media-played event 100
        // ms later on the main looper. Only video banners open BannerVideoActivity; audio banners,
        // like all others, go through the CTA deeplink path below.
        override fun onBannerTypeClick(banner: BannerDataModel, bannerType: String) {
            // Log banner click event
            AnalyticsUtils.logBannerClicked(
                banner.title, banner.actionType, banner.action, banner.type, banner.notificationType
            )
            if (bannerType == "video" || bannerType == "audio") {
                Handler(Looper.getMainLooper()).postDelayed({
                    AnalyticsUtils.logBannerMediaPlayed(
                        banner.title, bannerType
                    )
                }, 100)
            }
            // Video URLs come from media entry 0, while mute toggling plays entry 1, so a video
            // banner and an audio banner read different slots of the same list.
            val isWebView = bannerType == "video"
            if (isWebView) {
                val intent =
                    Intent(context, BannerVideoActivity::class.java)
                val media = banner.media?.get(0)
                intent.putExtra("banner_video_url", media?.url)
                intent.putExtra("title", banner.title)
                // The shared-element transition uses bannerLayout and its transitionName. The !!
                // throws if the fragment has lost its view by the time of the tap.
                val options =
                    ActivityOptions.makeSceneTransitionAnimation(
                        activity,
                        view?.findViewById<View>(R.id.bannerLayout),
                        view?.findViewById<ConstraintLayout>(R.id.bannerLayout)!!.transitionName
                    )
                startActivity(intent, options.toBundle())
            } else {
                val deeplinkData = banner.cta?.deeplinkData
                // A course-pack deeplink that has a slug is handled inside the app through a
                // ShowCoursePack event tagged "home", and the return skips the generic intent.
                // Without a slug it falls through to the generic path.
                if (deeplinkData?.targetActivity == "course_pack_screen") {
                    val courseSlug = deeplinkData.courseSlug
                    if (courseSlug != null) {
                        homeScreenViewModel.setStateEvent(
                            HomeScreenViewModel.HomeStateEvent.ShowCoursePack(
                                courseSlug,
                                "home"
                            )
                        )
                        return
                    }
                }
                // if not video, call action method
                val bundle = Bundle()
                bundle.putString("notification_type", deeplinkData?.notificationType)
                bundle.putString("DATA_NOTIF_ACTION", deeplinkData?.action)
                bundle.putString("DATA_NOTIF_TYPE", deeplinkData?.type)
                bundle.putString("PARAM_TARGET_URL", deeplinkData?.targetUrl)
                bundle.putString("KEY_ACTION_TYPE", deeplinkData?.actionType)
                bundle.putString("body", deeplinkData?.body)
                bundle.putString("title", deeplinkData?.title)
                bundle.putString("PARAM_TARGET_ACTIVITY", deeplinkData?.targetActivity)
                bundle.putString("TAG_TITLE", deeplinkData?.tagTitle)
                bundle.putString("TAG_ID", deeplinkData?.tagId)
                bundle.putString("LIVECLASS_ID", deeplinkData?.liveClassId)
                bundle.putString("CONTENT_TYPE", deeplinkData?.contentType)

                val intent = DeepLinkUtils.getDeepLinkIntent(
                    requireContext(), bundle
                )

                // Only launch if there's an activity to handle it
                if (intent?.resolveActivity(
                        requireActivity().packageManager
                    ) != null
                ) {
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Registered in registerRefreshReceiver for the ADD_SONG_PROCESSED action and unregistered in
     * onDestroy. Each broadcast reloads recent songs so a song that has just finished processing
     * appears in the list.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            homeScreenViewModel.fetchRecentSongs()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout holds only the frame. inflateHomeSections adds the content sections in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_home_screen, container, false)
    }

    /**
     * Every setup step after the section inflation looks views up by id, so inflateHomeSections
     * has to come first. LiveData observers registered here deliver values only once the view
     * lifecycle is started, which is after this method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtils.logHomeScreenViewed()
        // All six sections must be attached before the shimmer calls on the next lines, because
        // those calls find their views through the fragment's view and are no-ops while the
        // sections are missing.
        inflateHomeSections(view?.findViewById<LinearLayout>(R.id.homeContentView)!!)
        showMyPracticeShimmer()
        showSuggestedSongsShimmer()
        // detectCountryCode below asks for recommended content again whenever it already knows a
        // country code, so this data can be requested twice on creation.
        homeScreenViewModel.fetchRecommendedContent()
        homeScreenViewModel.markHomeScreenReloadRequired()
        homeScreenViewModel.markMyLibraryReloadRequired()
        // Decides whether banners and content are fetched now or after the view model reports a
        // country code.
        detectCountryCode()
        setupActiveCourses()
        setupQuickActions()
        bindClickListeners()
        observeChatList()
        observeMentorState()
        observeSearchMessage()
        observeMentorDetails()
        observeByocShare()
        observeByocEvents()
        observeMentorExperiment()
        observeSearchCancel()
        // Placed before setupSearch. Cursors reach the adapter only after the view lifecycle
        // starts, by which time setupSearch has created it.
        observeSearchCursor()
        refreshHomeScreen()
        observeCompletedCourses()
        setupSearch()
        setupBanners()
        observeBanners()
        observeBannerActions()
        observeRecommended()
        observeRecentSongs()
        setupScrollListener()
        // Paired with the unregister call in onDestroy.
        registerRefreshReceiver()
        observeFirstPractice()
    }

    fun observeMentorState() {
    }

    fun clearPlaceholder() {
    }

    /**
     * The same button is used to leave edit mode: onEditCoursesClicked calls disableEditMode on
     * the next tap, and onPause calls it too.
     */
    private fun enableEditMode() {
        isEditMode = true
        view?.findViewById<TextView>(R.id.btnEditCourses)!!.text = "Done"
        currentlyLearningAdapter.enablePracticeMode()
    }

    private fun disableEditMode() {
        isEditMode = false
        view?.findViewById<TextView>(R.id.btnEditCourses)!!.text = "Edit"
        currentlyLearningAdapter.disablePracticeMode()
    }

    /**
     * Does nothing once the fragment is detached from its activity.
     */
    private fun showToast(message: String) {
        activity?.let {
            ViewUtils.showSuccessToast(it, message, 250)
        }
    }

    /**
     * Banner audio stops and a refresh event is sent on every pause, so playback never continues
     * behind another tab or screen. Edit mode is left, and the popup auto-hide timer is cancelled
     * if one was ever created.
     */
    override fun onPause() {
        bannerAudioPlayerViewModel.stopAudio()
        bannerAudioPlayerViewModel.setStateEvent(BannerAudioPlayerViewModel.BannerStateEvent.RefreshBannerEvent)
        super.onPause()
        disableEditMode()
        try {
            countDownTimerTimeRemainingPopup.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * There are two paths. Right after a share sheet only onHomeResumed runs. Otherwise favourites
     * are refreshed by broadcast, section and recent-song reloads are scheduled 250 ms later,
     * loading state is reset, the mentor-review popup may show, premium UI is refreshed, active
     * courses reload and a pending mentor lesson opens.
     */
    override fun onResume() {
        super.onResume()
        homeScreenViewModel.onHomeResumed()
        if (refreshOnResume) {
            refreshOnResume = false
            return
        }
        val refreshIntent = Intent()
        refreshIntent.action = "com.sydalin.garrotec.REFRESH_FAV"
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(refreshIntent)
        // The no-argument Handler uses the current thread's looper, which is the main thread in
        // onResume. The posted block is not cancelled if the fragment pauses within the 250 ms.
        Handler().postDelayed({
            homeScreenViewModel.refreshHomeSections()
            homeScreenViewModel.fetchRecentSongs()
        }, 250)
        Timber.d("onResume :=> HomeFragment")
        homeScreenViewModel.fetchUserJourney()
        // Both flags go back to false so the loadActiveCourses observer, which is re-registered
        // below, starts its sequence from the beginning.
        needsReload = false
        hasShownCourses = false
        homeScreenViewModel.resetHomeState()
        homeScreenViewModel.clearMessage()
        homeScreenViewModel.resetLoadingState()
        // showMentorReviewedNotificationPopup clears this pref as its first step, so each stored
        // id shows the popup at most once.
        submissionId = GarrotecApplication.prefs.getString("submission_id_from_notification", null)
        if (submissionId != null) {
            // A CountDownTimer with equal total and interval of 500 ms acts as a one-shot 500 ms
            // delay. onFinish runs on the main thread.
            object : CountDownTimer(500, 500) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    showMentorReviewedNotificationPopup()
                }
            }.start()
        }
        clearPlaceholder()
        refreshPremiumUi()
        // Paid users lose the star at once. The subscription refresh below then calls
        // refreshPremiumUi again when it reports back, so a status change shows without another
        // resume.
        if (!LegacyUtils.isFreeUser()) {
            view?.findViewById<ImageView>(R.id.ivGetPremiumStar)?.visibility = View.GONE
        }
        LegacyUtils.refreshSubscriptionStatus(activity) {
            refreshPremiumUi()
        }
        updateCurrentlyLearning()
        // Must follow the flag reset above, since the observer it registers branches on
        // needsReload and hasShownCourses.
        loadActiveCourses()
        updateNornelinLabel()
        // Runs on every full resume, so a mentor lesson stored in GarrotecApplication opens the
        // first time the tab is resumed after it was stored.
        openPendingPractice()
        homeScreenViewModel.fetchMentorChatDetails()

        // Banners need a country code. When none is known yet, observeCountryCodeChanges fetches
        // them once the view model reports one.
        if (!GarrotecApplication.currentCountryCode.isNullOrEmpty()) {
            homeScreenViewModel.fetchBanners()
        }
        // The progress bar belongs to the host activity and is hidden here whenever a full resume
        // completes.
        activity?.findViewById<ProgressBar>(R.id.fragmentLoadingProgressBar)?.visibility = View.GONE
    }

    /**
     * When the fragment is hidden, for example when another tab is shown, the search cancel button
     * is clicked in code so an open search overlay closes. If the button is missing, nothing
     * happens.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            view?.findViewById<Button>(R.id.bSearchCancel)?.performClick()
        }
    }

    /**
     * Undoes registerRefreshReceiver. Both calls resolve the same LocalBroadcastManager instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
    }

    /**
     * Nothing happens once the list view is gone. Hidden entries are left out of the shared
     * activeCourses list, the snap helper is attached only once, and spacing is rebuilt because
     * LinearItemDecoration is built from the current item count. It finally picks nextActiveCourse
     * next to the current journey.
     */
    private fun updateActiveCourses(list: List<CoursePojo>) {
        if (view?.findViewById<View>(R.id.rvActiveCourses) != null) {
            activeCourses.clear()
            for (item in list) {
                if (!item.hidden) {
                    activeCourses.add(item)
                }
            }
            currentlyLearningAdapter.notifyDataSetChanged()

            // LinearSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
            // onFlingListener, so an existing listener is taken to mean a helper is already
            // attached.
            if (view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(view?.findViewById<RecyclerView>(R.id.rvActiveCourses))
            }

            // Clear existing decorations before adding new ones
            val decorationCount = view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.itemDecorationCount
            if (decorationCount > 0) {
                for (index in 0 until decorationCount) {
                    view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.removeItemDecorationAt(index)
                }
            }

            view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.addItemDecoration(
                LinearItemDecoration(
                    requireContext(),
                    R.dimen.margin_home_cards_ends,
                    R.dimen.margin_home_cards,
                    R.dimen.margin_home_cards_ends,
                    0,
                    currentlyLearningAdapter.itemCount
                )
            )
            // Set the next active course based on the journey id
            for (j in 0 until activeCourses.size) {
                // With journeys [A, B, C]: current B gives C and current C gives B. With a single
                // course that is current, j - 1 is -1, the lookup throws, the catch prints it and
                // nextActiveCourse keeps its old value. If no entry matches the current journey,
                // nextActiveCourse is not touched.
                if (GarrotecApplication.getCurrentJourneyId() == activeCourses[j].journeyId) {
                    try {
                        if (j < activeCourses.size - 1) {
                            GarrotecApplication.nextActiveCourse = activeCourses[j + 1]
                        } else {
                            GarrotecApplication.nextActiveCourse = activeCourses[j - 1]
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Stops at the first entry whose journey id matches.
                    return
                }
            }
        }
    }

    /**
     * On each call the adapter and a fresh three-column GridLayoutManager are assigned again and a
     * preloader is added for the new list. The spacing decoration is added only while none exists,
     * so repeated emissions do not stack extra spacing.
     */
    private fun updateSuggestedCourses(list: List<Course>) {
        if (view?.findViewById<RecyclerView>(R.id.rvCourse) != null) {
            view?.findViewById<RecyclerView>(R.id.rvCourse)!!.adapter = coursesAdapter
            coursesAdapter.setCourses(list)
            view?.findViewById<RecyclerView>(R.id.rvCourse)!!.layoutManager = GridLayoutManager(context, 3)
            with(ImageViewUtils) { view?.findViewById<RecyclerView>(R.id.rvCourse)!!.addCourseCardPreloader(list) }
            if (view?.findViewById<RecyclerView>(R.id.rvCourse)!!.itemDecorationCount == 0) {
                view?.findViewById<RecyclerView>(R.id.rvCourse)!!.addItemDecoration(
                    GridSpacingItemDecoration(3, false, context, R.dimen.margin_home_cards_cols)
                )
            }
        }
    }

    /**
     * Only Success is handled; loading and error states leave the sections as they are.
     * primaryTags drive the sections: a course tag fills suggested courses from notLearnedCourses
     * and a song tag fills suggested songs from favoriteSongs, each titled with the tag's label. A
     * null tag list changes nothing, and other content types are skipped.
     */
    private fun observeRecommended() {
        homeScreenViewModel.recommendedContentState.observe(viewLifecycleOwner) { dataState ->
            if (dataState is DataState.Success<*>) {
                val content = dataState.data as RecommendedContentDataModel
                val tags = content.primaryTags
                if (tags != null) {
                    for (tag in tags) {
                        if (tag.contentType == "course") {
                            val suggestedCourses = content.notLearnedCourses
                            // No courses to suggest hides the whole section, and the loop moves on
                            // to the next tag.
                            if (suggestedCourses.isNullOrEmpty()) {
                                view?.findViewById<View>(R.id.lSuggestedCourses)?.visibility = View.GONE
                                continue
                            }
                            view?.findViewById<TextView>(R.id.tvAllCoursesTitle)!!.text = tag.label
                            updateSuggestedCourses(suggestedCourses)
                            continue
                        }
                        if (tag.contentType == "song") {
                            val suggestedSongs = content.favoriteSongs
                            // No songs hides the section. Its shimmer then stays running inside
                            // the hidden layout, because only showMyPracticeLessons stops it.
                            if (suggestedSongs.isNullOrEmpty()) {
                                view?.findViewById<View>(R.id.lsuggestedSongs)?.visibility = View.GONE
                                continue
                            }
                            view?.findViewById<TextView>(R.id.tvSuggestedSongs)!!.text = tag.label
                            // showMyPracticeLessons makes the recent-practice list and its layout
                            // visible, fills suggested songs and stops their shimmer.
                            showMyPracticeLessons(suggestedSongs)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every scroll stores the new vertical offset and re-evaluates the header right away, so the
     * header follows the scroll position continuously.
     */
    private fun setupScrollListener() {
        (view?.findViewById<View>(R.id.svMain) as NestedScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                setScrollY(scrollY)
                updateHeaderForScroll()
            }
        )
    }

    /**
     * Shares a recent song when its payload carries a share URL. A null URL shows a network
     * warning instead, whose action only dismisses it. The payload comes through getIfUnhandled,
     * and a null result skips the whole block.
     */
    private fun observeByocEvents() {
        homeScreenViewModel.shareRecentSongEvent.observe(viewLifecycleOwner) { event ->
            event?.getIfUnhandled()?.let { submissionData ->
                if (submissionData.shareUrl != null) {
                    // Set before the share sheet opens so the onResume that follows it returns
                    // early instead of refreshing the home sections.
                    refreshOnResume = true
                    Utils.shareContent(
                        requireActivity(),
                        "byoc_share_lesson",
                        submissionData.lessonId,
                        submissionData.title,
                        submissionData.shareUrl
                    )
                } else {
                    ViewUtils.showWarningPopup(
                        requireActivity(),
                        getString(R.string.encountered_network_issue),
                        250,
                        object : ViewUtils.WarningCallBack() {
                            override fun onPopupAction(popupWindow: PopupWindow) {
                                popupWindow.dismiss()
                            }

                            override fun onPopupShown(popupWindow: PopupWindow, warningActionIcon: ImageView) {
                            }
                        }, false
                    )
                }
            }
        }
    }

    /**
     * Sets up three parts: the result adapter, whose listener sends each result type to its
     * screen; a coroutine that turns etSearchBar text into searches; and the open and cancel
     * handlers. Results come back through browseViewModel.searchCursor in observeSearchCursor.
     */
    private fun setupSearch() {
        // on search list item selected
        searchAdapter = SearchCursorAdapter(requireContext())
        searchAdapter!!.itemClickListener = 
            object : AdapterItemClickListener<Any> {
                // Every result first hides the keyboard and records "search" as practice source.
                // Premium courses and modules send free users to the upsell, disabled lessons do
                // the same, and result types not listed in the when do nothing.
                override fun onItemClick(item: Any, disabled: Boolean) {
                    LegacyUtils.hideKeyboard(activity)
                    GarrotecApplication.practiceSource = "search"
                    when (item) {
                        is Course -> {
                            // The upsell replaces navigation entirely; free users never reach
                            // course details for a premium course from search.
                            if (item.isPremium && LegacyUtils.isFreeUser()) {
                                Utils.openPremiumUpsell(requireContext())
                            } else {
                                activity?.let {
                                    GarrotecApplication.courseDetailsSource = "search"
                                    val intent = Intent(it, CourseDetailsActivity::class.java)
                                    intent.putExtra("course_id", item.id)
                                    startActivity(intent)
                                    LegacyUtils.applySlideInTransition(it)
                                }
                            }
                        }
                        is Module -> {
                            if (item.isPremium && LegacyUtils.isFreeUser()) {
                                Utils.openPremiumUpsell(requireContext())
                            } else {
                                activity?.let {
                                    GarrotecApplication.courseDetailsSource = "search"
                                    val intent = Intent(it, CourseDetailsActivity::class.java)
                                    // A module opens its parent course's details, with
                                    // current_module_id set to the module.
                                    intent.putExtra("course_id", item.courseId)
                                    intent.putExtra("current_module_id", item.id)
                                    startActivity(intent)
                                    LegacyUtils.applySlideInTransition(it)
                                }
                            }
                        }
                        is SongModel -> {
                            activity?.let {
                                GarrotecApplication.analyticsCourseTitle = "search"
                                // A song with a course-type variant opens course details using
                                // songId as the course id. Any other song starts BYOC practice
                                // onboarding directly.
                                if (item.hasCourseTypeVariant) {
                                    val intent = Intent(it, CourseDetailsActivity::class.java)
                                    intent.putExtra("course_id", item.songId)
                                    intent.putExtra(
                                        "has_course_type_variant",
                                        item.hasCourseTypeVariant
                                    )
                                    startActivity(intent)
                                    LegacyUtils.applySlideInTransition(it)
                                } else {
                                    val intent =
                                        Intent(
                                            it,
                                            PracticeOnBoardingActivity::class.java
                                        )
                                    // Intent extras are matched by exact key string on the
                                    // receiving side, so keys such as lessoon_name must be spelled
                                    // the same as where they are read.
                                    intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                                    intent.putExtra("EvaluationActivityRect.LESSON_ID", item.songId)
                                    intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                                    intent.putExtra("lessoon_name", item.title)
                                    intent.putExtra("step_title", item.title)
                                    intent.putExtra(
                                        "practice_type",
                                        PracticeActivity.PracticeType.BYOC_SONG.ordinal
                                    )
                                    it.startActivity(
                                        intent
                                    )

                                    it.overridePendingTransition(
                                        R.anim.slide_from_right,
                                        android.R.anim.fade_out
                                    )
                                }
                            }
                        }
                        is Lesson -> {
                            // Disabled lessons stop here for free users. Paid users open them even
                            // when disabled is true.
                            if (disabled && LegacyUtils.isFreeUser()) {
                                context?.let { Utils.openPremiumUpsell(it) }
                                return
                            }
                            activity?.let {
                                // Quiz lessons log a quiz-opened event and open the quiz screen;
                                // all other lesson types open the lesson screen with the
                                // super-lesson flag.
                                if (item.type == "quiz") {
                                    AnalyticsUtils.logQuizOpened(
                                        item.title,
                                        GarrotecApplication.analyticsCourseTitle
                                    )
                                    it.startActivity(
                                        LegacyUtils.getQuizIntent(
                                            it,
                                            item.moduleId,
                                            item.courseId,
                                            item.lessonId,
                                            "QuizModuleActivty_QUIZ_TYPE_LESSON", null, -1
                                        )
                                    )
                                } else {
                                    it.startActivity(
                                        LegacyUtils.getLessonIntent(
                                            it,
                                            item.lessonId,
                                            item.courseId,
                                            item.moduleId,
                                            item.isSuperLesson
                                        )
                                    )
                                }
                                LegacyUtils.applySlideInTransition(it)
                            }
                        }
                        is MentorLessonModel -> {
                            activity?.let {
                                val intent = Intent(it, PracticeOnBoardingActivity::class.java)
                                intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                                intent.putExtra("EvaluationActivityRect.LESSON_ID", item.songId)
                                intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                                intent.putExtra("stars_earned", item.starsEarned)
                                intent.putExtra("lessoon_name", item.lessonName)
                                intent.putExtra("step_title", item.stepTitle)
                                intent.putExtra(
                                    "practice_type",
                                    PracticeActivity.PracticeType.MENTOR_LESSON.ordinal
                                )
                                it.startActivity(
                                    intent
                                )

                                it.overridePendingTransition(
                                    R.anim.slide_from_right,
                                    android.R.anim.fade_out
                                )
                            }
                        }
                        is MusicInterestModel -> {
                            // The three !! operators throw if the interest result lacks a content
                            // type, id or title.
                            if (activity != null) {
                                SeeTagContentActivity.launch(
                                    requireContext(),
                                    item.contentType!!,
                                    item.id!!,
                                    item.title!!
                                )
                            }
                        }
                        is String -> {
                            // Failures while hiding the keyboard are caught and ignored, so the
                            // see-all event below is still sent.
                            context?.let {
                                try {
                                    val imm = it
                                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.hideSoftInputFromWindow(
                                        view?.findViewById<EditText>(R.id.etSearchBar)!!.windowToken,
                                        0
                                    )
                                } catch (e: Exception) {
                                }
                            }
                            // A plain text suggestion opens the see-all screen for search results
                            // with that text, through the home view model rather than a direct
                            // Intent.
                            homeScreenViewModel.setStateEvent(
                                HomeScreenViewModel.HomeStateEvent.ShowSearchSeeAllEvent(
                                    item,
                                    SeeAllViewModel.SeeAllType.VALUE_TYPE_SEARCH_RESULTS.ordinal
                                )
                            )
                        }
                    }
                }
            }
        
        view?.findViewById<ListView>(R.id.lvSearchResults)!!.adapter = searchAdapter

        // chain search query to search event
        viewLifecycleOwner.lifecycleScope.launch {
            EditTextUtils.debounce(
                EditTextUtils.textChanges(view?.findViewById<EditText>(R.id.etSearchBar)!!),
                500L
            ).consumeEach { searchKeyword: String ->
                if (!searchKeyword.isBlank()) {
                    browseViewModel.setStateEvent(BrowseViewModel.StateEvent.SearchCourses(searchKeyword))
                } else {
                    searchAdapter?.changeCursor(SearchResult.createCursor())
                }
            }
        }
        // The icon and the layout button both open the same overlay; only the cancel button closes
        // it.
        view?.findViewById<ImageView>(R.id.ivSearch)!!.setOnClickListener {
            openSearchBar()
        }
        view?.findViewById<EditText>(R.id.etSearchLayoutButton)!!.setOnClickListener {
            openSearchBar()
        }
        view?.findViewById<Button>(R.id.bSearchCancel)?.setOnClickListener {
            closeSearchBar()
        }
    }

    /**
     * Shows the banner area with its shimmer running until observeBanners receives data. The pager
     * is set so neighbouring cards peek in: 20 dp side padding with clipping off, a 12 dp margin
     * between pages, and two offscreen pages kept laid out on each side.
     */
    private fun setupBanners() {
        view?.findViewById<ConstraintLayout>(R.id.bannerLayout)!!.visibility = View.VISIBLE
        view?.findViewById<ViewPager2>(R.id.vpGarrotecBanners)!!.visibility = View.VISIBLE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutBanner)!!.visibility = View.VISIBLE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutBanner)!!.startShimmer()
        // The cast works only because banners still holds the initial ArrayList at this point. The
        // adapter gets that list object itself; later data arrives as copies through
        // replaceBanners.
        bannerAdapter = BannerAdapter(
            banners as MutableList<BannerDataModel>,
            bannerClickListener
        )
        view?.findViewById<ViewPager2>(R.id.vpGarrotecBanners)!!.adapter = bannerAdapter

        val viewPager = view?.findViewById<ViewPager2>(R.id.vpGarrotecBanners)!!
        viewPager.clipToPadding = false
        viewPager.clipChildren = false
        // Two offscreen pages keep neighbouring banners built, so they do not have to be recreated
        // as the user swipes.
        viewPager.offscreenPageLimit = 2

        val horizontalPadding = Utils.dpToPx(resources.displayMetrics, 20)
        view?.findViewById<ViewPager2>(R.id.vpGarrotecBanners)!!.setPadding(horizontalPadding, 0, horizontalPadding, 0)

        // Spacing between cards
        val pageMargin = Utils.dpToPx(resources.displayMetrics, 12)
        val marginPageTransformer = MarginPageTransformer(pageMargin)
        view?.findViewById<ViewPager2>(R.id.vpGarrotecBanners)!!.setPageTransformer(marginPageTransformer)

        // Selecting another page stops audio and sends the same RefreshBanner event as onPause, so
        // a banner's audio never keeps playing under a different card.
        view?.findViewById<ViewPager2>(R.id.vpGarrotecBanners)!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Timber.d("BANNER_PAGER :=> onPageSelected: $position")

                // Reset audio state when changing banners
                bannerAudioPlayerViewModel.stopAudio()
                bannerAudioPlayerViewModel.setStateEvent(BannerAudioPlayerViewModel.BannerStateEvent.RefreshBannerEvent)
            }
        })
    }

    /**
     * Each section is inflated without being attached, given a fixed id so later lookups find it
     * by that id, and added in display order: mentor lessons, currently learning, recent songs,
     * suggested courses, suggested songs, quick actions. Currently learning starts hidden for
     * signed-out users; updateCurrentlyLearning shows it on resume for logged-in users.
     */
    private fun inflateHomeSections(homeContentView: LinearLayout) {
        val suggestedSongs = LayoutInflater.from(homeContentView.context)
            .inflate(R.layout.layout_suggested_songs, homeContentView, false)
        suggestedSongs.id = R.id.lsuggestedSongs
        val recentByocSongs = LayoutInflater.from(homeContentView.context).inflate(
            R.layout.layout_recent_byoc_songs,
            homeContentView,
            false
        )
        recentByocSongs.id = R.id.lrecentByocSongs
        val mentorLessons = LayoutInflater.from(homeContentView.context)
            .inflate(R.layout.layout_mentor_lessons, homeContentView, false)
        mentorLessons.id = R.id.lMentorLessons
        val quickActions = LayoutInflater.from(homeContentView.context)
            .inflate(R.layout.layout_quick_actions, homeContentView, false)
        quickActions.id = R.id.lQuickActions
        val currentlyLearning = LayoutInflater.from(homeContentView.context).inflate(
            R.layout.layout_currently_learning,
            homeContentView,
            false
        )
        currentlyLearning.id = R.id.lCurrentlyLearning
        val suggestedCourses = LayoutInflater.from(homeContentView.context)
            .inflate(R.layout.layout_suggested_courses, homeContentView, false)
        suggestedCourses.id = R.id.lSuggestedCourses
        homeContentView.addView(mentorLessons)
        homeContentView.addView(currentlyLearning)
        homeContentView.addView(recentByocSongs)
        homeContentView.addView(suggestedCourses)
        homeContentView.addView(suggestedSongs)
        homeContentView.addView(quickActions)
        if (!FirebaseUserAuth.getInstance()
                .isLoggedIn
        ) currentlyLearning.visibility = View.GONE
        suggestedCourses.visibility = View.VISIBLE
        suggestedSongs.visibility = View.VISIBLE
        recentByocSongs.visibility = View.VISIBLE
    }

    /**
     * On Success the field takes the emitted list. A non-empty list reaches the adapter as a new
     * mutable copy, and an empty one hides the whole banner area. The shimmer stops in both cases;
     * other states leave it running.
     */
    private fun observeBanners() {
        homeScreenViewModel.bannersState.observe(viewLifecycleOwner) { dataState ->
            if (dataState is DataState.Success<*>) {
                banners = dataState.data as List<BannerDataModel>
                if (banners.isNotEmpty()) {
                    bannerAdapter.replaceBanners((dataState.data as List<BannerDataModel>).toMutableList())
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.bannerLayout)!!.visibility = View.GONE
                }
                view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutBanner)!!.stopShimmer()
                view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutBanner)!!.visibility = View.GONE
            }
        }
    }

    /**
     * RefreshBanner is the only action handled here; it marks the pending banner as played.
     */
    private fun observeBannerActions() {
        bannerAudioPlayerViewModel.bannerActions.observe(viewLifecycleOwner) { action ->
            if (action is BannerAudioPlayerViewModel.BannerAction.RefreshBanner) {
                refreshBanner()
            }
        }
    }

    /**
     * The lessons shimmer starts before any data arrives. Each mentor-details emission then
     * re-subscribes the lessons observer with the mentor's name.
     */
    private fun observeMentorDetails() {
        showMentorLessonsShimmer()
        homeScreenViewModel.mentorChatDetails.observe(viewLifecycleOwner) { dataState ->
            onMentorDetailsLoaded(dataState)
        }
    }

    /**
     * Non-success states are ignored, so the lessons shimmer keeps running until mentor details
     * load. mentorName may be null, which changes how an empty lesson list is shown.
     */
    private fun onMentorDetailsLoaded(dataState: Any?) {
        Timber.d("homeScreenViewModel :home")
        if (dataState is DataState.Success<*>) {
            val mentorData = (dataState.data as GetMentorChatDetailsResponse).data
            observeMentorLessons(mentorData?.mentorName)
        }
    }

    /**
     * removeObservers first drops every earlier lessons observer for this owner, so exactly one
     * observer stays, bound to the latest mentor name. A null list is ignored. An empty list shows
     * a not-shared notice when a name is known and hides the section otherwise. A non-empty list
     * shows up to three lessons.
     */
    private fun observeMentorLessons(
        firstTag: String?,
    ) {
        homeScreenViewModel.mentorLessons.removeObservers(viewLifecycleOwner)
        homeScreenViewModel.mentorLessons.observe(viewLifecycleOwner) { lessons ->
            lessons?.let {
                // Hiding the shimmer makes see-all visible. The branches below set see-all again,
                // so they must run after this call.
                hideMentorLessonsShimmer()
                if (it.isEmpty()) {
                    view?.findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)?.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.GONE
                    if (firstTag != null) {
                        view?.findViewById<TextView>(R.id.tvMentorNotSharedLessons)?.text =
                            "$firstTag has not shared any practice lessons yet."
                        view?.findViewById<ConstraintLayout>(R.id.clNoMentorLessons)?.visibility = View.VISIBLE
                        view?.findViewById<ConstraintLayout>(R.id.mentorLessonsLayout)?.visibility = View.VISIBLE
                    } else {
                        view?.findViewById<ConstraintLayout>(R.id.mentorLessonsLayout)?.visibility = View.GONE
                    }
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.mentorLessonsLayout)?.visibility = View.VISIBLE
                    view?.findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.VISIBLE
                    view?.findViewById<ConstraintLayout>(R.id.clNoMentorLessons)?.visibility = View.GONE
                    Timber.d("My lib2")
                    showMentorLessons(it)
                }
            }
        }
    }

    /**
     * Any state other than Success, including loading, hides the section. A non-empty Success
     * shows it, stops the shimmer and draws up to three songs; an empty or null list hides it.
     */
    private fun observeRecentSongs() {
        homeScreenViewModel.recentSongsState.observe(viewLifecycleOwner) { dataState ->
            if (dataState is DataState.Success<*>) {
                val recentSongs = dataState.data as List<RecentSongModel>?
                if (!recentSongs.isNullOrEmpty()) {
                    view?.findViewById<View>(R.id.lrecentByocSongs)?.visibility = View.VISIBLE
                    hideMyPracticeShimmer()
                    view?.findViewById<RecyclerView>(R.id.recyclerViewMyPracticeLessons)?.visibility = View.VISIBLE
                    view?.findViewById<ConstraintLayout>(R.id.myPracticeLessonsLayout)?.visibility = View.VISIBLE
                    showRecentSongs(recentSongs)
                } else {
                    view?.findViewById<View>(R.id.lrecentByocSongs)?.visibility = View.GONE
                }
            } else {
                view?.findViewById<View>(R.id.lrecentByocSongs)?.visibility = View.GONE
            }
        }
    }

    /**
     * True shows the blocking overlay. Each false hides it and fetches the chat list again, so
     * every end of a blur-loading phase refreshes chats.
     */
    private fun observeChatList() {
        homeScreenViewModel.isBlurLoading.observe(viewLifecycleOwner) { blurLoading: Boolean ->
            if (blurLoading) {
                view?.findViewById<LinearLayout>(R.id.homeScreenBlurLoading)!!.visibility = View.VISIBLE
            } else {
                view?.findViewById<LinearLayout>(R.id.homeScreenBlurLoading)!!.visibility = View.GONE
                chatListViewModel.setStateEvent(ChatListViewModel.StateEvent.FetchChatList)
            }
        }
    }

    /**
     * The share URL is passed on without a null check here, unlike the recent-song path in
     * observeByocEvents. refreshOnResume is set before the share sheet opens.
     */
    private fun observeByocShare() {
        homeScreenViewModel.shareSongEvent.observe(viewLifecycleOwner) { event ->
            event?.getIfUnhandled()?.let { songData ->
                refreshOnResume = true
                Utils.shareContent(
                    requireActivity(),
                    "byoc_share_lesson",
                    songData.contentId,
                    songData.title,
                    songData.shareUrl
                )
            }
        }
    }

    /**
     * The tag value is only logged; any emission simply re-evaluates which premium and mentor
     * buttons are visible.
     */
    private fun observeMentorExperiment() {
        homeScreenViewModel.mentorExperimentTag.observe(viewLifecycleOwner) { mentorExperimentTag: String? ->
            Timber.d("$mentorExperimentTag observeMentorExperimentTrackTag")
            refreshPremiumUi()
        }
    }

    /**
     * Each show/hide shimmer pair toggles a shimmer and its section's title and see-all in
     * opposite directions. The ?. calls make them no-ops without a view.
     */
    private fun showMentorLessonsShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)?.visibility = View.VISIBLE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)?.startShimmer()
        view?.findViewById<TextView>(R.id.tvMentorLessons)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.GONE
    }

    /**
     * Leaves see-all visible; callers that need it hidden must set that afterwards.
     */
    private fun hideMentorLessonsShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)?.visibility = View.GONE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)?.stopShimmer()
        view?.findViewById<TextView>(R.id.tvMentorLessons)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.VISIBLE
    }

    /**
     * Called from onViewCreated; the matching hide comes through showMyPracticeLessons once
     * suggested songs arrive.
     */
    private fun showSuggestedSongsShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutSuggestedSongs)?.visibility = View.VISIBLE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutSuggestedSongs)?.startShimmer()
        view?.findViewById<TextView>(R.id.tvSuggestedSongs)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.browseSuggestedSongs)?.visibility = View.GONE
    }

    private fun hideSuggestedSongsShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutSuggestedSongs)?.visibility = View.GONE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutSuggestedSongs)?.stopShimmer()
        view?.findViewById<TextView>(R.id.tvSuggestedSongs)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.browseSuggestedSongs)?.visibility = View.VISIBLE
    }

    /**
     * The matching hide runs only when observeRecentSongs receives a non-empty list.
     */
    private fun showMyPracticeShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMyPracticeLessons)?.visibility = View.VISIBLE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMyPracticeLessons)?.startShimmer()
        view?.findViewById<TextView>(R.id.tvMyPracticeLessons)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.seeAllMyPracticeLessons)?.visibility = View.GONE
    }

    private fun hideMyPracticeShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMyPracticeLessons)?.visibility = View.GONE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMyPracticeLessons)?.stopShimmer()
        view?.findViewById<TextView>(R.id.tvMyPracticeLessons)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.seeAllMyPracticeLessons)?.visibility = View.VISIBLE
    }

    /**
     * Hiding the country popup always continues to GetPremiumActivity, so every path through this
     * method ends on the premium screen.
     */
    private fun hideCountryCodeSelector() {
        view?.findViewById<ConstraintLayout>(R.id.popupCountryCodeSelector)!!.visibility = View.GONE
        openPremiumFromPopup()
    }

    /**
     * Unlike the section shimmers these use !!, so they throw if called without a view.
     */
    private fun showActiveCoursesShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutActiveCourses)!!.startShimmer()
        view?.findViewById<ConstraintLayout>(R.id.shimmerContentsLayout)!!.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.visibility = View.GONE
    }

    /**
     * Called from several observers, which run only while the view exists.
     */
    private fun hideActiveCoursesShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutActiveCourses)!!.stopShimmer()
        view?.findViewById<ConstraintLayout>(R.id.shimmerContentsLayout)!!.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.visibility = View.VISIBLE
    }

    private fun observeFirstPractice() {
        // The showcase is scheduled only on a first practice and only when isHidden is false.
        homeScreenViewModel.isFirstPractice.observe(viewLifecycleOwner) { firstPractice: Boolean ->
            if (firstPractice && !isHidden) {
                // The anchor list is the suggested-songs list. The check runs on the main looper
                // with a one-second delay per attempt.
                scheduleScrollCheck(
                    Handler(Looper.getMainLooper()),
                    view?.findViewById<RecyclerView>(R.id.recyclerViewSuggestedSongs)!!
                )
            }
        }
    }

    /**
     * Retries every second while the list is in the middle of a layout, then waits for a global
     * layout. The listener removes itself once the list has a non-zero size. The target is the
     * last adapter position, or 0 for an empty list or one without an adapter; a row that is not
     * laid out gives null and no showcase appears.
     */
    fun scheduleScrollCheck(handler: Handler, recyclerView: RecyclerView) {
        handler.postDelayed({
            if (!recyclerView.isComputingLayout) {
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (recyclerView.width > 0 && recyclerView.height > 0) {
                            // Remove the listener to prevent multiple callbacks
                            if (Build.VERSION.SDK_INT >= 16) {
                                // removeOnGlobalLayoutListener exists from API 16; the else branch
                                // uses the older method name.
                                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            } else {
                                recyclerView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                            }
                        }
                        // Target the last item of the list
                        var lastPosition = 0
                        val itemCount = recyclerView.adapter?.itemCount
                        if (itemCount != null && itemCount > 0) {
                            // With 6 items the target is position 5. With 0 items, or no adapter,
                            // it stays 0.
                            lastPosition = itemCount - 1
                        }
                        // The !! requires every row of that list to contain ivForward.
                        recyclerView.layoutManager?.findViewByPosition(lastPosition)?.let { lastItem ->
                            showQuickActionsShowcase(lastItem.findViewById(R.id.ivForward)!!)
                        }
                    }
                })
            } else {
                // Layout is still pending, check again later
                scheduleScrollCheck(handler, recyclerView)
            }
        }, 1000)
    }

    /**
     * Wires the two quick-action tiles: one for warm-up and one for free practice.
     */
    private fun setupQuickActions() {
        (view?.findViewById<View>(R.id.rlQuickWarmup) as RelativeLayout).setOnClickListener {
            onQuickWarmupClicked(it)
        }
        view?.findViewById<RelativeLayout>(R.id.ivStartNornelin)!!.setOnClickListener {
            onStartNornelinClicked(it)
        }
    }

    /**
     * Loads the saved warm-up progress and total for the user's tradition into
     * GarrotecApplication. Two fixed tradition ids have their own pair of prefs keys, and any
     * other id, including none, uses the hindustani keys. Unfinished progress resumes as it is.
     * Otherwise progress is reset to 0 before the warm-up starts, unless parsing the stored time
     * fails.
     */
    private fun onQuickWarmupClicked(clickedView: View) {
        AnalyticsUtils.logQuickWarmupClicked()
        if ("eNCeoaGeNs" == GarrotecApplication.getTraditionId()) {
            GarrotecApplication.warmupCurrentProgress = GarrotecApplication.prefs
                .getInt("warmup_carnatic_current_progress", 0)
            GarrotecApplication.warmupTotalLessons = GarrotecApplication.prefs
                .getInt("warmup_carnatic_total_lessons", 0)
        } else if ("RAyk8MHg1T" == GarrotecApplication.getTraditionId()) {
            GarrotecApplication.warmupCurrentProgress = GarrotecApplication.prefs
                .getInt("warmup_western_current_progress", 0)
            GarrotecApplication.warmupTotalLessons = GarrotecApplication.prefs
                .getInt("warmup_western_total_lessons", 0)
        } else {
            GarrotecApplication.warmupCurrentProgress = GarrotecApplication.prefs
                .getInt("warmup_hindustani_current_progress", 0)
            GarrotecApplication.warmupTotalLessons = GarrotecApplication.prefs
                .getInt("warmup_hindustani_total_lessons", 0)
        }
        val currentProgress = GarrotecApplication.warmupCurrentProgress
        // Progress 3 of 10 resumes at 3. Progress 10 of 10, or 0 of 0 when nothing is stored,
        // falls through to the reset paths below.
        if (currentProgress >= 0 && currentProgress != GarrotecApplication.warmupTotalLessons) {
            startWarmUp()
            return
        }
        // The same formatter turns now into a string and parses both strings back, so the current
        // time and the stored time are compared at the same precision.
        val sdf = SimpleDateFormat("dd:mm:yy:hh:mm:ss aa")
        val now = Calendar.getInstance().time
        sdf.format(now)
        // With no stored quick_warmup_time, progress for the current tradition is reset to 0 in
        // both prefs and GarrotecApplication before starting.
        if (GarrotecApplication.prefs.getString("quick_warmup_time", null) == null) {
            if ("eNCeoaGeNs" == GarrotecApplication.getTraditionId()) {
                GarrotecApplication.prefs.edit()
                    .putInt("warmup_carnatic_current_progress", 0).apply()
            } else if ("RAyk8MHg1T" == GarrotecApplication.getTraditionId()) {
                GarrotecApplication.prefs.edit()
                    .putInt("warmup_western_current_progress", 0)
                    .apply()
            } else {
                GarrotecApplication.prefs.edit()
                    .putInt("warmup_hindustani_current_progress", 0).apply()
            }
            GarrotecApplication.warmupCurrentProgress = 0
            startWarmUp()
        } else {
            val warmupTime =
                GarrotecApplication.prefs.getString(
                    "quick_warmup_time", null
                )
            try {
                // Passing now through format and parse drops fields the pattern does not hold, so
                // both dates are built the same way.
                val currentDate = sdf.parse(sdf.format(now))
                val reportDate = sdf.parse(warmupTime!!)
                // milliseconds
                val different: Long =
                    Math.abs(currentDate!!.time - reportDate!!.time)
                // For a difference of 45,296,000 ms: hours = 12, minutes = 754 % 60 = 34, seconds
                // = 45,296 % 60 = 56.
                val elapsedHours = (different / 3600000).toInt()
                val elapsedMinutes = (different / 60000).toInt() % 60
                val elapsedSeconds = ((different / 1000).toInt() % 60).toLong()
                // At 12 or more hours since the stored time, progress for the current tradition is
                // reset to 0 before starting.
                if (elapsedHours >= 12) {
                    if ("eNCeoaGeNs" == GarrotecApplication.getTraditionId()) {
                        GarrotecApplication.prefs.edit()
                            .putInt(
                                "warmup_carnatic_current_progress",
                                0
                            ).apply()
                    } else if ("RAyk8MHg1T" == GarrotecApplication.getTraditionId()) {
                        GarrotecApplication.prefs.edit()
                            .putInt(
                                "warmup_western_current_progress",
                                0
                            ).apply()
                    } else {
                        GarrotecApplication.prefs.edit()
                            .putInt(
                                "warmup_hindustani_current_progress",
                                0
                            ).apply()
                    }
                    GarrotecApplication.warmupCurrentProgress = 0
                    startWarmUp()
                } else {
                    if ("eNCeoaGeNs" == GarrotecApplication.getTraditionId()) {
                        GarrotecApplication.prefs.edit()
                            .putInt(
                                "warmup_carnatic_current_progress",
                                0
                            ).apply()
                    } else if ("RAyk8MHg1T" == GarrotecApplication.getTraditionId()) {
                        GarrotecApplication.prefs.edit()
                            .putInt(
                                "warmup_western_current_progress",
                                0
                            ).apply()
                    } else {
                        GarrotecApplication.prefs.edit()
                            .putInt(
                                "warmup_hindustani_current_progress",
                                0
                            ).apply()
                    }
                    GarrotecApplication.warmupCurrentProgress = 0
                    startWarmUp()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                startWarmUp()
            }
        }
    }

    /**
     * Logs the tap, then opens free practice or the genre picker, depending on whether a tradition
     * is set.
     */
    private fun onStartNornelinClicked(clickedView: View) {
        AnalyticsUtils.logNornelinClicked()
        startFreePractise()
    }

    /**
     * With no tradition, the genre picker opens, tagged home_nornelin. Otherwise practice
     * onboarding opens with the loading title chosen by tradition: one id gets the vocal-monitor
     * title and all others the advanced nornelin title.
     */
    private fun startFreePractise() {
        if (GarrotecApplication.getTraditionId() == null) {
            val genreIntent = Intent(GarrotecApplication.appContext, PrimaryMusicGenreActivity::class.java)
            genreIntent.putExtra("launched_from", "home_nornelin")
            startActivity(genreIntent)
            LegacyUtils.applyFadeTransition(activity)
        } else {
            val traditionId =
                GarrotecApplication.getTraditionId()
            val intent = Intent(
                GarrotecApplication.appContext,
                PracticeOnBoardingActivity::class.java
            )
            intent.putExtra("FreePractiseActivity.ARG_INIT_ACTION", 2)
            if (traditionId != null) {
                if (traditionId == "RAyk8MHg1T") intent.putExtra(
                    "FreePracticeActivity.ARG_LOADING_PAGE_TITLE",
                    R.string.home_vocal_monitor
                ) else {
                    intent.putExtra(
                        "FreePracticeActivity.ARG_LOADING_PAGE_TITLE",
                        R.string.home_advanced_nornelin
                    )
                }
            } else {
                intent.putExtra(
                    "FreePracticeActivity.ARG_LOADING_PAGE_TITLE",
                    R.string.home_advanced_nornelin
                )
            }
            // Set before the activity starts, so the value is already in place when the practice
            // screen opens.
            GarrotecApplication.isQuickPracticeLaunch = true
            intent.putExtra("practice_on_boarding_type", 1)
            startActivity(intent)
        }
    }

    /**
     * Without a tradition the genre picker opens, tagged home_warm_up. Otherwise WarmUpActivity
     * starts for a result with request code 5467 and a 5_mins_warmup filter.
     */
    private fun startWarmUp() {
        if (GarrotecApplication.getTraditionId() == null) {
            val intent =
                Intent(GarrotecApplication.appContext, PrimaryMusicGenreActivity::class.java)
            intent.putExtra("launched_from", "home_warm_up")
            startActivity(intent)
            LegacyUtils.applyFadeTransition(activity)
        } else {
            val warmUpIntent = Intent(GarrotecApplication.appContext, WarmUpActivity::class.java)
            warmUpIntent.putExtra("DailyBiteFragment.ARG_FILTER_MODE", "5_mins_warmup")
            startActivityForResult(warmUpIntent, 5467)
        }
    }

    /**
     * Uses the fade transition, which is what every caller in this class gets.
     */
    private fun openPremiumFromPopup() {
        openPremium(false)
    }

    /**
     * Both premium buttons end up here: it logs a premium click from "home", hides the country
     * popup and, through hideCountryCodeSelector, opens GetPremiumActivity.
     */
    private fun dismissCountryPopup() {
        AnalyticsUtils.logGetPremiumClicked("home")
        hideCountryCodeSelector()
    }

    /**
     * true slides in and false fades. Every call in this class passes false.
     */
    private fun openPremium(animation: Boolean) {
        startActivity(Intent(GarrotecApplication.appContext, GetPremiumActivity::class.java))
        if (animation) LegacyUtils.applySlideInTransition(activity) else LegacyUtils.applyFadeTransition(activity)
    }

    /**
     * The country comes from the network's ISO code when a SIM is present, for example "in"
     * becoming "IN". With no SIM, or if the telephony call throws, it comes from the picker's
     * selection or is empty. A known code is saved and content and banners are fetched. An empty
     * one waits for the view model's countryCodeChanged.
     */
    private fun detectCountryCode() {
        val tm: TelephonyManager =
            GarrotecApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        try {
            val networkCountryIso = tm.networkCountryIso.uppercase(Locale.ROOT)
            // A SIM can be present while networkCountryIso is empty, for example with no network.
            // The code is then empty and the fetch-from-view-model path below is taken.
            if (tm.simState != TelephonyManager.SIM_STATE_ABSENT) {
                GarrotecApplication.currentCountryCode = networkCountryIso
            } else {
                GarrotecApplication.currentCountryCode =
                    view?.findViewById<CountryCodePicker>(R.id.countryCodeEvaluator)?.selectedCountryNameCode ?: ""
            }
        } catch (exception: Exception) {
            GarrotecApplication.currentCountryCode =
                view?.findViewById<CountryCodePicker>(R.id.countryCodeEvaluator)?.selectedCountryNameCode ?: ""
        }
        Timber.d("COUNTRY_CODE_RESET :=> ${GarrotecApplication.currentCountryCode}")
        AnalyticsUtils.setUserProperty("locale", GarrotecApplication.currentCountryCode)
        if (GarrotecApplication.currentCountryCode.isNullOrEmpty()) {
            observeCountryCodeChanges()
            homeScreenViewModel.fetchCountryCode()
        } else {
            // commit() writes synchronously, so the pref is stored before the fetches below start.
            GarrotecApplication.prefs.edit().putString(
                getString(R.string.country_code),
                GarrotecApplication.currentCountryCode
            ).commit()
            homeScreenViewModel.fetchRecommendedContent()
            homeScreenViewModel.fetchBanners()
        }
    }

    /**
     * Shows at most three songs. Five songs show the first three with see-all visible; three or
     * fewer show all with see-all hidden. A new adapter is built on every emission.
     */
    private fun showRecentSongs(data: List<RecentSongModel>) {
        val dataListToDisplay: MutableList<RecentSongModel> = ArrayList()
        if (data.size <= 3) {
            view?.findViewById<TextView>(R.id.seeAllMyPracticeLessons)?.visibility = View.GONE
            dataListToDisplay.addAll(data)
        } else {
            view?.findViewById<TextView>(R.id.seeAllMyPracticeLessons)?.visibility = View.VISIBLE
            dataListToDisplay.addAll(data.subList(0, 3))
        }
        view?.findViewById<RecyclerView>(R.id.recyclerViewMyPracticeLessons)!!.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        val adapter = RecentSongsAdapter(dataListToDisplay, object : RecentSongsAdapter.RowClickListener {
            // Needs both title and lessonId; if either is null the tap does nothing. Removal
            // passes contentId and lessonId, while adding passes lessonId as both of its first two
            // arguments and contentId later.
            override fun onFavouriteClick(model: RecentSongModel) {
                model.title?.let {
                    model.lessonId?.let { laId ->
                        if (model.isFavourite) {
                            homeScreenViewModel.removeFavourite(
                                model.contentId, model.lessonId,
                                "song",
                                model.hasCourseTypeVariant
                            )
                        } else {
                            homeScreenViewModel.addFavourite(
                                laId, laId, "song",
                                it, model.thumbnailUrl, model.overlayUrl,
                                model.contentId, model.hasCourseTypeVariant
                            )
                        }
                    }
                }
            }

            // The share result comes back through shareRecentSongEvent, which observeByocEvents
            // handles.
            override fun onForwardClick(model: RecentSongModel) {
                homeScreenViewModel.shareRecentSong(model)
            }

            // isProcessing!! throws if the flag is null. A song still processing shows an error
            // toast. Otherwise a course-type variant opens course details, and any other song
            // starts BYOC practice with bestScore as stars_earned.
            override fun onRowClick(model: RecentSongModel) {
                activity?.also {
                    if (!model.isProcessing!!) {
                        GarrotecApplication.practiceSource = "recent"
                        GarrotecApplication.analyticsCourseTitle = "recent"
                        if (model.hasCourseTypeVariant) {
                            val intent = Intent(it, CourseDetailsActivity::class.java)
                            intent.putExtra("course_id", model.contentId)
                            intent.putExtra("has_course_type_variant", model.hasCourseTypeVariant)
                            startActivity(intent)
                            LegacyUtils.applySlideInTransition(it)
                        } else {
                            val intent =
                                Intent(it, PracticeOnBoardingActivity::class.java)
                            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                            intent.putExtra("EvaluationActivityRect.LESSON_ID", model.lessonId)
                            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                            intent.putExtra("stars_earned", model.bestScore)
                            intent.putExtra("lessoon_name", model.title)
                            intent.putExtra("step_title", model.title)
                            intent.putExtra(
                                "practice_type",
                                PracticeActivity.PracticeType.BYOC_SONG.ordinal
                            )
                            it.startActivity(
                                intent
                            )
                            it.overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                        }
                    } else {
                        ViewUtils.showErrorToast(it, getString(R.string.song_processing_msg), 250)
                    }
                }
            }
        })
        // The adapter limit matches the three-item slice built above.
        adapter.itemLimit = 3
        view?.findViewById<RecyclerView>(R.id.recyclerViewMyPracticeLessons)!!.adapter = adapter
    }

    /**
     * Shows at most three lessons, with see-all only when there are more. An existing
     * MentorLessonsAdapter receives the slice through addLessons. Otherwise a vertical list and a
     * new adapter limited to three are created.
     */
    private fun showMentorLessons(list: List<MentorLessonModel>) {
        val lessonsToDisplay: MutableList<MentorLessonModel> = ArrayList()
        if (list.size <= 3) {
            view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.GONE
            lessonsToDisplay.addAll(list)
        } else {
            view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.VISIBLE
            lessonsToDisplay.addAll(list.subList(0, 3))
        }
        (view?.findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.adapter as? MentorLessonsAdapter)
            ?.let { it.addLessons(lessonsToDisplay) }
            ?: run {
                view?.findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                val adapter = MentorLessonsAdapter(lessonsToDisplay, object : MentorLessonsAdapter.RowClickListener {
                    override fun onRowClick(model: MentorLessonModel) {
                        val activity = activity
                        // Lessons still processing and clicks with no host activity are ignored without
                        // feedback.
                        if (activity != null && !model.isProcessing) {
                            GarrotecApplication.practiceSource = "mentor_lesson"
                            GarrotecApplication.analyticsCourseTitle = "mentor_lesson"
                            val intent = Intent(activity, PracticeOnBoardingActivity::class.java)
                            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                            // The lesson is identified by mentorLessonUid, and its tagsText is
                            // sent as the step title.
                            intent.putExtra("EvaluationActivityRect.LESSON_ID", model.mentorLessonUid)
                            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                            intent.putExtra("stars_earned", model.stars)
                            intent.putExtra("lessoon_name", model.title)
                            intent.putExtra("step_title", model.tagsText)
                            intent.putExtra(
                                "practice_type",
                                PracticeActivity.PracticeType.MENTOR_LESSON.ordinal
                            )
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                        }
                    }
                })
                adapter.setLimit(3)
                view?.findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.adapter = adapter
            }
    }

    /**
     * Shows at most six songs, so ten songs display the first six. An existing
     * SuggestedSongsAdapter is updated in place; otherwise a vertical list and a new adapter with
     * maxItems 6 are created.
     */
    private fun showSuggestedSongs(list: List<SongModel>) {
        view?.findViewById<View>(R.id.lsuggestedSongs)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.browseSuggestedSongs)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.suggestedSongsLayout)?.visibility = View.VISIBLE
        val songsToDisplay: MutableList<SongModel> = ArrayList()
        if (list.size <= 6) {
            songsToDisplay.addAll(list)
        } else {
            songsToDisplay.addAll(list.subList(0, 6))
        }
        (view?.findViewById<RecyclerView>(R.id.recyclerViewSuggestedSongs)!!.adapter as? SuggestedSongsAdapter)
            ?.let { it.updateSongs(songsToDisplay) }
            ?: run {
                view?.findViewById<RecyclerView>(R.id.recyclerViewSuggestedSongs)!!.layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                val adapter = SuggestedSongsAdapter(songsToDisplay, object : SuggestedSongsAdapter.RowClickListener {
                    // A course-type variant opens course details by contentId. Any other song
                    // starts BYOC practice by songId.
                    override fun onPlay(model: SongModel) {
                        activity?.let { activity ->
                            GarrotecApplication.practiceSource = "suggested"
                            GarrotecApplication.analyticsCourseTitle = "suggested"
                            if (model.hasCourseTypeVariant) {
                                val intent = Intent(activity, CourseDetailsActivity::class.java)
                                intent.putExtra("course_id", model.contentId)
                                intent.putExtra("has_course_type_variant", model.hasCourseTypeVariant)
                                startActivity(intent)
                                LegacyUtils.applySlideInTransition(activity)
                            } else {
                                val intent = Intent(activity, PracticeOnBoardingActivity::class.java)
                                intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                                intent.putExtra("EvaluationActivityRect.LESSON_ID", model.songId)
                                intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                                intent.putExtra("lessoon_name", model.title)
                                intent.putExtra("step_title", model.title)
                                intent.putExtra(
                                    "practice_type",
                                    PracticeActivity.PracticeType.BYOC_SONG.ordinal
                                )
                                activity.startActivity(intent)
                                activity.overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                            }
                        }
                    }

                    // Toggles on the model's current isFavourite. Adding passes contentId both as
                    // the first argument and as the seventh.
                    override fun onFavourite(model: SongModel) {
                        if (model.isFavourite) {
                            homeScreenViewModel.removeFavourite(
                                model.contentId, model.songId, model.contentType,
                                model.hasCourseTypeVariant
                            )
                        } else {
                            homeScreenViewModel.addFavourite(
                                model.contentId, model.songId, model.contentType, model.title,
                                model.thumbnailUrl, model.overlayUrl, model.contentId,
                                model.hasCourseTypeVariant
                            )
                        }
                    }

                    // The result returns through shareSongEvent, handled in observeByocShare.
                    override fun onShare(model: SongModel) {
                        homeScreenViewModel.shareSong(model)
                    }
                })
                adapter.maxItems = 6
                view?.findViewById<RecyclerView>(R.id.recyclerViewSuggestedSongs)!!.adapter = adapter
            }
    }

    /**
     * Sets up the RecyclerView with a horizontal LinearLayoutManager,
     * preloads the course thumbnails through ImageViewUtils
     */
    private fun setupActiveCourses() {
        view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Same guard as in updateActiveCourses: a RecyclerView that already has a fling listener
        // is not given a second snap helper.
        if (view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.onFlingListener == null)
            LinearSnapHelper().attachToRecyclerView(view?.findViewById<RecyclerView>(R.id.rvActiveCourses))
        view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.adapter = currentlyLearningAdapter
        // The preloader is given the shared activeCourses list, which is still empty at this point
        // and filled later in place.
        with(ImageViewUtils) { view?.findViewById<RecyclerView>(R.id.rvActiveCourses)!!.addCourseCardPreloader(activeCourses) }
        (view?.findViewById<View>(R.id.btnEditCourses) as TextView).setOnClickListener { onEditCoursesClicked(it) }
        // The remove-course popup's confirm and cancel buttons are wired once here; the popup is
        // shown by onActiveCourseProgressClick.
        view?.findViewById<TextView>(R.id.removeCourse)!!.setOnClickListener { onRemoveCourseClicked(it) }
        view?.findViewById<TextView>(R.id.cancelRemoveCoursePopup)!!.setOnClickListener { onCancelRemoveClicked(it) }
    }

    /**
     * Fetches or refetches active courses on the Home Fragment.
     * - If the active courses are empty, it shows a shimmer effect and requests the courses again
     * - If the courses need a reload or were already shown, it updates them
     */
    private fun loadActiveCourses() {
        // Signed-out users get no observer, so the shared list stays empty for them.
        activeCourses.clear()
        if (FirebaseUserAuth.getInstance().isLoggedIn) {
            // Drops the observer from the previous resume so repeated resumes do not stack
            // observers on the same LiveData.
            homeScreenViewModel.activeCourses.removeObservers(viewLifecycleOwner)
            // The observer works through a short sequence. A first empty list shows the shimmer,
            // sets needsReload and fetches again; a second one hides the shimmer and stops
            // observing. The next non-empty list takes the needsReload branch,
            // renders and stops observing. If the first list is non-empty, it renders at once,
            // sets hasShownCourses and fetches again. The fresh list then arrives in the
            // hasShownCourses branch, renders and stops observing.
            homeScreenViewModel.activeCourses
                .observe(viewLifecycleOwner) { response ->
                    val courseList = response as MutableList<CoursePojo>
                    // coursePOJOs also feeds findModuleId, so course taps elsewhere see the latest
                    // journey list.
                    journeyCourses = courseList
                    GarrotecApplication.coursePOJOs = courseList
                    if (courseList.isEmpty() && !needsReload) {
                        showActiveCoursesShimmer()
                        needsReload = true
                        homeScreenViewModel.fetchActiveCourses()
                    } else if (courseList.isEmpty()) {
                        hideActiveCoursesShimmer()
                        currentlyLearningAdapter.disableShimmer()
                        needsReload = false
                        homeScreenViewModel.activeCourses.removeObservers(viewLifecycleOwner)
                    } else if (needsReload) {
                        hideActiveCoursesShimmer()
                        currentlyLearningAdapter.disableShimmer()
                        needsReload = false
                        updateActiveCourses(courseList)
                        coursesAdapter.setActiveCourses(activeCourses)
                        homeScreenViewModel.activeCourses.removeObservers(viewLifecycleOwner)
                    } else if (hasShownCourses) {
                        hideActiveCoursesShimmer()
                        currentlyLearningAdapter.disableShimmer()
                        needsReload = false
                        updateActiveCourses(courseList)
                        coursesAdapter.setActiveCourses(activeCourses)
                        homeScreenViewModel.activeCourses.removeObservers(viewLifecycleOwner)
                    } else {
                        hideActiveCoursesShimmer()
                        updateActiveCourses(courseList)
                        currentlyLearningAdapter.disableShimmer()
                        hasShownCourses = true
                        homeScreenViewModel.fetchActiveCourses()
                        coursesAdapter.setActiveCourses(activeCourses)
                    }
                }
        }
    }

    /**
     * The section inflateHomeSections hid for signed-out users becomes visible once the user is
     * logged in. Nothing in this method hides it again.
     */
    private fun updateCurrentlyLearning() {
        if (needsSuggestedCourses && (FirebaseUserAuth.getInstance()
                .isLoggedIn || FirebaseUserAuth.getInstance().isAnonymous) && GarrotecApplication.getTraditionId() != null
        ) {
            val homeContentView = view?.findViewById<LinearLayout>(R.id.homeContentView)
            if (homeContentView != null && homeContentView.findViewById<View>(R.id.lSuggestedCourses) != null) {
                needsSuggestedCourses = false
            }
        }

        if (FirebaseUserAuth.getInstance().isLoggedIn) {
            view?.findViewById<View>(R.id.lCurrentlyLearning)?.visibility = View.VISIBLE
        }
    }

    /**
     * Registered only when detectCountryCode found no code. Every later emission fetches
     * recommended content and banners.
     */
    private fun observeCountryCodeChanges() {
        homeScreenViewModel.countryCodeChanged.observe(viewLifecycleOwner) { _ ->
            homeScreenViewModel.fetchRecommendedContent()
            homeScreenViewModel.fetchBanners()
        }
    }

    /**
     * The threshold is 80 in the scroll view's pixel units. At 40 the expanded header shows and
     * the search icon and star are hidden. At 120 the compact header shows the search icon, a star
     * for free users only, and the course-details colour.
     */
    fun updateHeaderForScroll() {
        if (scrollY < 80) {
            view?.findViewById<LinearLayout>(R.id.beforeScrollLayout)!!.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.ivGetPremiumStar)!!.visibility = View.GONE
            view?.findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(screenBackgroundColor)
        } else {
            view?.findViewById<LinearLayout>(R.id.beforeScrollLayout)!!.visibility = View.INVISIBLE
            view?.findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.VISIBLE
            updatePremiumStar()
            view?.findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(appBarCourseDetailsColor)
        }
    }

    /**
     * Null cursors are skipped; each non-null cursor replaces the adapter's current one.
     */
    private fun observeSearchCursor() {
        browseViewModel.searchCursor.observe(viewLifecycleOwner) { cursor ->
            if (cursor != null) {
                searchAdapter?.changeCursor(cursor)
                searchAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Public entry point that only asks the view model to load the home screen.
     */
    fun refreshHomeScreen() {
        homeScreenViewModel.loadHomeScreen()
    }

    /**
     * Registers on the application context's manager, which is the same instance that onDestroy
     * unregisters from.
     */
    private fun registerRefreshReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.sydalin.garrotec.ADD_SONG_PROCESSED")
        LocalBroadcastManager.getInstance(requireContext().applicationContext).registerReceiver(refreshReceiver, filter)
    }

    /**
     * Any non-null event closes search by clicking the cancel button in code, which runs
     * closeSearchBar.
     */
    private fun observeSearchCancel() {
        homeScreenViewModel.searchCancelEvent.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                view?.findViewById<Button>(R.id.bSearchCancel)?.performClick()
            }
        }
    }

    /**
     * Opens course details positioned at the module the user is on in that course, or with a null
     * module id when the course is not among the user's journeys.
     */
    override fun onCourseClick(selectedCourse: Course) {
        GarrotecApplication.selectedCourseId = selectedCourse.id
        GarrotecApplication.analyticsCourseTitle = selectedCourse.title
        GarrotecApplication.courseDetailsSource = "suggested"
        GarrotecApplication.practiceSource = "suggested"
        val intent = Intent(context, CourseDetailsActivity::class.java)
        intent.putExtra("course_id", selectedCourse.id)
        intent.putExtra("current_module_id", findModuleId(selectedCourse.id))
        startActivity(intent)
        LegacyUtils.applySlideInTransition(activity)
    }

    /**
     * Linear scan of the journey list stored by loadActiveCourses. It returns the first match's
     * active practice module, or null when the list is null or has no match.
     */
    fun findModuleId(courseId: String): String? {
        val userJourneyCourses = GarrotecApplication.coursePOJOs
        if (userJourneyCourses != null) {
            for (journey in userJourneyCourses) {
                if (journey.associated_course_id == courseId) {
                    return journey.activePracticeModuleId
                }
            }
        }
        return null
    }

    fun setPendingBannerPosition(position: Int) {
        pendingBannerPosition = position
    }

    /**
     * Makes the course the current journey: application fields and the journey hash pref are
     * updated, both user properties are written remotely with results only logged, and the course
     * category is cached. Course details open only when fromHomePage is true;
     * onRemoveCourseResponse passes false to switch silently. A null course shows an error toast.
     */
    override fun onActiveCourseSelected(activeCourse: CoursePojo?, fromHomePage: Boolean) {
        Timber.d("onClickActiveCourse :=> new")
        if (activeCourse != null) {
            GarrotecApplication.analyticsCourseTitle = activeCourse.courseTitle
            GarrotecApplication.setCurrentJourneyId(activeCourse.journeyId)
            GarrotecApplication.courseTitle = activeCourse.courseTitle
            GarrotecApplication.activePracticeItem = activeCourse.activePracticeItem
            GarrotecApplication.journeyCourseHash = "new Journey"
            GarrotecApplication.prefs.edit()
                .putString("journey_course_hash", GarrotecApplication.journeyCourseHash).apply()
            AppDataRepositoryImpl.getInstance()
                .updateUserStringProperty("user_course_journey", activeCourse.journeyId) { _, exception ->
                    if (exception == null) {
                        Timber.d("Success in updating journey")
                    } else {
                        Timber.d("Error in updating journey")
                    }
                }
            AppDataRepositoryImpl.getInstance()
                .updateUserStringProperty("user_course_journey_name", activeCourse.courseTitle) { _, exception ->
                    if (exception == null) {
                        Timber.d("Success in updating journey")
                    } else {
                        Timber.d("Error in updating journey")
                    }
                }
            GarrotecApplication.isCourseSwitched = true
            fetchCourse(activeCourse.associated_course_id)
            if (fromHomePage) {
                GarrotecApplication.courseDetailsSource = "recent"
                GarrotecApplication.practiceSource = "recent"
                val intent = Intent(context, CourseDetailsActivity::class.java)
                intent.putExtra("course_id", activeCourse.associated_course_id)
                intent.putExtra("current_module_id", activeCourse.activePracticeModuleId)
                intent.putExtra("launched_from", "recent_courses")
                startActivity(intent)
                LegacyUtils.applySlideInTransition(activity)
            }
        } else
            ViewUtils.showErrorToast(
                GarrotecApplication.currentActivity, "Please select a course", 250
            )
    }

    /**
     * Removal is offered only while there is more than one active course, so the last remaining
     * course cannot be removed. The popup title is part one, then the course title, then part two.
     */
    override fun onActiveCourseProgressClick(course: CoursePojo?, position: Int) {
        if (GarrotecApplication.activeCoursesCount > 1 && course != null) {
            mRemoveCourse = course
            val title = getString(R.string.remove_course_title_part_one) + course.courseTitle +
                getString(R.string.remove_course_title_part_two)
            view?.findViewById<TextView>(R.id.tvRemoveCourseTitle)!!.text = title
            view?.findViewById<ConstraintLayout>(R.id.popUpRemoveCourse)!!.visibility = View.VISIBLE
        } else {
            ViewUtils.showErrorToast(activity, getString(R.string.remove_only_course_warning), 250)
        }
    }

    /**
     * Stores the course category as musicStyle only when the fetch succeeds and the category is
     * non-null; failures change nothing.
     */
    private fun fetchCourse(courseId: String) {
        AppDataRepositoryImpl.getInstance().getCourse(courseId) { course, exception ->
            if (exception == null && course.category != null) {
                GarrotecApplication.prefs.edit().putString("musicStyle", course.category).apply()
            }
        }
    }

    /**
     * The message lives in a LiveData on the view model's companion. The toast is posted one
     * second later on homeContentView and is skipped if that view is gone. Posting null afterwards
     * makes the observer run again with null, which the blank check ignores, so each message shows
     * once.
     */
    private fun observeSearchMessage() {
        HomeScreenViewModel.homeMessage.observe(viewLifecycleOwner) { message: String? ->
            if (!message.isNullOrBlank()) {
                view?.findViewById<LinearLayout>(R.id.homeContentView)
                    ?.postDelayed({ showToast(message) }, 1000)
                homeScreenViewModel.clearMessage()
                HomeScreenViewModel.homeMessage.postValue(null)
            }
        }
    }

    /**
     * Stores the offset used by updateHeaderForScroll.
     */
    fun setScrollY(scrollY: Int) {
        this.scrollY = scrollY
    }

    /**
     * Paid users lose the premium button; Ask Mentor shows only when mentor is enabled, and Find
     * Mentor stays hidden in every case. Free users see only the premium button.
     */
    fun refreshPremiumUi() {
        val isFreeUser = LegacyUtils.isFreeUser()
        if (!isFreeUser) {
            view?.findViewById<Button>(R.id.bGetPremiumBtn)?.visibility = View.GONE
            if (Utils.isMentorEnabled()) {
                view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.VISIBLE
                view?.findViewById<Button>(R.id.btnFindMentor)?.visibility = View.GONE
            } else {
                view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.GONE
                view?.findViewById<Button>(R.id.btnFindMentor)?.visibility = View.GONE
            }
        } else {
            view?.findViewById<Button>(R.id.bGetPremiumBtn)?.visibility = View.VISIBLE
            view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.GONE
            view?.findViewById<Button>(R.id.btnFindMentor)?.visibility = View.GONE
        }
    }

    /**
     * Called only in the scrolled-header state, so the star never shows near the top of the list.
     */
    fun updatePremiumStar() {
        if (LegacyUtils.isFreeUser()) {
            view?.findViewById<ImageView>(R.id.ivGetPremiumStar)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageView>(R.id.ivGetPremiumStar)?.visibility = View.GONE
        }
    }

    /**
     * Mixes ?. and !!: the !! lookups throw if the layout lacks those views, while the others are
     * skipped silently.
     */
    private fun bindClickListeners() {
        view?.findViewById<Button>(R.id.bChatWithMentor)?.setOnClickListener { onChatWithMentorClicked(it) }
        (view?.findViewById<View>(R.id.seeAllMentorLessons) as TextView).setOnClickListener {
            onSeeAllMentorLessonsClicked(it)
        }
        view?.findViewById<TextView>(R.id.seeAllMyPracticeLessons)!!.setOnClickListener {
            onSeeAllMyPracticeLessonsClicked(it)
        }
        view?.findViewById<Button>(R.id.btDiscardCountryCodeSelector)!!.setOnClickListener {
            onDiscardCountryCodeClicked(it)
        }
        view?.findViewById<Button>(R.id.btnApplyCountryCode)!!.setOnClickListener {
            onApplyCountryCodeClicked(it)
        }
        view?.findViewById<Button>(R.id.bGetPremiumBtn)?.setOnClickListener { onGetPremiumClicked(it) }
        view?.findViewById<ImageView>(R.id.ivGetPremiumStar)?.setOnClickListener { onGetPremiumStarClicked(it) }
        view?.findViewById<ImageView>(R.id.ivProfile)!!.setOnClickListener { onProfileClicked(it) }
        view?.findViewById<TextView>(R.id.browseAllCourses)!!.setOnClickListener { onBrowseCoursesClicked(it) }
        view?.findViewById<TextView>(R.id.browseSuggestedSongs)!!.setOnClickListener { onBrowseSongsClicked(it) }
        view?.findViewById<ConstraintLayout>(R.id.mentorPopupLayoverBg)!!.setOnClickListener {
            onMentorPopupBgClicked(it)
        }
        view?.findViewById<Button>(R.id.btnAskMentor)?.setOnClickListener { onAskMentorClicked(it) }
        view?.findViewById<Button>(R.id.btnFindMentor)?.setOnClickListener { onFindMentorClicked(it) }
    }

    private fun onChatWithMentorClicked(clickedView: View) {
        activity?.let { activity ->
            MentorScreenActivity.start(activity)
        }
    }

    /**
     * A tap on the overlay hides all popup views at once, without the exit animation, and cancels
     * the auto-hide timer if one was ever created.
     */
    private fun onMentorPopupBgClicked(clickedView: View) {
        Timber.d("onTapMentorPopupLayoverBg :=> ")
        try {
            countDownTimerTimeRemainingPopup.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        view?.findViewById<ConstraintLayout>(R.id.mentorPopupLayoverBg)!!.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.mentorReviewedPopupExpanded)!!.visibility = View.GONE
        view?.findViewById<GifImageView>(R.id.gifImageViewGarrotecBird)!!.visibility = View.GONE
    }

    /**
     * Starts ChatActivity from the application context with the stored submission id, then
     * animates the popup away.
     */
    private fun onMentorChatClicked(clickedView: View) {
        val intent = Intent(
            GarrotecApplication.appContext,
            ChatActivity::class.java
        )
        Timber.d("onTapMentorReviewedPopupGoToChatButton :=> $submissionId")
        intent.putExtra(ChatActivity.notificationExtras, submissionId)
        intent.addFlags(268435456)
        GarrotecApplication.appContext.startActivity(intent)
        hideMentorPopup()
    }

    private fun onMentorDismissClicked(clickedView: View) {
        hideMentorPopup()
    }

    /**
     * Paid users open the mentor screen. Free users get only the analytics event and no
     * navigation.
     */
    private fun onMentorClicked() {
        AnalyticsUtils.logMentorClicked()
        if (!LegacyUtils.isFreeUser()) {
            if (Utils.isMentorEnabled()) {
                MentorScreenActivity.start(requireActivity())
            } else {
                MentorScreenActivity.start(requireActivity())
            }
        }
    }

    private fun onSeeAllMentorLessonsClicked(clickedView: View) {
        AnalyticsUtils.logSeeAllClicked("mentor_lessons", "mentor_lesson")
        startActivity(Intent(context, MentorLessonsActivity::class.java))
        activity?.let { activity ->
            TransitionUtils.applyOpenTransition(activity)
        }
    }

    /**
     * Starts three exit animations, but only the overlay fade's end hides the views. The listener
     * is set after the animation starts, which is fine because the end callback fires later.
     */
    private fun hideMentorPopup() {
        val fadeOut = AnimationUtils.loadAnimation(
            GarrotecApplication.appContext,
            R.anim.fade_out_mentor_popup_layover_bg
        )
        view?.findViewById<ConstraintLayout>(R.id.mentorPopupLayoverBg)!!.startAnimation(fadeOut)
        val zoomOutImage = AnimationUtils.loadAnimation(
            GarrotecApplication.appContext,
            R.anim.zoom_out_mentor_popup_image
        )
        view?.findViewById<GifImageView>(R.id.gifImageViewGarrotecBird)!!.startAnimation(zoomOutImage)
        val zoomOutPopup = AnimationUtils.loadAnimation(
            GarrotecApplication.appContext,
            R.anim.zoom_out_mentor_popup_image
        )
        view?.findViewById<ConstraintLayout>(R.id.mentorReviewedPopupExpanded)!!.startAnimation(zoomOutPopup)
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                view?.findViewById<ConstraintLayout>(R.id.mentorReviewedPopupExpanded)!!.visibility = View.GONE
                view?.findViewById<GifImageView>(R.id.gifImageViewGarrotecBird)!!.visibility = View.GONE
                view?.findViewById<ConstraintLayout>(R.id.mentorPopupLayoverBg)!!.visibility = View.GONE
                Timber.d("mentorPopupLayoverBg :=> GONE")
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }

    /**
     * One tradition id shows the vocal-monitor label; any other id, or no tradition, shows the
     * nornelin label.
     */
    private fun updateNornelinLabel() {
        val userTraditionId = GarrotecApplication.getTraditionId()
        if (userTraditionId != null) {
            if (userTraditionId == "RAyk8MHg1T") {
                view?.findViewById<TextView>(R.id.tvSmartNornelin)!!.text = getString(R.string.practice_vocal_monitor)
            } else {
                view?.findViewById<TextView>(R.id.tvSmartNornelin)!!.text = getString(R.string.practice_nornelin)
            }
        } else {
            view?.findViewById<TextView>(R.id.tvSmartNornelin)!!.text = getString(R.string.practice_nornelin)
        }
    }

    private fun observeCompletedCourses() {
        homeScreenViewModel.completedCoursesApiDone.observe(viewLifecycleOwner) { apiCallDone: Boolean ->
            onCompletedCoursesFetched(apiCallDone)
        }
    }

    /**
     * Each emission refreshes browse courses, asks MyLibrary for completed courses and ends the
     * active-courses loading state. The section is hidden only when the call is done and
     * journeyCourses is empty. Resetting needsReload here means the next empty activeCourses
     * emission starts loadActiveCourses from its first step.
     */
    private fun onCompletedCoursesFetched(
        apiCallDone: Boolean
    ) {
        browseViewModel.refreshCourses()
        myLibraryViewModel.setStateEvent(MyLibraryViewModel.StateEvent.FetchCompletedCourses)

        if (apiCallDone && journeyCourses.isNullOrEmpty()) {
            hideActiveCoursesShimmer()
            currentlyLearningAdapter.disableShimmer()
            needsReload = false
            view?.findViewById<View>(R.id.lCurrentlyLearning)?.visibility = View.GONE
        } else {
            hideActiveCoursesShimmer()
            currentlyLearningAdapter.disableShimmer()
            needsReload = false
            view?.findViewById<View>(R.id.lCurrentlyLearning)?.visibility = View.VISIBLE
        }
    }

    /**
     * The pending fields are cleared before the activity starts, so a pending mentor lesson is
     * launched once. The check is on pendingMentorLesson, while the Intent uses the separate id
     * and name fields.
     */
    private fun openPendingPractice() {
        if (GarrotecApplication.pendingMentorLesson != null) {
            val intent = Intent(requireActivity(), PracticeOnBoardingActivity::class.java)
            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
            intent.putExtra("EvaluationActivityRect.LESSON_ID", GarrotecApplication.pendingMentorLessonId)
            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
            intent.putExtra("stars_earned", 0)
            intent.putExtra("lessoon_name", GarrotecApplication.pendingMentorLessonName)
            intent.putExtra("step_title", "")
            intent.putExtra(
                "practice_type",
                PracticeActivity.PracticeType.MENTOR_LESSON.ordinal
            )
            intent.putExtra("called_from_fetch_metadata", true)
            GarrotecApplication.pendingMentorLesson = null
            GarrotecApplication.pendingMentorLessonId = null
            GarrotecApplication.pendingMentorLessonName = null
            startActivity(intent)
        }
    }

    /**
     * Does nothing while no banner is pending, so repeated RefreshBanner actions mark a banner at
     * most once.
     */
    private fun refreshBanner() {
        if (pendingBannerPosition != -1) {
            bannerAdapter.markBannerPlayed(pendingBannerPosition)
            pendingBannerPosition = -1
        }
    }

    private fun showQuickActionsShowcase(view: View) {
        // The anchor is a row of the songs list; the scroll view is the fragment's own, which is
        // gone once the user has left the tab.
        val root = this.view ?: return
        // Scrolls so the quick-actions section sits at the top before the showcase highlights the
        // row.
        root.findViewById<NestedScrollView>(R.id.svMain)!!.scrollTo(
            0,
            root.findViewById<NestedScrollView>(R.id.svMain)!!
                .findViewById<FrameLayout>(R.id.lQuickActions)!!.y.toInt()
        )
        // Focuses a circle on the anchor view, lets taps pass through to it, and closes on any
        // touch.
        val showcase = FancyShowCaseView.Builder(requireActivity())
            .focusOn(view)
            .clickableOn(view)
            .fitSystemWindows(true)
            .focusCircleRadiusFactor(0.5)
            .closeOnTouch(true)
            .enterAnimation(PracticeFragment.FadeInAnimation())
            .disableFocusAnimation()
            .build()
        showcase.show()
        // The tooltip is modal and ignores touches both inside and outside it, so it closes only
        // through tvDismiss. Its dismissal also hides the showcase.
        val tooltip = SimpleTooltip.Builder(activity)
            .anchorView(view)
            .gravity(Gravity.TOP)
            .animated(false)
            .modal(true)
            .dismissOnInsideTouch(false)
            .transparentOverlay(true)
            .dismissOnOutsideTouch(false)
            .contentView(R.layout.layout_share_onboarding_tip)
            .onDismissListener { _ ->
                showcase.hide()
            }
            .build()
        // Dismisses the tooltip and opens the rewards learn-more screen.
        tooltip.findViewById<TextView>(R.id.tvDismiss).setOnClickListener { v -> onTooltipLearnMoreClicked(tooltip, v) }
        tooltip.show()
    }

    private fun onTooltipLearnMoreClicked(tooltip: SimpleTooltip, v: View) {
        tooltip.dismiss()
        RewardsLearnMoreActivity.start(requireActivity())
    }

    /**
     * mRemoveCourse must have been set by onActiveCourseProgressClick first, or the `!!` throws. The
     * confirmation popup closes at once, before the server responds.
     */
    private fun removeCourse() {
        val request = RemoveCourseRequest()
        request.setUserId(FirebaseUserAuth.getInstance().userId)
        request.setJourneyId(mRemoveCourse!!.journeyId)
        request.setPlatform("android")
        // The popup is hidden right after this call, so any result, success or failure, arrives
        // with the popup already closed.
        UserJourneyRepositoryImpl.getInstance().removeCourse(request) { removeCourseResponse: RemoveCourseResponse, exception: Exception? ->
            onRemoveCourseResponse(removeCourseResponse, exception)
        }
        view?.findViewById<ConstraintLayout>(R.id.popUpRemoveCourse)!!.visibility = View.GONE
    }

    /**
     * Only a response with status 200 and no exception counts as success. Errors are logged and
     * the course stays listed. When an exception is passed, it is logged and an error toast is
     * shown.
     */
    private fun onRemoveCourseResponse(removeCourseResponse: RemoveCourseResponse, exception: Exception?) {
        if (exception == null) {
            if (removeCourseResponse.status != null) {
                val status = removeCourseResponse.status
                if (status == null || status != 200) {
                    Timber.d("Remove course error :" + removeCourseResponse.message)
                } else {
                    Timber.d("Remove course success :" + removeCourseResponse.message)
                    // When the removed course was the current journey, the user is silently
                    // switched to nextActiveCourse chosen in updateActiveCourses. If that is null,
                    // onActiveCourseSelected shows its error toast instead.
                    if (GarrotecApplication.getCurrentJourneyId() == mRemoveCourse!!.journeyId) {
                        onActiveCourseSelected(GarrotecApplication.nextActiveCourse, false)
                    }
                    // The view model and the local course cache are both keyed by the associated
                    // course id, not by the journey id.
                    homeScreenViewModel.onCourseRemoved(mRemoveCourse!!.associated_course_id)
                    AppDataCacheRepository.removeCourseCache(mRemoveCourse!!.associated_course_id)
                }
            } else {
                Timber.d("Remove course error :" + removeCourseResponse.message)
            }
        } else {
            Timber.d("Remove course error :" + exception.message)
            activity?.let {
                ViewUtils.showErrorToast(it, it.getString(R.string.encountered_network_issue), 250)
            }
        }
    }

    /**
     * One button switches between the two modes; the mode is tracked in isEditMode.
     */
    private fun onEditCoursesClicked(clickedView: View) {
        if (!isEditMode) {
            enableEditMode()
        } else {
            disableEditMode()
        }
    }

    private fun onRemoveCourseClicked(clickedView: View) {
        removeCourse()
    }

    /**
     * Closes the popup without clearing mRemoveCourse; the next progress tap overwrites it.
     */
    private fun onCancelRemoveClicked(clickedView: View) {
        view?.findViewById<ConstraintLayout>(R.id.popUpRemoveCourse)!!.visibility = View.GONE
    }

    /**
     * Clears the stored submission id first, so the popup is not shown again on a later resume
     * even when its views are missing. Views are reset, then the overlay fades and the bird zooms
     * in. When the zoom ends the card expands in, and once that ends a five-second timer calls
     * hideMentorPopup. The buttons are wired on each show.
     */
    fun showMentorReviewedNotificationPopup() {
        GarrotecApplication.prefs.edit().putString("submission_id_from_notification", null)
            .apply()
        if (view?.findViewById<View>(R.id.mentorPopupLayoverBg) != null &&
            view?.findViewById<View>(R.id.gifImageViewGarrotecBird) != null &&
            view?.findViewById<View>(R.id.mentorReviewedPopupExpanded) != null
        ) {
            view?.findViewById<ConstraintLayout>(R.id.mentorPopupLayoverBg)!!.visibility = View.GONE
            view?.findViewById<GifImageView>(R.id.gifImageViewGarrotecBird)!!.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.mentorReviewedPopupExpanded)!!.visibility = View.GONE
            // Setting the views to GONE and then VISIBLE restarts a popup that may still be on
            // screen from an earlier show.
            view?.findViewById<ConstraintLayout>(R.id.mentorPopupLayoverBg)!!.visibility = View.VISIBLE
            view?.findViewById<GifImageView>(R.id.gifImageViewGarrotecBird)!!.visibility = View.VISIBLE
            val fadeIn = AnimationUtils.loadAnimation(
                GarrotecApplication.appContext,
                R.anim.fade_in_mentor_popup_layover_bg
            )
            view?.findViewById<ConstraintLayout>(R.id.mentorPopupLayoverBg)!!.startAnimation(fadeIn)
            val zoomIn = AnimationUtils.loadAnimation(
                GarrotecApplication.appContext,
                R.anim.zoom_in_mentor_popup_image
            )
            view?.findViewById<GifImageView>(R.id.gifImageViewGarrotecBird)!!.startAnimation(zoomIn)
            zoomIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    view?.findViewById<ConstraintLayout>(R.id.mentorReviewedPopupExpanded)!!.background =
                        ContextCompat.getDrawable(
                            GarrotecApplication.appContext,
                            R.drawable.round_corner_normal_popup
                        )
                    view?.findViewById<ConstraintLayout>(R.id.mentorReviewedPopupExpanded)!!.visibility = View.VISIBLE
                    val expandIn = AnimationUtils.loadAnimation(
                        GarrotecApplication.appContext,
                        R.anim.expand_in_mentor_popup
                    )
                    view?.findViewById<ConstraintLayout>(R.id.mentorReviewedPopupExpanded)!!.startAnimation(expandIn)
                    expandIn.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            // Hide the popup automatically after a while
                            countDownTimerTimeRemainingPopup = object : CountDownTimer(5000, 5000) {
                                override fun onTick(millisUntilFinished: Long) {}
                                override fun onFinish() {
                                    hideMentorPopup()
                                }
                            }
                            countDownTimerTimeRemainingPopup.start()
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                }

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}
            })

            (view?.findViewById<View>(R.id.tvMentorReviewedPopupGoToChatButton) as TextView).setOnClickListener {
                onMentorChatClicked(
                    it
                )
            }
            view?.findViewById<TextView>(R.id.tvMentorReviewedPopupDismissButton)!!.setOnClickListener {
                onMentorDismissClicked(
                    it
                )
            }
        }
    }

    /**
     * The animator runs from 1 to 0, so the header and content fade out while the search bar and
     * cancel fade in. At 0.25 the header is at 0.25 alpha and the search bar at 0.75.
     */
    private fun onSearchOpenFade(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        view?.findViewById<ImageView>(R.id.ivSearch)?.alpha = animatedValue
        view?.findViewById<ImageView>(R.id.ivProfile)?.alpha = animatedValue
        view?.findViewById<NestedScrollView>(R.id.svMain)?.alpha = animatedValue
        view?.findViewById<Button>(R.id.bGetPremiumBtn)?.alpha = animatedValue
        view?.findViewById<EditText>(R.id.etSearchBar)?.alpha = 1 - animatedValue
        view?.findViewById<Button>(R.id.bSearchCancel)?.alpha = 1 - animatedValue
    }

    /**
     * Same mapping as the open fade, driven from 0 to 1, so the header and content return as the
     * search views fade out.
     */
    private fun onSearchCloseFade(animator: ValueAnimator) {
        val animatedValue: Float = animator.animatedValue as Float
        view?.findViewById<ImageView>(R.id.ivSearch)?.alpha = animatedValue
        view?.findViewById<ImageView>(R.id.ivProfile)?.alpha = animatedValue
        view?.findViewById<Button>(R.id.bGetPremiumBtn)?.alpha = animatedValue
        view?.findViewById<NestedScrollView>(R.id.svMain)?.alpha = animatedValue
        view?.findViewById<EditText>(R.id.etSearchBar)?.alpha = 1 - animatedValue
        view?.findViewById<Button>(R.id.bSearchCancel)?.alpha = 1 - animatedValue
    }

    /**
     * Ask Mentor and Find Mentor share one handler; which one shows is decided by
     * refreshPremiumUi.
     */
    private fun onAskMentorClicked(clickedView: View) {
        onMentorClicked()
    }

    private fun onFindMentorClicked(clickedView: View) {
        onMentorClicked()
    }

    /**
     * Courses and songs see-all both send ShowBrowse; only the analytics arguments differ.
     */
    private fun onBrowseSongsClicked(clickedView: View) {
        AnalyticsUtils.logSeeAllClicked("suggested", "song")
        homeScreenViewModel.setStateEvent(HomeScreenViewModel.HomeStateEvent.ShowBrowse)
    }

    private fun onGetPremiumStarClicked(clickedView: View) {
        dismissCountryPopup()
    }

    private fun onGetPremiumClicked(clickedView: View) {
        dismissCountryPopup()
    }

    private fun onProfileClicked(clickedView: View) {
        AnalyticsUtils.logProfileClicked()
        homeScreenViewModel.setStateEvent(HomeScreenViewModel.HomeStateEvent.ShowProfile)
    }

    private fun onBrowseCoursesClicked(clickedView: View) {
        AnalyticsUtils.logSeeAllClicked("suggested", "course")
        homeScreenViewModel.setStateEvent(HomeScreenViewModel.HomeStateEvent.ShowBrowse)
    }

    /**
     * Exactly two characters are accepted, upper-cased with the default locale, so "us" becomes
     * "US". Only GarrotecApplication.currentCountryCode changes; prefs are not written here. Empty
     * input, or any other length, shows the invalid-code toast.
     */
    private fun onApplyCountryCodeClicked(clickedView: View) {
        if (view?.findViewById<EditText>(R.id.etCountryCode)!!.text.toString().isNotEmpty()) {
            if (view?.findViewById<EditText>(R.id.etCountryCode)!!.text.toString().length == 2) {
                GarrotecApplication.currentCountryCode =
                    view?.findViewById<EditText>(R.id.etCountryCode)!!.text.toString().uppercase(
                        Locale.getDefault()
                    )
                ViewUtils.showSuccessToast(
                    activity,
                    getString(R.string.country_code_changed_to) + GarrotecApplication.currentCountryCode,
                    250
                )
                view?.findViewById<ConstraintLayout>(R.id.popupCountryCodeSelector)!!.visibility = View.GONE
                openPremiumFromPopup()
                return
            }
        }
        ViewUtils.showErrorToast(activity, getString(R.string.invalid_country_code), 250)
    }

    /**
     * Closes the country popup without changing the code or opening premium.
     */
    private fun onDiscardCountryCodeClicked(clickedView: View) {
        view?.findViewById<ConstraintLayout>(R.id.popupCountryCodeSelector)!!.visibility = View.GONE
    }

    private fun onSeeAllMyPracticeLessonsClicked(clickedView: View) {
        AnalyticsUtils.logSeeAllClicked("recent", "song")
        startActivity(Intent(context, RecentByocSongsActivity::class.java))
        activity?.let { activity ->
            TransitionUtils.applyOpenTransition(activity)
        }
    }

    /**
     * Called for the suggested-songs tag. It also reveals the recent-practice list before filling
     * suggested songs and stopping their shimmer.
     */
    private fun showMyPracticeLessons(data: List<SongModel>) {
        view?.findViewById<RecyclerView>(R.id.recyclerViewMyPracticeLessons)?.visibility =
            View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.myPracticeLessonsLayout)?.visibility = View.VISIBLE
        showSuggestedSongs(data)
        hideSuggestedSongsShimmer()
    }

    /**
     * The search views become visible at alpha 0 and isSearchOpen is set. The fade then swaps them
     * in. At its end the header and scroll content become INVISIBLE, keeping their space, the bar
     * takes focus and the keyboard is requested. Keyboard failures are ignored.
     */
    private fun openSearchBar() {
        AnalyticsUtils.logSearchClicked("home")
        view?.findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.ivGetPremiumStar)!!.visibility = View.GONE
        view?.findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(screenBackgroundColor)
        view?.findViewById<Button>(R.id.bSearchCancel)?.visibility = View.VISIBLE
        view?.findViewById<EditText>(R.id.etSearchBar)!!.visibility = View.VISIBLE
        view?.findViewById<ListView>(R.id.lvSearchResults)!!.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.bSearchCancel)?.alpha = 0f
        view?.findViewById<EditText>(R.id.etSearchBar)!!.alpha = 0f
        isSearchOpen = true
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { onSearchOpenFade(it) }
            addListener(object : AnimatorListeners.AnimationEndListener() {
                override fun onAnimationEnd(animator: Animator) {
                    view?.findViewById<ImageView>(R.id.ivSearch)?.visibility = View.INVISIBLE
                    view?.findViewById<ImageView>(R.id.ivProfile)?.visibility = View.INVISIBLE
                    view?.findViewById<Button>(R.id.bGetPremiumBtn)?.visibility = View.INVISIBLE
                    // INVISIBLE rather than GONE keeps the content's layout, so closing search
                    // shows it again at its previous scroll position.
                    view?.findViewById<NestedScrollView>(R.id.svMain)?.visibility = View.INVISIBLE
                    // Focusing triggers auto-complete
                    view?.findViewById<EditText>(R.id.etSearchBar)?.requestFocus()
                    context?.let {
                        try {
                            val imm =
                                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(view?.findViewById<View>(R.id.etSearchBar), 0)
                        } catch (e: Exception) {
                        }
                    }
                }
            })
            start()
        }
    }

    /**
     * Reverses openSearchBar. Header, profile and content are made visible at alpha 0 and faded
     * in. At the end the bar loses focus, its text is cleared, the search views are removed and
     * the keyboard is hidden.
     */
    private fun closeSearchBar() {
        LegacyUtils.hideKeyboard(activity)
        // updateHeaderForScroll may apply the scrolled colour; the next line then sets the app bar
        // to the screen background in every case.
        updateHeaderForScroll()
        view?.findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(screenBackgroundColor)
        refreshPremiumUi()
        view?.findViewById<ImageView>(R.id.ivProfile)?.visibility = View.VISIBLE
        view?.findViewById<NestedScrollView>(R.id.svMain)?.visibility = View.VISIBLE
        isSearchOpen = false
        view?.findViewById<ListView>(R.id.lvSearchResults)!!.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.ivSearch)?.alpha = 0f
        view?.findViewById<ImageView>(R.id.ivProfile)?.alpha = 0f
        view?.findViewById<Button>(R.id.bGetPremiumBtn)?.alpha = 0f
        view?.findViewById<NestedScrollView>(R.id.svMain)?.alpha = 0f
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { onSearchCloseFade(it) }
            addListener(object : AnimatorListeners.AnimationEndListener() {
                override fun onAnimationEnd(animator: Animator) {
                    view?.findViewById<EditText>(R.id.etSearchBar)?.clearFocus()
                    // Clearing the text after the fade leaves an empty bar for the next
                    // openSearchBar.
                    view?.findViewById<EditText>(R.id.etSearchBar)?.setText("")
                    view?.findViewById<Button>(R.id.bSearchCancel)?.visibility = View.GONE
                    view?.findViewById<EditText>(R.id.etSearchBar)?.visibility = View.GONE
                    context?.let {
                        try {
                            val imm = it
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(
                                view?.findViewById<EditText>(R.id.etSearchBar)!!.windowToken,
                                0
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            })
            start()
        }
    }
}
