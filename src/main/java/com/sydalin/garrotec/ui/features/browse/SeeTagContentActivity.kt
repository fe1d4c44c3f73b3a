/*
 * Shows every item under one browse tag: courses in a three-column grid or songs in a vertical
 * list. Items passed in the launching intent are merged with pages loaded through BrowseViewModel.
 * onCreate shows a full-screen loader, registers observers and reads the extras. For songs with
 * the premium offer enabled, it first connects billing, fetches payment plans and queries SKU
 * prices, and only then requests content; otherwise it requests content at once. Each successful
 * browseData emission merges the items and renders them. The shared scroll listener then asks for
 * the next page whenever the list is scrolled to its bottom.
 */
package com.sydalin.garrotec.ui.features.browse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.payment.PaymentPlansRequest
import com.sydalin.garrotec.data.network.payment.PaymentPlansResponse
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils as MiscUtils
import com.sydalin.garrotec.legacy.views.GridSpacingItemDecoration
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class SeeTagContentActivity : Hilt_SeeTagContentActivity(), PurchasesUpdatedListener {
    /**
     * Courses handed over in the intent. They are re-merged into every page result, so they always
     * stay in the grid.
     */
    private var courseList: List<Course>? = null
    /**
     * Songs read from the same intent extra as courseList. Which of the two is used depends only
     * on contentType.
     */
    private var songList: List<SongModel>? = null
    lateinit var fullScreenLoading: FullScreenLoading
    lateinit var billingClient : BillingClient
    private val browseViewModel by viewModels<BrowseViewModel>()
    private val homeScreenViewModel by viewModels<HomeScreenViewModel>()
    private val premiumViewModel by viewModels<GetPremiumViewModel>()

    /**
     * These three are filled by readIntentExtras and must be set before setupToolbar or any
     * getContentById call reads them.
     */
    private var tagId: String = ""
    private var contentType:String = ""
    private var tagTitle:String = ""

    /**
     * Defaults for the offer text. querySkuDetails overwrites them before song content is
     * requested when the offer is enabled.
     */
    var price = 99f
    var currencySymbol = "Rs."

    override fun onBackPressed() {
        // Utils shared state is reset before the activity finishes. The toolbar back icon reaches
        // this same path through onBackClicked.
        Utils.resetState()

        super.onBackPressed()
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_tag_content)
        // The loader stays up until the first browseData emission of any kind, since
        // observeBrowseState dismisses it on every state.
        fullScreenLoading = FullScreenLoading(this, null)
        fullScreenLoading.show()
        // Observers are attached before any request is made, so the first emission is not missed.
        observeBrowseState()
        observeShareEvents()
        // Must run before setupToolbar and the content requests below, which read tagId,
        // contentType and tagTitle.
        readIntentExtras()
        setupToolbar()
        // Only song lists show the premium price. When the offer is enabled, the content request
        // is deferred to the SKU query callback so the price is known when the adapter is built.
        if (contentType == "song"){
            if (MiscUtils.isPremiumOfferEnabled()) {
                initBillingClient()
                requestPaymentPlans()
                observePaymentPlans()
            } else {
                browseViewModel.getContentById(tagId = tagId, contentType = contentType)
            }
        } else {
            browseViewModel.getContentById(tagId = tagId, contentType = contentType)
        }
    }

    /**
     * Renders or refreshes the course grid. The first call builds the adapter and grid. Later
     * calls pass the full merged list to updateCourses. Every call re-attaches the paging scroll
     * listener, even when courses is null.
     */
    private fun showCourses(title: String, courses: List<Course>?) {
        val rvContent = findViewById<RecyclerView>(R.id.rvContent)!!
        if(courses != null){
            val courseListAdapter = rvContent.adapter as? BrowseTraditionCoursesAdapter
            if( courseListAdapter != null) courseListAdapter.updateCourses(courses)
            else{
                // Three columns. This matches the span count given to GridSpacingItemDecoration
                // below.
                rvContent.layoutManager = GridLayoutManager(this,3)

                rvContent.adapter = courses.let {
                    BrowseTraditionCoursesAdapter(
                        it,
                        arrayListOf()
                    ) { course: Course ->
                        GarrotecApplication.selectedCourseTitle = course.title
                        // Tapping a course writes app-wide journey state and persists the hash to
                        // shared preferences. It pushes journey id and name to the user's remote
                        // properties, only logging the outcome, and then opens
                        // CourseDetailsActivity with the course id.
                        GarrotecApplication.currentJourneyId = course.journeyId
                        GarrotecApplication.mJourneyName = course.title
                        GarrotecApplication.journeyCourseHash = "new Journey"
                        GarrotecApplication.sharedPreferences!!.edit().putString("journey_course_hash", GarrotecApplication.journeyCourseHash).apply()
                        AppDataRepositoryImpl.getInstance().updateUserStringProperty("user_course_journey",
                            course.journeyId
                        ) { _, exception: UserDataException? ->
                            if (exception == null) Timber.d("Success in updating journey")
                            else Timber.d("Error in updating journey")
                        }
                        AppDataRepositoryImpl.getInstance().updateUserStringProperty("user_course_journey_name",
                            course.title
                        ) { _, exception: UserDataException? ->
                            if (exception == null) Timber.d("Success in updating journey")
                            else Timber.d("Error in updating journey")
                        }
                        // Both source markers are set to "courses" before navigation so the
                        // details screen can tell where it was opened from.
                        GarrotecApplication.courseOpenSource = "courses"
                        GarrotecApplication.courseDetailsSource = "courses"
                        val intent = Intent(this@SeeTagContentActivity, CourseDetailsActivity::class.java)
                        intent.putExtra("course_id", course.id)
                        startActivity(intent)
                        MiscUtils.applyOpenTransition(this@SeeTagContentActivity)
                    }
                }
            }

            // showCourses runs once per page. This check keeps spacing decorations from stacking
            // on each call.
            if(rvContent.itemDecorationCount == 0) {
                rvContent.addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        false, this, R.dimen.margin_home_cards_cols
                    )
                )
            }
            // Re-run on every page. observeUserCourses removes earlier observers first, so only
            // one stays attached.
            observeUserCourses(rvContent.adapter as BrowseTraditionCoursesAdapter)
        }

        // Requests the next page once the list is scrolled to its end
        rvContent.clearOnScrollListeners()
        rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only acts once scrolling has settled and the list cannot move further down
                // (direction 1). It then passes true as the third argument to getContentById.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        browseViewModel.getContentById(tagId = tagId, contentType = contentType, true)
                    }
                }
            }
        })
    }

    private fun showSongs(title: String, songs: List<SongModel>) {
        // Songs have no separate title handling; the list alone is rendered.
        showSongList(songs)
    }

    private fun setupToolbar() {
        findViewById<TextView>(R.id.tvToolBar)!!.text = tagTitle
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener { onBackClicked(it) }
    }

    private fun readIntentExtras() {
        // Namespaced keys are read first. They are the ones written by the companion launch
        // helpers.
        intent.getStringExtra("com.sydalin.garrotec.CONTENT_TAG_ID")?.let {
            tagId = it
        }
        intent.getStringExtra("com.sydalin.garrotec.CONTENT_TYPE")?.let {
            contentType = it
        }
        intent.getStringExtra("com.sydalin.garrotec.TAG_CONTENT_COURSES")?.let {
            tagTitle = it
        }
        // Short keys are only a fallback, read when the namespaced key left the value empty.
        if (tagId.isEmpty()) {
            intent.getStringExtra("TAG_ID")?.let {
                tagId = it
            }
        }
        if (contentType.isEmpty()) {
            intent.getStringExtra("CONTENT_TYPE")?.let {
                contentType = it
            }
        }
        if (tagTitle.isEmpty()) {
            intent.getStringExtra("TAG_TITLE")?.let {
                tagTitle = it
            }
        }


        // Both lists read the same key. getParcelableArrayListExtra returns null when the extra is
        // absent, leaving nothing to merge.
        courseList = intent.getParcelableArrayListExtra<Course>("com.sydalin.garrotec.CONTENT_TAG_ARRAY")
        songList = intent.getParcelableArrayListExtra<SongModel>("com.sydalin.garrotec.CONTENT_TAG_ARRAY")
    }

    private fun observeUserCourses(courseListAdapter: BrowseTraditionCoursesAdapter) {
        // Triggers a fetch of the user's courses. The observer then hands each result to the
        // adapter.
        homeScreenViewModel.fetchUserCourses()
        // Prevents duplicate observers, because this is called for every loaded page.
        homeScreenViewModel.userCourses.removeObservers(this)
        homeScreenViewModel.userCourses.observe(this) {
            courseListAdapter.setUserCourses(it)
        }
    }

    private fun observeBrowseState() {
        // Each emission dismisses the loader, whether or not it is a success. Only Success renders
        // anything.
        browseViewModel.browseData.observe(this) {dataState ->
            fullScreenLoading.dismiss()
            when(dataState) {
                is DataState.Success -> {
                    // A title from the intent wins. The tag name from the response is used only
                    // when none was passed.
                    if (tagTitle.isEmpty()) {
                        tagTitle = dataState.data.tagName.toString()
                        findViewById<TextView>(R.id.tvToolBar)!!.text = tagTitle
                    }

                    if (contentType == "course") {
                        // The merge starts fresh from the intent courses on each emission. Page
                        // items are added only when contains (equals) finds no match. Example:
                        // intent A,B plus page B,C gives A,B,C, then sorted by order.
                        val uniqueCourses: MutableList<Course> = mutableListOf()

                        courseList?.let { uniqueCourses.addAll(it) }
                        dataState.data.courses?.forEach { contentData ->
                            if (!uniqueCourses.contains(contentData)) {
                                uniqueCourses.add(contentData)
                            }
                        }
                        val uniqueSortedCourses = uniqueCourses.sortedBy { it.order }
                        showCourses(title = tagTitle, courses = uniqueSortedCourses)
                    }
                    else if (contentType == "song") {
                        // Song duplicates are judged by contentId, and only against the intent
                        // songs. Example: intent ids 1,2 and page ids 2,3 give 1,2,3.
                        val uniqueSongs: MutableList<String?> = mutableListOf()

                        songList?.forEach { contentData ->
                            uniqueSongs.add(contentData.contentId)
                        }

                        val combinedList : ArrayList<SongModel> = arrayListOf()
                        songList?.let { combinedList.addAll(it) }

                        dataState.data.songs?.forEach { contentData ->
                            if (!uniqueSongs.contains(contentData.contentId)) {
                                combinedList.add(contentData)
                            }
                        }

                        // On later pages this combined list, including the intent songs, goes to
                        // appendNewSongs.
                        showSongs(title = tagTitle, songs = combinedList)
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun observeShareEvents() {
        // Shares only when getContentIfNotHandled returns a song. The adapter's "more" action
        // feeds this through shareSong.
        homeScreenViewModel.shareEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { song ->
                Utils.shareContent(this, "byoc_share_lesson", song.contentId, song.title, song.shareUrl)
            }
        }
    }

    private fun showSongList(list: List<SongModel>) {
        // An empty list returns before any adapter or scroll listener is set up. No paging request
        // is wired from it.
        if(list.isEmpty())
            return
        val songList = arrayListOf<SongModel>()
        songList.addAll(list)
        // The text uses price and currencySymbol as they stand now. It is built into the adapter
        // only on the first call, when no SeeAllSongsAdapter exists yet. For example, with "₹" and
        // 149f it shows that symbol and Utils.formatPrice(149f).
        val discountText = if(MiscUtils.isPremiumOfferEnabled()) "Unlimited Practice is now for $currencySymbol ${Utils.formatPrice(price)} only!" else null

        val rvContent = findViewById<RecyclerView>(R.id.rvContent)!!
        val songAdapter = rvContent.adapter as? SeeAllSongsAdapter
        if( songAdapter !=null){
            songAdapter.appendNewSongs(list)
        }else{
            rvContent.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
            rvContent.adapter = SeeAllSongsAdapter(songList,
                object : SeeAllSongsAdapter.RowClickListener{
                    override fun onSongPlay(song: SongModel) {
                        GarrotecApplication.selectedCourseTitle = tagTitle
                        // Songs with a course variant open the course details screen. All others
                        // go to practice onboarding as a BYOC song, passed by its ordinal.
                        if(song.hasCourseTypeVariant){
                            val intent = Intent(this@SeeTagContentActivity, CourseDetailsActivity::class.java)
                            intent.putExtra("course_id", song.contentId)
                            intent.putExtra("has_course_type_variant", song.hasCourseTypeVariant)
                            startActivity(intent)
                            MiscUtils.applyOpenTransition(this@SeeTagContentActivity)
                        } else{
                            val intent = Intent(this@SeeTagContentActivity, PracticeOnBoardingActivity::class.java)
                            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                            intent.putExtra("EvaluationActivityRect.LESSON_ID", song.songId)
                            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                            intent.putExtra("lessoon_name", song.title)
                            intent.putExtra("step_title", song.title)
                            intent.putExtra("practice_type", PracticeActivity.PracticeType.BYOC_SONG.ordinal)
                            startActivity(intent)
                            overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                        }
                    }

                    override fun onSongMore(song: SongModel) {
                      homeScreenViewModel.shareSong(song)
                    }

                    override fun onFavouriteToggle(song: SongModel) {
                        // The action follows the song's current isFavourite flag. Then a local
                        // REFRESH_FAV broadcast is sent so other registered screens can reload
                        // favourites.
                        if(song.isFavourite)
                            homeScreenViewModel.removeFav(song.contentId,song.songId,song.contentType, song.hasCourseTypeVariant)
                        else
                            homeScreenViewModel.insertFav(song.contentId,song.songId,song.contentType,song.title ,song.thumbnailUrl,song.overlayUrl,song.contentId,song.hasCourseTypeVariant)
                        val intent = Intent()
                        intent.action = "com.sydalin.garrotec.REFRESH_FAV"
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                    }

                    override fun onSeeAllClick() {
                        // The click is logged for analytics before the premium screen opens.
                        AnalyticsUtils.trackPremiumClick("songs")
                        GetPremiumActivity.start(this@SeeTagContentActivity)
                    }

                }, discountText
            )
        }

        // Requests the next page once the list is scrolled to its end
        rvContent.clearOnScrollListeners()
        rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        browseViewModel.getContentById(tagId = tagId, contentType = contentType, true)
                    }
                }
            }
        })
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: List<Purchase>?) {

    }


   private fun initBillingClient() {
       // Uses the application context with this activity as purchases listener, enables pending
       // purchases, and connects immediately.
       billingClient = BillingClient.newBuilder(GarrotecApplication.appContext)
           .setListener(this)
           .enablePendingPurchases()
           .build()
       startBillingConnection()

   }

    private fun startBillingConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.d("IN_APP_PRODUCTS :=> onBillingSetupFinished")
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnects on every disconnect by starting a new connection with a fresh
                // listener.
                startBillingConnection()
            }

        })
    }

    private fun observePaymentPlans() {
        // Only Success is acted on, so the song content request happens only after plans arrive.
        premiumViewModel.paymentPlans.observe(this) { dataState ->
            when (dataState) {
                is DataState.Success -> {
                    handlePaymentPlans(dataState.data)
                }
                else -> {

                }
            }
        }
    }

    private fun requestPaymentPlans() {
        // The plan request carries the signed-in email, the current country code and the platform
        // "android".
        val request = PaymentPlansRequest()
        request.email = FirebaseUserAuth.getInstance().email
        request.countryCode = GarrotecApplication.currentCountryCode
        request.platform = "android"

        premiumViewModel.fetchPaymentPlans(request)
    }

    private fun handlePaymentPlans(response: PaymentPlansResponse) {
        // Only products with status 1 whose gateway is google_play or razorpay contribute product
        // ids. A null data or products list gives an empty SKU list.
        val skuList = ArrayList<String>()
        response.data?.products?.forEach {
            if (it?.status == 1) {
                if(it.paymentGateway == "google_play" || it.paymentGateway == "razorpay"){
                    it.productId?.let { productId -> skuList.add(productId) }
                }
            }
        }

        // Runs in premiumViewModel's scope on IO, so the query is bound to that ViewModel's
        // lifetime rather than the activity.
        premiumViewModel.viewModelScope.launch(Dispatchers.IO) {
            querySkuDetails(skuList)
        }
    }

    /**
     * Queries the products as subscriptions. The callback sets price and currencySymbol, then
     * requests the tag content on the main thread.
     */
    private suspend fun querySkuDetails(skuList: ArrayList<String>) {
        Timber.d("IN_APP_PRODUCTS :=> skuList: $skuList")

        val skuParams = SkuDetailsParams.newBuilder()
        skuParams
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
        withContext(Dispatchers.Default) {
            billingClient.querySkuDetailsAsync(skuParams.build()) { billingResult, skuDetailsList ->
                Timber.d("IN_APP_PRODUCTS :=> debugMessage: ${billingResult.debugMessage}")
                Timber.d("IN_APP_PRODUCTS :=> responseCode: ${billingResult.responseCode}")
                Timber.d("IN_APP_PRODUCTS :=> $skuDetailsList")

                if (skuDetailsList != null) {
                    for (skuDetails in skuDetailsList) {
                        // Micros are converted to units, e.g. 149000000 becomes 149.0. With
                        // several SKUs the loop keeps the last entry's price and currency.
                        price = skuDetails.priceAmountMicros / 1000000f

                        val priceCurrencyCode = skuDetails.priceCurrencyCode

                        currencySymbol = "" // Default to empty string
                        val currency = Currency.getInstance(priceCurrencyCode)
                        // The symbol depends on the default locale. The currency code is kept only
                        // when getSymbol yields null.
                        val symbol: String? = currency?.getSymbol()

                        if (symbol == null) {
                            currencySymbol =
                                priceCurrencyCode // Fallback to currency code if symbol not found
                        } else {
                            currencySymbol = symbol
                        }
                    }
                }
                // Content is requested here even when skuDetailsList is null. The callback may run
                // off the main thread, while LiveData-driven UI work expects it.
                runOnUiThread {
                    browseViewModel.getContentById(tagId = tagId, contentType = contentType)
                }
            }
        }
    }

    companion object {

        /**
         * Starts the screen with type, tag id and title only, so all items come from
         * BrowseViewModel. NEW_TASK lets non-activity contexts start it.
         */
        fun launch(context: Context, type: String, tagID: String, title: String) {
            val intent = Intent(context, SeeTagContentActivity::class.java)
            intent.putExtra("com.sydalin.garrotec.CONTENT_TYPE", type)
            intent.putExtra("com.sydalin.garrotec.CONTENT_TAG_ID", tagID)
            intent.putExtra("com.sydalin.garrotec.TAG_CONTENT_COURSES", title)

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            TransitionUtils.applyOpenTransition(context)
        }

        /**
         * Also passes the songs already on hand. setFlags replaces any other flags with NEW_TASK.
         */
        fun launchWithSongs(context: Context, type: String, tagID: String, title: String, data: List<SongModel>) {
            val intent = Intent(context, SeeTagContentActivity::class.java)
            intent.putExtra("com.sydalin.garrotec.CONTENT_TYPE", type)
            intent.putExtra("com.sydalin.garrotec.CONTENT_TAG_ID", tagID)
            intent.putExtra("com.sydalin.garrotec.TAG_CONTENT_COURSES", title)
            intent.putParcelableArrayListExtra("com.sydalin.garrotec.CONTENT_TAG_ARRAY", ArrayList(data))

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            TransitionUtils.applyOpenTransition(context)
        }

        /**
         * Passes the known courses for merging. No task flag is added, so the context must be able
         * to start an activity directly.
         */
        fun launchWithCourses(context: Context, type: String, tagID: String, title: String, data: List<Course>) {
            val intent = Intent(context, SeeTagContentActivity::class.java)
            intent.putExtra("com.sydalin.garrotec.CONTENT_TYPE", type)
            intent.putExtra("com.sydalin.garrotec.CONTENT_TAG_ID", tagID)
            intent.putExtra("com.sydalin.garrotec.TAG_CONTENT_COURSES", title)
            intent.putParcelableArrayListExtra("com.sydalin.garrotec.CONTENT_TAG_ARRAY", ArrayList(data))

            context.startActivity(intent)
            TransitionUtils.applyOpenTransition(context)
        }
    }
}
