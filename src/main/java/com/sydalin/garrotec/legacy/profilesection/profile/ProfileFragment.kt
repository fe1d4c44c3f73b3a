/*
 * Shows the signed-in user's profile screen as a RecyclerView driven by one ProfileAdapter, which
 * this fragment fills from three sources: the injected presenter (profile, rank, streak,
 * achievements) through the ProfileContract.View callbacks, a user-data fetch for breath and
 * vocal-range stats, and an activity-scoped RewardsViewModel for reward points. Each source writes
 * fields on the adapter and then calls notifyDataSetChanged. The lifecycle order matters: onCreate
 * attaches the presenter and builds the adapter, onCreateView binds views and attaches that
 * adapter, onViewCreated wires the view models, and onResume starts each reload. It also handles
 * profile-picture picking with permissions, and the leaderboard, which asks for a public profile
 * first.
 */
package com.sydalin.garrotec.legacy.profilesection.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.cmcm.utils.ThreadHelper
import com.facebook.FacebookSdk
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.rewards.RewardsResponseModel
import com.sydalin.garrotec.legacy.activities.LeaderBoardActivity
import com.sydalin.garrotec.legacy.activities.follow.FollowersActivity
import com.sydalin.garrotec.legacy.adapters.ProfileAdapter
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.ProfileVisibilityResponsePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AdapterItem
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.LifetimeAchievement
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.viewmodels.RewardsViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(),
    ProfileContract.View,
    ProfileAdapter.ProfileClickListner,
    RequestPermissionCallback,
    ProcessPermissionsGranted {

    /**
     * Injected by Hilt before onCreate, which dereferences it with !! to attach this view.
     */
    @Inject @JvmField var presenter: ProfilePresenter? = null

    /**
     * Created once in onCreate with empty lists; every presenter callback and data handler mutates
     * it in place, so it must exist before onCreateView assigns it to the RecyclerView.
     */
    private lateinit var adapter: ProfileAdapter
    private var rootView : View? = null

    /**
     * Uptime in milliseconds of the last profile-picture tap, accepted or not; read and written
     * only under timerLock.
     */
    private var lastTapTime: Long = 0

    /**
     * Set by showAchievement and read later by showAchievementProgress and buildAdapterItems, so
     * the user's own achievements reach the adapter only if showAchievement ran first.
     */
    private var achievements: List<LifetimeAchievement>? = null
    /**
     * Leaderboard tab index taken from the best-position granularity in showProfile; it stays 0
     * until a public profile with a position has loaded.
     */
    var rankPeriod: Int = 0

    private var homeViewModel: HomeScreenViewModel? = null
    private var rewardsViewModel: RewardsViewModel? = null

    @JvmField @BindView(R.id.app_bar) var appBar: ConstraintLayout? = null
    @JvmField @BindView(R.id.backButtonProfile) var backBtn: ImageView? = null
    @JvmField @BindView(R.id.btnLeadersBoard) var btnLeadersBoard: LinearLayout? = null
    @JvmField @BindView(R.id.frame_layout_1_8) var frameLayout18: ConstraintLayout? = null
    @JvmField @BindView(R.id.ivSettings) var ivSettings: ImageView? = null
    @JvmField @BindView(R.id.leaderboard_rank) var leaderboardRank: TextView? = null
    @JvmField @BindView(R.id.loading_screen_profile) var loadingScreenProfile: ConstraintLayout? = null
    @JvmField @BindView(R.id.rvProfile) var rvProfile: RecyclerView? = null
    private var unbinder: Unbinder? = null



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must be inflated and bound before rvProfile is touched, since the bound views
        // are null until ButterKnife.bind runs.
        rootView = inflater!!.inflate(R.layout.current_user_profile_fragment, container, false)
        ButterKnife.bind(this, rootView!!)
        rvProfile!!.layoutManager = LinearLayoutManager(activity)
        // Reuses the adapter built in onCreate, so data set on it before the view existed is shown
        // as soon as the view is created again.
        rvProfile!!.adapter = adapter

        MaterialDesignUtils.applyMaterialToolbarElevation(
            appBar!!,
            this,
            rvProfile!!
        )

        // The Unbinder kept here comes from this second bind call and is the one released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView!!)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the bound view fields so they do not hold the destroyed view hierarchy.
        unbinder!!.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models are scoped to the hosting activity, so they are shared with other
        // fragments and outlive this fragment's view.
        homeViewModel = ViewModelProvider(requireActivity()).get(HomeScreenViewModel::class.java)
        rewardsViewModel = ViewModelProvider(requireActivity()).get(RewardsViewModel::class.java).also {
            // Starts the rewards load as soon as the view model is obtained; observeRewards then
            // delivers the result.
            it.loadUserRewards(false)
        }
        observeRewards()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching here, before any view exists, lets the presenter's callbacks reach the adapter
        // even when they arrive ahead of onCreateView.
        presenter!!.attachView(this)

        val items = ArrayList<AdapterItem>()
        val achievementList = ArrayList<LifetimeAchievement>()
        // Starts with empty item and achievement lists; showAchievementProgress replaces them once
        // progress arrives.
        adapter = ProfileAdapter(items, achievementList, this, requireActivity())
    }

    override fun onResume() {
        // Each resume reloads both the user-data stats and the presenter profile, and shows the
        // full loading screen until hideLoading hides it.
        fetchProfileVisibility()
        loadingScreenProfile?.visibility = View.VISIBLE
        presenter?.loadProfile()
        super.onResume()
    }

    /**
     * Only a Success state changes the screen; loading and error states are ignored, so the points
     * shown earlier remain.
     */
    private fun handleRewardsState(state: DataState<*>) {
        when (state) {
            is DataState.Success -> {
                val rewardsResponse = state.data as RewardsResponseModel
                // Success data is cast to RewardsResponseModel and totalPoints is dereferenced
                // with !!, so a response without points throws here.
                adapter.rewardPoints = rewardsResponse.totalPoints!!
                adapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }

    private fun fetchProfileVisibility() {
        val appDataRepository = AppDataRepositoryImpl.getInstance()
        // Passes Source.DEFAULT, so the lookup is left to the Firestore client's default choice
        // between server and cache.
        appDataRepository.fetchUserData(Source.DEFAULT,  false) { data, e ->
                onProfileDataLoaded(data, e)
        }
    }

    /**
     * When e is not null, the adapter is left as it was and nothing is refreshed.
     */
    private fun onProfileDataLoaded(data: Map<String, Any>?, e: UserDataException?) {
        if (e == null) {
            val alraVanValue = data?.get("previous_breath_monitor_value")
            val vrOctaveValue = data?.get("previous_vr_octave")
            val lowestNoteValue = data?.get("previous_vr_low") as String?
            val highestNoteValue = data?.get("previous_vr_high") as String?

            // Breath Monitor
            alraVanValue?.let {
                // Locale.US keeps a dot as the decimal separator; for example 12.345 becomes
                // "12.3" and then "12.3 secs".
                val formattedValue = "%.1f".format(Locale.US, it)
                adapter?.alraVanStats = "$formattedValue secs"
            } ?: run {
                // A null clears the stat, so a missing value is not shown from an earlier load.
                adapter?.alraVanStats = null
            }

            // Vocal Range - Octave
            if (vrOctaveValue != null && lowestNoteValue != null && highestNoteValue != null) {
                // Keeps the first three characters of the value's text, so 1.8333 becomes "1.8"
                // and the label reads "1.8 octaves".
                val vrOctave = vrOctaveValue.toString().substring(0,3)
                adapter?.dalteZaStats = "$vrOctave octaves"
                adapter?.octaveRangeStats = "$lowestNoteValue to $highestNoteValue"
            } else {
                // Only the octave text is cleared when any of the three values is missing;
                // octaveRangeStats keeps its last value.
                adapter?.dalteZaStats = null
            }

            adapter?.notifyDataSetChanged()
        }
    }

    override fun onFollowingClick() {
        // The following list and the followers list open the same activity, told apart only by the
        // "is_follower_list" flag: "0" here and "1" in onFollowersClick.
        val intent = Intent(context, FollowersActivity::class.java)
        intent.putExtra("user_id" ,FirebaseUserAuth.getInstance().email)
        intent.putExtra("is_follower_list" ,"0")
        startActivity(intent)
    }

    override fun onFollowersClick() {
        val intent = Intent(context, FollowersActivity::class.java)
        intent.putExtra("user_id" ,FirebaseUserAuth.getInstance().email)
        intent.putExtra("is_follower_list" ,"1")
        startActivity(intent)
    }

    override fun showLoading() {
        if (activity != null) {
            // Uses a progress dialog, separate from the loadingScreenProfile overlay that
            // hideLoading hides.
            ViewUtils.showProgressDialog(activity, "GarrotecApplication.PROGRESS_DIALOG_TAG")
        }
    }

    override fun hideLoading() {
        loadingScreenProfile?.visibility = View.GONE
    }

    override fun showMessage(msg: String) {
        // isAdded skips the dialog when the presenter reports after the fragment has been
        // detached.
        if (isAdded) {
            ViewUtils.showMessageDialog(
                activity,
                msg,
                "GarrotecApplication.PROGRESS_DIALOG_TAG"
            )
        }
    }

    override fun showUsername(username: String) {}

    override fun showProfile(response: UserProfileResponsePojo) {
        // Any exception from a missing nested field is only printed; the steps after the failing
        // line are skipped, including notifyDataSetChanged and applyPublicSetting.
        try {
            GarrotecApplication.userName = response.userData.userDetails.firstName
            // With no last practice, placeholder texts are shown instead of a name and a
            // timestamp.
            if (response.userData.lastPractice.name == null) {
                adapter.setSpareTitle("No lessons practiced yet")
                adapter.setSpareSubtitle("--")
            } else {
                adapter.setSpareTitle(response.userData.lastPractice.name)
                adapter.setSpareSubtitle(response.userData.lastPractice.timestamp)
            }

            if (response.userData.bestPosition.position != null) {
                if(response.userData.userDetails.isPublic) {
                    leaderboardRank!!.text = "#${response.userData.bestPosition.position} ${response.userData.bestPosition.granularity}"
                    // Maps granularity to the leaderboard tab: "daily" gives 0, "weekly" gives 1,
                    // and any other value gives 3. For example, a weekly best position of 4 shows
                    // "#4 weekly" and later opens the leaderboard with index "1".
                    rankPeriod =  when {
                        response.userData.bestPosition.granularity == "daily" -> 0
                        response.userData.bestPosition.granularity == "weekly" -> 1
                        else -> 3
                    }
                }else{
                    leaderboardRank!!.text = "Leaderboard"
                }
            }else{
                leaderboardRank!!.text = "Leaderboard"
            }

            // A private profile gets a prompt in place of ranking details; the rank label above
            // already fell back to "Leaderboard".
            if(!response.userData.userDetails.isPublic) {
                adapter.setSpareDetail("Enable public profile")
                adapter.setSpareNote("to view your ranking")
            }

            Timber.d("Get Current Streak response: ${response.userData.streakData.currentStreak}")
            // A missing current streak zeroes both the streak and the spare count; otherwise the
            // max streak is read without its own null check.
            if(response.userData.streakData.currentStreak != null) {
                adapter.streak = response.userData.streakData.currentStreak.toInt()
                adapter.setSpareCount(response.userData.streakData.maxStreak.toInt())
            }else{
                adapter.streak = 0
                adapter.setSpareCount(0)
            }

            // Follower counts are shown only for public profiles, and the global public flag
            // follows the latest server value.
            adapter.showFollowCounts = response.userData.userDetails.isPublic
            GarrotecApplication.isPublic = response.userData.userDetails.isPublic
            adapter.xps = "${response.userData.xp.toInt()} XP"
            adapter.followerCount = response.userData.followerCount.toInt()
            adapter.followingCount = response.userData.followingCount.toInt()
            // Points are chosen by Utils from the same granularity string used for rankPeriod.
            adapter.setSparePoints(Utils.pointsForPeriod(response.userData.bestPosition.granularity))

            adapter.notifyDataSetChanged()
            applyPublicSetting(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun applyPublicSetting(response: UserProfileResponsePojo) {
        // The visibility flag is dereferenced with !! and persisted via savePublicProfile, so it
        // is kept beyond this in-memory GarrotecApplication field.
        val isPublic = (response.userData.userDetails.isPublic!!)
        GarrotecApplication.isPublic = isPublic
        GarrotecApplication.savePublicProfile(isPublic, activity)
    }


    override fun showTitle(title: String) {
        adapter.setSpareLabel(title)
    }

    override fun onRationaleDismissed() {
        ViewUtils.showSnackbar(frameLayout18,
            R.string.settings_change_for_permissions, 5000)
    }

    override fun showAchievement(achievements: UserAchievement) {
        // Starts from an empty list so that a response with no achievements still replaces the
        // previous value.
        this.achievements = ArrayList()
        if (achievements.achievements != null) {
            this.achievements = achievements.achievements
        }
    }

    override fun showAchievementProgress(achievement: AchievementProgress) {
        var achievements: MutableList<LifetimeAchievement> = ArrayList()

        // Lists are merged only when both progress and its daily list are present; otherwise the
        // adapter gets empty lists.
        if (achievement.progress != null && achievement.progress.dailyAchievements != null) {
            // The merged list is the daily list object itself, extended in place with the weekly,
            // monthly and lifetime entries.
            achievements = achievement.progress.dailyAchievements
            achievements.addAll(achievement.progress.weeklyAchievements)
            achievements.addAll(achievement.progress.monthlyAchievements)
            achievements.addAll(achievement.progress.lifetimeAchievements)
        }

        val adapterItems = buildAdapterItems(achievements)
        // The isInitialized checks guard against a presenter callback that arrives before onCreate
        // has built the adapter.
        if (::adapter.isInitialized) {
            adapter.items = adapterItems
        }

        if (::adapter.isInitialized) {
            adapter.achievements = achievements
        }

        val userAchievements = this.achievements
        if (userAchievements != null) {
            if (::adapter.isInitialized) {
                adapter.userAchievements = userAchievements
            }
        }
    }

    override fun showRank(rank: Int) {
        // Picks the singular string for exactly 1 and the plural string otherwise; for example
        // rank 3 uses profile_num_courses with footer "3". showXp and showProgress below follow
        // the same rule.
        if (rank == 1) {
            adapter.setSpareLevel(R.string.profile_one_course)
        } else {
            adapter.setSpareLevel(R.string.profile_num_courses)
        }

        adapter.setSpareFooter(rank.toString())
    }

    override fun showXp(score: Int) {
        if (score == 1) {
            adapter.setSpareScore(R.string.profile_one_daily_practice)
        } else {
            adapter.setSpareScore(R.string.profile_num_daily_practices)
        }

        adapter.setSpareHint(score.toString())
    }

    override fun showProgress(progress: Int) {
        if (progress == 1) {
            adapter.setSpareTotal(R.string.profile_one_lesson)
        } else {
            adapter.setSpareTotal(R.string.profile_num_lessons)
        }

        adapter.setSpareCaption(progress.toString())
    }

    override fun showEmptyState() {
    }

    override fun setFollowState(profilePicUrl: String, followStatus : Boolean) {
        adapter.profilePicUrl = profilePicUrl
        // The picture URL is set at once, but the refresh is posted to the UI thread because this
        // callback may arrive on another thread.
        ThreadHelper.runOnUiThread { refreshProfileIfNeeded(followStatus) }
    }

    private fun refreshProfileIfNeeded(followStatus: Boolean) {
        Timber.d("REACHED :=> refreshProfile")
        // Calls onResume directly to rerun both data loads and show the loading screen again; no
        // lifecycle transition happens.
        if(followStatus) onResume()
    }

    override fun onProfilePicClick() {
        // timerLock is in the companion object, so the lock is shared by every instance of this
        // fragment.
        synchronized(timerLock) {
            val pressTime = SystemClock.uptimeMillis()
            val elapsedTime = pressTime - lastTapTime
            // The tap time is recorded even for ignored taps; taps at 0, 500 and 1300 ms give gaps
            // of 500 (ignored) and 800 (accepted).
            lastTapTime = pressTime
            // Ignore taps that follow the previous one within 700 ms
            if (elapsedTime < 700) {
                Timber.d("Elapsed time : $elapsedTime")
                return
            }
            if (activity != null) {
                Utils.pickImage(this)
            }
            Timber.d("Elapsed time : $elapsedTime")
        }
    }

    override fun onHeaderClick() {

    }

    override fun setName(name: String) {
        adapter.userName = name
    }

    
    //Let's build items for recyclerview
    private fun buildAdapterItems(achievements: List<LifetimeAchievement>): List<AdapterItem> {

        // Row order is fixed as item types 0, 4, optional 5, 3, 1, 2; type 5 is added only when
        // Utils.hasNoActivePlan() returns true.
        val items = ArrayList<AdapterItem>()

        items.add(AdapterItem(achievements, 0))

        items.add(AdapterItem(achievements, 4))

        if (Utils.hasNoActivePlan()) {
            items.add(AdapterItem(achievements, 5))
        }

        // Unlike the other rows, this one carries the field set by showAchievement, not the merged
        // progress list passed in.
        items.add(AdapterItem(this.achievements, 3))

        items.add(AdapterItem(achievements, 1))

        items.add(AdapterItem(achievements , 2))

        return items
    }


    override fun onPermissionsGranted(allowed: Boolean) {
        // With permission the image picker opens straight away; without it a retry snackbar is
        // shown.
        if(allowed) {
            if (activity != null) {
                Utils.pickImage(this)
            }
        } else {
            showPermissionSnackbar()
        }
    }

    private fun showPermissionSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar up until the retry action or a dismissal closes it.
        val snackbar = Snackbar.make(frameLayout18!!, R.string.require_permissions, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(R.string.snackbar_retry) {
            onSnackbarRetry(snackbar, it)
        }.show()
    }

    private fun onSnackbarRetry(view: Snackbar, clickedView: View) {
        view.dismiss()
        // Retrying starts the request again; its outcome arrives through
        // onRequestPermissionsResult and is passed on to PermissionUtils.
        requestPermissions()
    }

    private fun requestPermissions() {
        PermissionUtils.requestAppPermissions(activity, this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionUtils reports back through this fragment's RequestPermissionCallback and
        // ProcessPermissionsGranted methods, such as onPermissionsGranted and onPermissionDenied.
        PermissionUtils.processPermissionResult(requestCode, permissions, grantResults, this, activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("REACHED :=> onActivityResult")
        // On success the picked image's Uri is passed to the presenter; a cancelled pick does
        // nothing, and other codes show a toast.
        if (resultCode == Activity.RESULT_OK) {
            setProfileImage(data!!.data)
        } else if (resultCode != Activity.RESULT_CANCELED) {
            // 64 is the error result of the image picker
            if (resultCode == 64) {
                if (activity != null) {
                    ViewUtils.showToast(activity, "Unable to get the selected image from gallery. Please try another.", 250)
                }
            } else if (activity != null) {
                ViewUtils.showToast(activity, "Unknown error while trying to get image, please try later.", 250)
            }
        }
    }

    fun setProfileImage(uri: Uri?) {
        // The presenter does the upload; the new picture reaches the screen through its later
        // callbacks.
        presenter!!.updateProfilePicture(uri)
    }

    override fun onPermissionDenied() {
        showPermissionSnackbar()
    }

    override fun onRewardsClick() {
        homeViewModel!!.navigateToRewards()
    }

    private fun observeRewards() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and adds a
        // new observer each time the view is recreated.
        rewardsViewModel!!.userRewardsState.observe(viewLifecycleOwner) { state ->
            handleRewardsState(state)
        }
    }

    @OnClick(R.id.backButtonProfile)
    fun onClickBackBtn(view: View) {
        requireActivity().onBackPressed()
    }

    @OnClick(R.id.btnLeadersBoard)
    fun onClickLeaderBoard(view: View) {
        // Opens the tab chosen from the last loaded profile, or 0 if no ranked public profile has
        // been shown.
        openLeaderboard(rankPeriod)
    }

    @OnClick(R.id.ivSettings)
    fun onClickSettings(view: View) {
        homeViewModel!!.navigateToSettings()
    }

    fun openLeaderboard(index : Int) {
        // The pending flag is cleared whether the leaderboard opens or the public-profile prompt
        // appears instead.
        GarrotecApplication.leaderboardPending = false
        if(GarrotecApplication.isPublic) {
            val intent = Intent(FacebookSdk.getApplicationContext(), LeaderBoardActivity::class.java)
            intent.putExtra("FragmentHostingActivity_ARG_STRING_TITLE", getString(R.string.leadersboard))
            intent.putExtra("FragmentHostingActivity_ARG_TARGET_FRAGMENT", 5)
            // The index is passed as a string, so tab 1 is sent as "1".
            intent.putExtra("FragmentHostingActivity_ARG_INDEX", "" + index)
            intent.putExtra(
                "FragmentHostingActivity_ARG_WEB_URL",
                RemoteConfigRepoImpl.getInstance().getString("leadersboard_url")
            )
            intent.putExtra(
                "FragmentHostingActivity_ARG_WEB_URL_CACHING_POLICY",
                2
            )
            startActivity(intent)
            Utils.overrideSlideInTransition(activity)
        }else{
           showPublicProfilePopup(index)
        }

    }

    private fun showPublicProfilePopup(index: Int) {
        val mInflater = LayoutInflater.from(FacebookSdk.getApplicationContext())
        // Inflated with the application context and no parent; the dialog itself is built with the
        // fragment's context.
        val mView = mInflater.inflate(R.layout.layout_pubic_profile_popup, null)
        val alertDialog =
            AlertDialog.Builder(context).create()
        alertDialog.setView(mView)

        mView.findViewById<View>(R.id.cancel)!!
            .setOnClickListener { onPopupCancel(alertDialog, it) }

        mView.findViewById<View>(R.id.turnOn)!!
            .setOnClickListener { onPopupTurnOn(alertDialog, index, it) }

        // Window attributes are changed after show(), once the dialog window is set up; the width
        // is a fixed 1000 pixels and the height wraps the content.
        alertDialog.show()
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(alertDialog.window!!.attributes)
        lp.width = 1000
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        alertDialog.window!!.attributes = lp
    }

    private fun onPopupTurnOn(alertDialog: AlertDialog, index: Int, view: View) {
        // The server update runs asynchronously; its callback reopens the leaderboard whatever the
        // response or error.
        RewardDataRepositoryImpl.getInstance().updateProfileVisibility(true) {
                response, e ->
            onVisibilityUpdated(index, response, e)
        }

        // The flag is set and persisted before the server answers, so openLeaderboard in the
        // callback goes straight to the leaderboard activity.
        GarrotecApplication.isPublic = true
        GarrotecApplication.savePublicProfile((true), FacebookSdk.getApplicationContext())
        alertDialog.dismiss()
    }

    private fun onVisibilityUpdated(index: Int, response: ProfileVisibilityResponsePojo?, ignore: Exception?) {
        openLeaderboard(index)
    }

    private fun onPopupCancel(alertDialog: AlertDialog, view: View) {
        alertDialog.dismiss()
    }

    companion object {
        /**
         * A single lock object shared by all fragments of this class, used only to serialize
         * profile-picture taps.
         */
        private val timerLock = Any()
    }
}
