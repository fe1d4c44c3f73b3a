/*
 * Drives a profile screen RecyclerView whose rows are a header, achievement lists, a tools card
 * and a rewards card, picked by each AdapterItem's position value. Screen data sits in plain
 * properties that the bind methods read when a row is bound; only profilePicUrl, achievements,
 * userAchievements and items call notifyDataSetChanged when set. Each achievement row hosts a
 * nested adapter: the outer bind hands it a list, and it reports back to its row holder through
 * ActivityListener before refreshing. Header and rewards clicks go to the ProfileClickListner
 * passed in, while the two tool cards start activities from the host activity.
 */
package com.sydalin.garrotec.legacy.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.ImageViewUtils
import com.sydalin.garrotec.legacy.activities.lessons.AlraVanActivity
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AdapterItem
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.LifetimeAchievement
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.squareup.picasso.Picasso
import timber.log.Timber

/**
 * adapterItems sets the initial rows; achievementDatas seeds both achievements and
 * userAchievements, so both start as the same list until either is replaced.
 */
class ProfileAdapter(
  adapterItems: List<AdapterItem>,
  achievementDatas: List<LifetimeAchievement>,
  listner: ProfileAdapter.ProfileClickListner,
  activity: FragmentActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Stats strings for the tools row; a null value hides that tool's stats in bindTools.
   */
  var alraVanStats: String? = null
  var dalteZaStats: String? = null
  var octaveRangeStats: String? = null
  /**
   * xps and userName go into the header text views as they are, so null shows as empty text.
   */
  var xps: String? = null
  var userName: String? = null
  /**
   * These plain fields do not refresh the list when set; new values appear only on the next bind,
   * for example after setting items or profilePicUrl.
   */
  var followerCount: Int = 0
  var followingCount: Int = 0
  var rewardPoints: Int = 0
  /**
   * Chooses VISIBLE or INVISIBLE for the follower and following blocks; INVISIBLE keeps their
   * space in the header.
   */
  var showFollowCounts: Boolean = false
  /**
   * The setter only logs, so a new streak shows after the next rebind. In the header, 0 and 1 both
   * render as "1 day".
   */
  var streak: Int = 0
    set(value) {
      Timber.d("Current day: $value")
      field = value
    }
  /**
   * Setting the picture URL rebinds every row, not just the header, because notifyDataSetChanged
   * refreshes the whole list.
   */
  var profilePicUrl: String? = null
    set(value) {
      field = value

      notifyDataSetChanged()
    }
  /**
   * Read by each achievement row (view type 2) on every bind; replacing it rebinds all rows.
   */
  var achievements: List<LifetimeAchievement> =achievementDatas
    set(value) {
      field = value

      notifyDataSetChanged()
    }
  /**
   * Read by each user achievement row (view type 3) on every bind.
   */
  var userAchievements: List<LifetimeAchievement> =achievementDatas
    set(value) {
      field = value

      notifyDataSetChanged()
    }
  /**
   * Its size is the item count, and each entry's position field, not its list index, picks the
   * row's view type.
   */
  var items: List<AdapterItem> = adapterItems
    set(value) {
      field = value

      notifyDataSetChanged()
    }

    val listener: ProfileAdapter.ProfileClickListner =listner
  /**
   * Host activity that starts both tool activities; for DalteZa it is also given RESULT_OK.
   */
  private val activity: FragmentActivity = activity

  override fun getItemCount(): Int = items.size

  /**
   * The type comes from the item's own position field, so two entries with value 2 give two
   * achievement rows; a value outside 0 to 5 still gets an achievement holder from
   * onCreateViewHolder's else branch.
   */
  override fun getItemViewType(position: Int): Int = items[position].position

  // View types: 0 header, 1 and 2 achievements, 3 user achievements, 4 tools, 5 rewards
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Type 1 and any unknown type match no branch, so their achievement holder keeps the empty
    // list and hidden title it got in init. Each cast matches the holder that onCreateViewHolder
    // made for the same type.
    val viewType=getItemViewType(position)
    when (viewType) {
      0 -> bindHeader(holder as ProfileHeaderViewHolder)
      2 ->
        bindAchievements(holder as ProfileAchievementViewHolder,position)
      3 ->
        bindUserAchievements(holder as ProfileUserAchievementViewHolder,position)
      4 -> bindTools(holder as ProfileToolsViewHolder)
      5 -> bindRewards(holder as ProfileRewardsViewHolder)
    }
  }

  /**
   * Types 2 and 3 inflate the same layout_acheivements row but differ in holder, and so in nested
   * adapter and title handling; attachToRoot false leaves attaching the row to the RecyclerView.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      0 -> ProfileHeaderViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.layout_user_profile_header, parent, false))
      1, 2 -> ProfileAchievementViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.layout_acheivements, parent, false))
      3 -> ProfileUserAchievementViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.layout_acheivements, parent, false))
      4 ->
        ProfileToolsViewHolder(LayoutInflater.from(parent.context)
          .inflate(R.layout.layout_profile_tools, parent, false))
      5 -> ProfileRewardsViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.layout_profile_rewards, parent, false))
      else -> ProfileAchievementViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_acheivements, parent, false))
    }
  }

  /**
   * Listeners are set again on each bind, replacing any earlier ones on a recycled row. Example:
   * streak 0 or 1 gives "1 day", and streak 5 gives "5 days".
   */
  private fun bindHeader(holder: ProfileHeaderViewHolder) {
    holder.profilePic!!.setOnClickListener ({ view -> handleProfilePicClick(view) })
    holder.linearLayout!!.setOnClickListener  ({ view -> handleHeaderClick(view) })
    holder.linearLayoutFollowers!!.setOnClickListener  ({ view -> handleFollowersClick(view) })
    holder.linearLayoutFollowing!!.setOnClickListener  ({ view -> handleFollowingClick(view) })
    Timber.d("Streak status: " + streak)
    if (streak == 1 || streak == 0) {
      holder.goals!!.text = "1 day"
    } else {
      holder.goals!!.text = "" + streak + " days"
    }
    holder.userName!!.text = userName
    holder.xps!!.text = xps

    holder.textViewFollowerCount!!.text = followerCount.toString()
    holder.textViewFollowingCount!!.text = followingCount.toString()
    if (showFollowCounts) {
      holder.linearLayoutFollowers!!.visibility = View.VISIBLE
      holder.linearLayoutFollowing!!.visibility = View.VISIBLE
    } else {
      holder.linearLayoutFollowers!!.visibility = View.INVISIBLE
      holder.linearLayoutFollowing!!.visibility = View.INVISIBLE
    }
    ImageViewUtils.loadMyProfilePic(holder.profilePic, profilePicUrl, false)
  }

  /**
   * Hands the whole userAchievements list to the nested adapter, which calls the holder's
   * onDataChanged to set the title, then refreshes its own rows.
   */
  private fun bindUserAchievements(holder: ProfileUserAchievementViewHolder,position: Int) {
    holder.userAchievementAdapter.updateAchievements(userAchievements,position)

  }

  /**
   * Same hand-off for achievements; here the callback always hides the title.
   */
  private fun bindAchievements(holder: ProfileAchievementViewHolder,position: Int) {
    holder.achievementAdapter.updateAchievements(achievements,position)
  }

  /**
   * Shows rewardPoints as a plain integer, so 120 becomes "120", and routes card taps to
   * onRewardsClick.
   */
  private fun bindRewards(holder: ProfileRewardsViewHolder) {
    holder.tvRewardPoints!!.text = rewardPoints.toString()

    holder.rewardsCard!!.setOnClickListener ({ view -> handleRewardsClick(view) })
  }

  /**
   * Example: alraVanStats "12" with dalteZaStats null shows the AlraVan stats and makes the
   * DalteZa stats INVISIBLE, keeping its space; with both null, both layouts end up GONE. The GONE
   * step must run after the INVISIBLE checks, or those checks would overwrite it.
   */
  private fun bindTools(holder: ProfileToolsViewHolder) {

    // alraVan components
    if(alraVanStats != null) {
      holder.alraVanText?.setText(alraVanStats)
      holder.alraVanLayout?.visibility = View.VISIBLE
    }

    // dalteZa components
    if(dalteZaStats != null) {
      holder.dalteZaText?.setText(dalteZaStats)
      // octaveRangeStats is written only when dalteZaStats is non-null.
      holder.octaveRangeText?.setText(octaveRangeStats)
      holder.dalteZaLayout?.visibility = View.VISIBLE
    }

    if(alraVanStats == null) {
      holder.alraVanLayout?.visibility = View.INVISIBLE
    }
    if(dalteZaStats == null) {
      holder.dalteZaLayout?.visibility = View.INVISIBLE
    }

    if(alraVanStats == null && dalteZaStats == null) {
      holder.alraVanLayout?.visibility = View.GONE
      holder.dalteZaLayout?.visibility = View.GONE
    }

    // Both card listeners are set whether or not stats exist, so the cards stay tappable with
    // their stats hidden.
    holder.clAlraVan?.setOnClickListener { view ->
      handleAlraVanClick(view)
    }

    holder.clDalteZa?.setOnClickListener { view ->
      handleDalteZaClick(view)
    }
  }

  /**
   * The click handlers ignore the clicked view and only forward, either to the listener or to a
   * tool launcher.
   */
  private fun handleProfilePicClick(view: View) {
    listener.onProfilePicClick()
  }

  private fun handleHeaderClick(view: View) {
    listener.onHeaderClick()
  }

  private fun handleFollowersClick(view: View) {
    listener.onFollowersClick()
  }

  private fun handleFollowingClick(view: View) {
    listener.onFollowingClick()
  }

  private fun handleRewardsClick(view: View) {
    listener.onRewardsClick()
  }

  private fun handleAlraVanClick(view: View) {
    openAlraVan()
  }

  private fun handleDalteZaClick(view: View) {
    openDalteZa()
  }

  /**
   * Logs the open, then starts AlraVanActivity from the host activity with an intent built on the
   * application context. The second extra carries the string resource id as an Int, not the
   * resolved text.
   */
  private fun openAlraVan() {
    AnalyticsUtils.logAlraVanOpened()
    val intent = Intent(GarrotecApplication.appContext, AlraVanActivity::class.java)
    intent.putExtra("FreePractiseActivity.ARG_INIT_ACTION", 1)
    intent.putExtra("FreePracticeActivity.ARG_LOADING_PAGE_TITLE", R.string.home_breath_monitor)
    activity.startActivity(intent)
  }

  /**
   * Logs the open, sets the host activity's result to RESULT_OK, then starts DalteZaActivity for a
   * result with request code 13, also put in the intent under "requestCode". The result returns to
   * the host activity's onActivityResult.
   */
  private fun openDalteZa() {
    AnalyticsUtils.logDalteZaOpened()
    val intent = Intent(GarrotecApplication.appContext, DalteZaActivity::class.java)
    intent.putExtra("TonicDetectionActivity.ARG_IS_ONBOARDING", false)
    intent.putExtra("requestCode", 13)
    activity.setResult(Activity.RESULT_OK)
    activity.startActivityForResult(intent, 13)
  }

    // The setters below do nothing.
    fun setSpareCount(count: Int) {

    }


    fun setSpareLabel(label: String?) {

    }


    fun setSpareTitle(title: String?) {

    }


    fun setSpareSubtitle(subtitle: String?) {

    }

  fun setSpareDetail(detail: String?) {

  }

  fun setSpareNote(note: String?) {

  }

   fun setSpareLevel(level: Int) {

   }


    fun setSpareScore(score: Int) {

    }


    fun setSparePoints(points: Int) {

    }


    fun setSpareTotal(total: Int) {

    }


    fun setSpareFooter(footer: String?) {

    }


    fun setSpareHint(hint: String?) {

    }

    fun setSpareCaption(caption: String?) {

    }
  /**
   * ButterKnife.bind in init fills the fields declared above it. They must stay declared before
   * init, because Kotlin runs initializers in order and a later "= null" would wipe the bound
   * views.
   */
  inner class ProfileHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(com.sydalin.garrotec.R.id.ivProfile)
    internal var profilePic: ImageView? = null
    @BindView(com.sydalin.garrotec.R.id.ivProfilePlaceholder)
    internal var profilePicPlaceHolder: ImageView? = null
    @BindView(com.sydalin.garrotec.R.id.ivProfileCam)
    internal var profilePicCam: ImageView? = null
    @BindView(com.sydalin.garrotec.R.id.ivStreak)
    internal var streak: ImageView? = null
    @BindView(com.sydalin.garrotec.R.id.linearLayout3)
    internal var linearLayout: LinearLayout? = null
    @BindView(com.sydalin.garrotec.R.id.llFollowers)
    internal var linearLayoutFollowers: LinearLayout? = null
    @BindView(com.sydalin.garrotec.R.id.llFollowing)
    internal var linearLayoutFollowing: LinearLayout? = null
    @BindView(com.sydalin.garrotec.R.id.tvFollowerCount)
    internal var textViewFollowerCount: TextView? = null
    @BindView(com.sydalin.garrotec.R.id.tvFollowingCount)
    internal var textViewFollowingCount: TextView? = null
    @BindView(com.sydalin.garrotec.R.id.tvName)
    internal var userName: TextView? = null
    @BindView(com.sydalin.garrotec.R.id.tvNumGoals)
    internal var goals: TextView? = null
    @BindView(com.sydalin.garrotec.R.id.tvNumXPs)
    internal var xps: TextView? = null

    init {
      ButterKnife.bind(this, view)
    }
  }

  /**
   * Builds its own nested adapter with an empty list and itself as listener, attaches it to
   * horizontalList and hides the title; bindAchievements later swaps in the real list.
   */
  inner class ProfileAchievementViewHolder(view: View) : RecyclerView.ViewHolder(view),
      ProfileAchievementAdapter.ActivityListener {
    /**
     * Called by the nested adapter on each update; the title stays hidden whatever the list holds.
     */
    override fun onDataChanged() {
      tvtitle!!.visibility = View.GONE
    }

    @BindView(com.sydalin.garrotec.R.id.tvAchievementList)
    internal var horizontalList: RecyclerView? = null

    @BindView(com.sydalin.garrotec.R.id.tvtitle)
    internal var tvtitle: TextView? = null
    /**
     * Assigned in init right after binding, so it is set before the outer adapter can call
     * bindAchievements.
     */
    internal lateinit var achievementAdapter: ProfileAchievementAdapter

    init {
      ButterKnife.bind(this, view)
      achievementAdapter = ProfileAchievementAdapter(ArrayList<LifetimeAchievement>(), this)
      // A LinearLayoutManager created without an orientation lays the nested list out vertically.
      horizontalList!!.layoutManager = LinearLayoutManager(horizontalList!!.context)
      horizontalList!!.adapter = achievementAdapter
      tvtitle!!.visibility = View.GONE
    }
  }

  /**
   * Same setup as the achievement row, except that the title shows only while the nested list has
   * items.
   */
  inner class ProfileUserAchievementViewHolder(view: View) : RecyclerView.ViewHolder(view),
      ProfileUserAchievementAdapter.ActivityListener {
    /**
     * Runs after the nested adapter stores the new list and before it refreshes, so it sees the
     * new size: 3 items show the title, 0 hide it, and a null list leaves it as it was.
     */
    override fun onDataChanged() {
      if (userAchievementAdapter.achievements != null) {
        if (userAchievementAdapter.achievements!!.size > 0) {
          tvtitle!!.visibility = View.VISIBLE
        } else {
          tvtitle!!.visibility = View.GONE
        }
      }
    }

    @BindView(com.sydalin.garrotec.R.id.tvAchievementList)
    internal var horizontalList: RecyclerView? = null

    @BindView(com.sydalin.garrotec.R.id.tvtitle)
    internal var tvtitle: TextView? = null

    internal lateinit var userAchievementAdapter: ProfileUserAchievementAdapter

    init {
      ButterKnife.bind(this, view)
      userAchievementAdapter = ProfileUserAchievementAdapter(ArrayList<LifetimeAchievement>(), this)
      horizontalList!!.layoutManager = LinearLayoutManager(horizontalList!!.context)
      horizontalList!!.adapter = userAchievementAdapter
      // The list was just created empty, so this always takes the GONE branch.
      if (userAchievementAdapter.achievements!!.size > 0) {
        tvtitle!!.visibility = View.VISIBLE
      } else {
        tvtitle!!.visibility = View.GONE
      }
    }
  }

  /**
   * achievements may be null, which counts as zero rows. Each row gets only its title, description
   * and image.
   */
  class ProfileUserAchievementAdapter(
    var achievements: List<LifetimeAchievement>?,
    listener: ActivityListener
  ) :
      RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listener: ActivityListener =listener

    override fun getItemCount(): Int {
      return if (achievements != null) achievements!!.size else 0
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
      return AcheivementItemHolder(
          LayoutInflater.from(viewGroup.context).inflate(
              R.layout.layout_acheivement_progress_item,
              viewGroup,
              false
          )
      )
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        i: Int
    ) {
      bindItem(viewHolder as AcheivementItemHolder, i)
    }

    private fun bindItem(
        holder: AcheivementItemHolder,
        position: Int
    ) {
      // achievements is non-null here, because a null list gives an item count of 0 and no row is
      // bound.
      val userAchievement = achievements!![position]
      holder.title!!.text = userAchievement.title
      holder.description!!.text = userAchievement.description
      Timber.d("Image" + userAchievement.imageUrl)
      Picasso.get().load(userAchievement.imageUrl).into(holder.achievement)
    }

    /**
     * Stores the list, lets the holder adjust its title, then rebinds all rows. The order matters
     * because the holder reads achievements.
     */
    fun updateAchievements(achievs: List<LifetimeAchievement>?,position: Int) {
      achievements = achievs
      listener.onDataChanged()
      notifyDataSetChanged()
    }

    inner class AcheivementItemHolder(view: View) : RecyclerView.ViewHolder(view) {
      @BindView(com.sydalin.garrotec.R.id.progress_horizontal)
      internal var progressBar: ProgressBar? = null
      @BindView(com.sydalin.garrotec.R.id.title)
      internal var title: TextView? = null
      @BindView(com.sydalin.garrotec.R.id.description)
      internal var description: TextView? = null
      @BindView(com.sydalin.garrotec.R.id.progressText)
      internal var progressText: TextView? = null
      @BindView(com.sydalin.garrotec.R.id.ivAcheievement)
      internal var achievement: ImageView? = null

      init {
        ButterKnife.bind(this, view)
      }
    }

    interface ActivityListener {
      fun onDataChanged()
    }
  }

  /**
   * Holds a non-null list, so getItemCount is simply its size; each row also shows progress.
   */
  class ProfileAchievementAdapter(
      achievementList: List<LifetimeAchievement>,
      listener: ActivityListener
  ) :
      RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val listener: ActivityListener =listener

    private var achievements: List<LifetimeAchievement> =achievementList

    override fun getItemCount(): Int {
      return achievements.size
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
      return AcheivementItemHolder(
          LayoutInflater.from(viewGroup.context).inflate(
              R.layout.layout_acheivement_progress_item,
              viewGroup,
              false
          )
      )
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        i: Int
    ) {
      bindItem(viewHolder as AcheivementItemHolder, i)
    }

    private fun bindItem(
        holder: AcheivementItemHolder,
        position: Int
    ) {
      val userAchievement = achievements[position]
      holder.title!!.text = userAchievement.title
      holder.description!!.text = userAchievement.description
      // Example: achievedPoint[0] 3 and requiredPoint[0] 7 give the text "3/10", max 10 and
      // progress 3, because requiredPoint[0] is added on as the points still needed. Both must
      // have an element at index 0.
      val pointString = "" + userAchievement.achievedPoint[0] + "/" + (userAchievement.achievedPoint[0] + userAchievement.requiredPoint[0])
      val max = userAchievement.achievedPoint[0] + userAchievement.requiredPoint[0]

      // max is set before progress so the new progress is not clamped to the old max.
      holder.progressBar!!.max = max
      holder.progressBar!!.progress = userAchievement.achievedPoint[0]
      holder.progressText!!.text = pointString
      Timber.d("Image" + userAchievement.imageUrl)
      var imageUrl = userAchievement.imageUrl
      // Every ".png" in the URL is replaced, so badge.png becomes badge-tint.png; a URL without
      // ".png" loads unchanged, with the default thumbnail shown meanwhile.
      imageUrl = imageUrl.replace(".png","-tint.png")
      Picasso.get().load(imageUrl).placeholder(
          R.drawable.collections_default_thumbnail
      ).into(holder.achievement)
    }

    fun updateAchievements(achievs: List<LifetimeAchievement>,position: Int) {
      achievements = achievs
      listener.onDataChanged()
      notifyDataSetChanged()
    }

    inner class AcheivementItemHolder(view: View) : RecyclerView.ViewHolder(view) {
      @BindView(com.sydalin.garrotec.R.id.progress_horizontal)
      internal var progressBar: ProgressBar? = null
      @BindView(com.sydalin.garrotec.R.id.title)
      internal var title: TextView? = null
      @BindView(com.sydalin.garrotec.R.id.description)
      internal var description: TextView? = null
      @BindView(com.sydalin.garrotec.R.id.progressText)
      internal var progressText: TextView? = null
      @BindView(com.sydalin.garrotec.R.id.ivAcheievement)
      internal var achievement: ImageView? = null

      init {
        ButterKnife.bind(this, view)
      }
    }

    interface ActivityListener {
      fun onDataChanged()
    }
  }

  inner class ProfileRewardsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(com.sydalin.garrotec.R.id.rewardsCard)
    internal var rewardsCard: ConstraintLayout? = null

    @BindView(com.sydalin.garrotec.R.id.tvRewardPoints)
    internal var tvRewardPoints: TextView? = null

    init {
      ButterKnife.bind(this, view)
    }
  }

  inner class ProfileToolsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(com.sydalin.garrotec.R.id.clDalteZa)
    internal var clDalteZa: ConstraintLayout? = null

    @BindView(com.sydalin.garrotec.R.id.clAlraVan)
    internal var clAlraVan: ConstraintLayout? = null

    /**
     * Only clDalteZa and clAlraVan are bound through ButterKnife. These stats views are
     * looked up by id in init and stay null if the layout lacks those ids, hence the ?. calls in
     * bindTools.
     */
    var alraVanLayout: LinearLayout? = null
    var dalteZaLayout: LinearLayout? = null
    var alraVanText: TextView? = null
    var dalteZaText: TextView? = null
    var octaveRangeText: TextView? = null


    init {
      ButterKnife.bind(this, view)
      alraVanLayout = view.findViewById(R.id.layoutBmStats)
      dalteZaLayout = view.findViewById(R.id.layoutVrStats)
      alraVanText = view.findViewById(R.id.tvBmStatsSeconds)
      dalteZaText = view.findViewById(R.id.tvVrStatsOctave)
      octaveRangeText = view.findViewById(R.id.tvOctaveRange)
    }
  }

  /**
   * Each method matches one tappable view: the following block, the rewards card, the followers
   * block, the profile picture and the header layout.
   */
  interface ProfileClickListner {
    fun onFollowingClick()

    fun onRewardsClick()

    fun onFollowersClick()

    fun onProfilePicClick()

    fun onHeaderClick()
  }
}
