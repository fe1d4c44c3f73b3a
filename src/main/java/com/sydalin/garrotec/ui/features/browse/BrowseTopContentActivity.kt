/*
 * Shows recommended songs or courses grouped by primary tag, plus a strip of other topics and a
 * search overlay, and opens the matching detail, practice or tag screen on tap. onCreate wires the
 * views and observers, then readIntentContentType asks BrowseViewModel to load "song" or "course"
 * content. The recommendedContent LiveData then reaches onRecommendedContent, which rebuilds
 * homeContentView with one inflated section per tag through addCourseSection or addSongSection and
 * fills the topics strip through setupTopicsList. Search text is debounced into BrowseViewModel,
 * whose searchCursor LiveData feeds SearchCursorAdapter, while showSearchBar and onCancelSearch
 * animate between the overlay and the scroll content. The scrollY field is shared by the scroll
 * listener and updateToolbarForScroll, and contentType is written once at the end of onCreate
 * before any click or LiveData callback reads it.
 */
package com.sydalin.garrotec.ui.features.browse

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.EditTextUtils
import com.sydalin.garrotec.domain.model.MusicInterestModel
import com.sydalin.garrotec.domain.model.SearchResult
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.model.recommended_content.PrimaryTagsModel
import com.sydalin.garrotec.domain.model.recommended_content.RecommendedContentDataModel
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.common.uihelpers.AnimatorListeners
import com.sydalin.garrotec.ui.common.viewmodel.Event
import com.sydalin.garrotec.ui.common.views.LockableNestedScrollView
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.features.search.SearchCursorAdapter
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BrowseTopContentActivity: Hilt_BrowseTopContentActivity() {

    /**
     * Activity-scoped view model that loads the recommended content and runs search queries; it
     * outlives configuration changes, so its LiveData values are delivered again to the recreated
     * activity.
     */
    private val browseViewModel by viewModels<BrowseViewModel>()
    /**
     * Handles the share and favourite actions from song rows; its shareEvents LiveData comes back
     * to onShareEvent.
     */
    private val homeScreenViewModel by viewModels<HomeScreenViewModel>()

    /**
     * Assigned only in readIntentContentType, which is the last step of onCreate, and reading it
     * earlier throws UninitializedPropertyAccessException. When the intent has no content type it
     * holds an empty string, and every branch that compares it then does nothing.
     */
    private lateinit var contentType: String
    /**
     * Last vertical scroll offset of the scroll view in pixels, written by the scroll listener and
     * compared with 80 in updateToolbarForScroll.
     */
    private var scrollY: Int = 0
    /**
     * Created in setupSearch and given a new cursor for each search result, or an empty cursor
     * when the search text is blank.
     */
    private var searchAdapter: SearchCursorAdapter? = null

    /**
     * Attached to rvTopic in setupTopicsRecycler but filled only later, by setupTopicsList, once
     * recommended content arrives.
     */
    private val topicsAdapter = TagsAdapter()

    /**
     * These colours are resolved when the object is built, before onCreate, so they use the
     * application context. GarrotecApplication.instance must already be set when this activity is
     * created.
     */
    private val screenBackgroundColor =
        ContextCompat.getColor(GarrotecApplication.appContext, R.color.screen_background)
    /**
     * Used as the app bar colour once the content has scrolled 80 px or more; below that the
     * screen background colour is used.
     */
    private val appBarColor =
        ContextCompat.getColor(GarrotecApplication.appContext, R.color.app_bar_for_course_details)

    companion object {}

    /**
     * setContentView must run first because every setup step looks views up with findViewById and
     * uses !!, which throws when the layout lacks the view. Observers are registered before
     * readIntentContentType starts the load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_top_content)
        setupToolbar()
        setupSearch()
        setupClickListeners()
        observeBrowseState()
        observeShareEvents()
        setupTopicsRecycler()
        readIntentContentType()
    }

    /**
     * Called from setupClickListeners; every scroll change stores the new offset and recomputes
     * the toolbar look.
     */
    private fun setupScrollListener() {
        findViewById<LockableNestedScrollView>(R.id.scrollView)!!.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                this.scrollY = scrollY
                updateToolbarForScroll()
            })
    }

    /**
     * The title defaults to the songs string and switches to courses only when the content-type
     * extra equals the courses value. A missing extra gives a null String, and the nullable equals
     * then returns false, so the title stays on songs.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.placeHolderToolbar))
        supportActionBar?.title = getString(R.string.songs)
        findViewById<TextView>(R.id.tvToolBar)!!.text = getString(R.string.songs)

        if(intent.getStringExtra("com.sydalin.garrotec.CONTENT_TYPE").equals("com.sydalin.garrotec.CONTENT_TYPE_COURSES")){
            supportActionBar?.title = getString(R.string.courses)
            findViewById<TextView>(R.id.tvToolBar)!!.text = getString(R.string.courses)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The toolbar's up arrow closes the screen, the same as the ivBack button.
        var toolbar: Toolbar = findViewById(R.id.placeHolderToolbar)!!
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Shows at most three topics in the strip. For example, five tags show the first three, make
     * "see all" visible and pass all five to AllMusicTopicsListActivity, while three or fewer tags
     * are all shown and "see all" is hidden. The "see all" target follows contentType, and an
     * empty contentType opens nothing.
     */
    private fun setupTopicsList(tags : List<PrimaryTagsModel>){
        if(tags.size <= 3){
            topicsAdapter.submitItems(tags)
            findViewById<TextView>(R.id.tvTopicSeeAll)!!.visibility = View.GONE
        } else{
            topicsAdapter.submitItems(tags.subList(0, 3))
            findViewById<TextView>(R.id.tvTopicSeeAll)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTopicSeeAll)!!.setOnClickListener {
                // open all topics details activity
                if(contentType == "com.sydalin.garrotec.CONTENT_TYPE_SONGS"){
                    AllMusicTopicsListActivity.launch(this, "song", ArrayList(tags))
                } else if(contentType == "com.sydalin.garrotec.CONTENT_TYPE_COURSES"){
                    AllMusicTopicsListActivity.launch(this, "course", ArrayList(tags))
                }

            }
        }

        // Replaces the adapter's click listener on every call. A tapped topic opens
        // SeeTagContentActivity with the topic's uid and label and an empty list, choosing the
        // songs or courses launcher from contentType.
        topicsAdapter.setItemClickListener(
            object : AdapterItemClickListener<PrimaryTagsModel> {
                override fun onItemClick(item: PrimaryTagsModel, selected: Boolean) {
                    if (contentType == "com.sydalin.garrotec.CONTENT_TYPE_SONGS") {
                        SeeTagContentActivity.launchWithSongs(
                            this@BrowseTopContentActivity,
                            "song",
                            item.uid,
                            item.label,
                            ArrayList()
                        )
                    } else if (contentType == "com.sydalin.garrotec.CONTENT_TYPE_COURSES") {
                        SeeTagContentActivity.launchWithCourses(
                            this@BrowseTopContentActivity,
                            "course",
                            item.uid,
                            item.label,
                            ArrayList()
                        )
                    }
                }
            }
        )
    }

    /**
     * Inflates a course section with homeContentView as the parent, so the layout params resolve,
     * but without attaching it, fills it and then appends it. When courseLists is null the
     * inflated view is dropped and no section appears.
     */
    private fun addCourseSection(title: String, parentTag: String, courseLists : List<Course>?){

        // Get the LayoutInflater instance from the parent's context
        val inflater = LayoutInflater.from(findViewById<LinearLayout>(R.id.homeContentView)!!.context)

        // Inflate the layout without attaching it to the parent LinearLayout
        val childView = inflater.inflate(
            R.layout.layout_browse_course,
            findViewById<LinearLayout>(R.id.homeContentView),  // Parent container
            false                 // Do not attach to root object
        )

        courseLists?.let {

            val courses: MutableList<Course> = ArrayList()
            childView.findViewById<TextView>(R.id.tvCourseType)!!.text = title
            // "See all" passes the full list for this tag, not the part of at most ten that is
            // shown in the row.
            childView.findViewById<TextView>(R.id.seeAllCourses)!!.setOnClickListener {

                SeeTagContentActivity.launchWithCourses(
                    this,
                    "course",
                    parentTag,
                    title,
                    courseLists
                )
            }

            // Shows at most ten courses. For example, 14 courses show the first ten with "see all"
            // visible; 7 show all seven with it hidden; at exactly 10 the link is still visible.
            if (it.size >= 10){
                childView.findViewById<TextView>(R.id.seeAllCourses)?.visibility = View.VISIBLE
                courses.addAll(it.subList(0, 10))
            }else{
                childView.findViewById<TextView>(R.id.seeAllCourses)?.visibility = View.GONE
                courses.addAll(it)
            }

            // SnapHelper.attachToRecyclerView throws IllegalStateException when another
            // OnFlingListener is already set, so the helper is attached only while the recycler
            // has no fling listener.
            LinearSnapHelper().takeIf { childView.findViewById<RecyclerView>(R.id.rvCourse)!!.onFlingListener == null }
                ?.attachToRecyclerView(childView.findViewById<RecyclerView>(R.id.rvCourse))

            // A tap on a course stores the journey fields in GarrotecApplication's static fields
            // and in preferences, sends the journey id and title as user properties, and then
            // opens CourseDetailsActivity.
            var courseListAdapter =
                BrowseTraditionCoursesAdapter(
                    courses,
                    ArrayList()
                ) { selectedCourse ->
                    GarrotecApplication.mJourneyName = selectedCourse.title
                    GarrotecApplication.currentJourneyId = selectedCourse.journeyId
                    GarrotecApplication.mJourneyName = selectedCourse.title
                    // The hash is written through preferences with apply(), which saves to disk
                    // asynchronously.
                    GarrotecApplication.journeyCourseHash = "new Journey"
                    GarrotecApplication.preferences.edit()
                        .putString(
                            "journey_course_hash",
                            GarrotecApplication.journeyCourseHash
                        )
                        .apply()
                    // Both property updates are asynchronous and independent of each other. Their
                    // callbacks only log the outcome, and navigation does not wait for them.
                    AppDataRepositoryImpl.getInstance()
                        .updateUserStringProperty(
                            "user_course_journey",
                            selectedCourse.journeyId
                        ) { _, error ->
                            if (error == null) {
                                Timber.d("Success in updating journey")
                            } else {
                                Timber.d("Error in updating journey")
                            }
                        }
                    AppDataRepositoryImpl.getInstance()
                        .updateUserStringProperty(
                            "user_course_journey_name",
                            selectedCourse.title
                        ) { _, error ->
                            if (error == null) {
                                Timber.d("Success in updating journey")
                            } else {
                                Timber.d("Error in updating journey")
                            }
                        }
                    // CourseDetailsActivity receives only the course id. The journey state it may
                    // need was set in the static fields above.
                    val intent = Intent(this, CourseDetailsActivity::class.java)
                    intent.putExtra("course_id", selectedCourse.id)
                    startActivity(intent)
                    Utils.overrideSlideInTransition(this)
                }

            childView.findViewById<RecyclerView>(R.id.rvCourse)!!.adapter = courseListAdapter

            // The decoration gets the full list size, not the number of courses shown, which is at
            // most ten.
            BrowseTabFragment.addCourseDecoration(childView.findViewById<RecyclerView>(R.id.rvCourse)!!, it.size)

            // Add the newly inflated view to the parent LinearLayout
            findViewById<LinearLayout>(R.id.homeContentView)!!.addView(childView)
        }

    }

    /**
     * Builds a song section the same way as addCourseSection. The shimmer and suggestedSongsLayout
     * lookups go through the activity, not childView, so they act on views shared by every
     * section. The last song section processed decides whether suggestedSongsLayout is visible.
     */
    private fun addSongSection(title : String, parentTag: String, songLists: List<SongModel>){
        val inflater = LayoutInflater.from(findViewById<LinearLayout>(R.id.homeContentView)!!.context)

        // Inflate the layout without attaching it to the parent LinearLayout
        val childView = inflater.inflate(
            R.layout.layout_browse_songs,
            findViewById<LinearLayout>(R.id.homeContentView),  // Parent container
            false                 // Do not attach to root object
        )

        childView.findViewById<TextView>(R.id.tvSongsType)!!.text = title
        // "See all" passes every song matched to this tag, not only the six shown in the row.
        childView.findViewById<TextView>(R.id.browseSuggestedSongs)!!.setOnClickListener {
            SeeTagContentActivity.launchWithSongs(
                this,
                "song",
                parentTag,
                title,
                songLists
            )
        }

        // The loading shimmer is stopped as soon as the first song section is built.
        findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutSongs)?.let {
            it.visibility = View.GONE
            it.stopShimmer()
        }

        // A tag with no songs still gets a section with its title, but its recycler is never given
        // an adapter.
        if (songLists.isNotEmpty()) {
            childView.findViewById<RecyclerView>(R.id.recyclerViewSongs)?.let { it.visibility = View.VISIBLE }
            findViewById<ConstraintLayout>(R.id.suggestedSongsLayout)?.let { it.visibility = View.VISIBLE }
            setupSongsRecycler(songLists, childView.findViewById<RecyclerView>(R.id.recyclerViewSongs)!!)
        } else{
            findViewById<ConstraintLayout>(R.id.suggestedSongsLayout)?.let { it.visibility = View.GONE }
        }


        // Add the newly inflated view to the parent LinearLayout
        findViewById<LinearLayout>(R.id.homeContentView)!!.addView(childView)
    }

    /**
     * Only attaches the adapter; the items arrive later through setupTopicsList.
     */
    private fun setupTopicsRecycler() {

        val rv = findViewById<RecyclerView>(R.id.rvTopic)!!
        rv.adapter = topicsAdapter
    }

    /**
     * Creates the search result adapter, whose click handler branches on the runtime type of the
     * tapped result, then connects debounced text input and the view model's result cursor.
     */
    private fun setupSearch() {
        searchAdapter = SearchCursorAdapter(this)
        searchAdapter?.let {
            it.itemClickListener = object : AdapterItemClickListener<Any> {
                override fun onItemClick(result: Any, selected: Boolean) {
                    // Course results open the course details by id. Module results also pass
                    // current_module_id along with their course id.
                    if (result is Course) {
                        val intent = Intent(this@BrowseTopContentActivity, CourseDetailsActivity::class.java)
                        intent.putExtra("course_id", result.id)
                        startActivity(intent)
                        Utils.overrideSlideInTransition(this@BrowseTopContentActivity)
                    } else if (result is Module) {
                        val intent = Intent(this@BrowseTopContentActivity, CourseDetailsActivity::class.java)
                        intent.putExtra("course_id", result.courseId)
                        intent.putExtra("current_module_id", result.id)
                        startActivity(intent)
                        Utils.overrideSlideInTransition(this@BrowseTopContentActivity)
                    } else if (result is Lesson) {
                        // Lesson results go through Utils.createPracticeIntent with the lesson and
                        // module ids, null as the fourth argument, and the stars earned.
                        val intent = Utils.createPracticeIntent(
                            this@BrowseTopContentActivity,
                            result.lessonId, result.moduleId, null, result.starsEarned
                        )

                        startActivity(intent)
                        Utils.overrideSlideInTransition(this@BrowseTopContentActivity)
                    } else if (result is SongModel) {

                        // For songs
                        val startIntent =
                            Intent(this@BrowseTopContentActivity, PracticeOnBoardingActivity::class.java)
                        // Song results open practice onboarding with MENTOR_LESSON as the practice
                        // type. Song rows in setupSongsRecycler use BYOC_SONG instead.
                        startIntent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                        startIntent.putExtra("EvaluationActivityRect.LESSON_ID", result.songId)
                        startIntent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                        startIntent.putExtra("lessoon_name", result.title)
                        startIntent.putExtra("step_title", result.title)
                        // The practice type travels as an enum ordinal, so reordering
                        // PracticeType's constants changes which type the receiver reads.
                        startIntent.putExtra(
                            "practice_type",
                            PracticeActivity.PracticeType.MENTOR_LESSON.ordinal
                        )
                        startActivity(startIntent)
                        overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out);
                    } else if (result is MentorLessonModel) {
                        val startIntent =
                            Intent(this@BrowseTopContentActivity, PracticeOnBoardingActivity::class.java)
                        startIntent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                        startIntent.putExtra("EvaluationActivityRect.LESSON_ID", result.mentorLessonUid)
                        startIntent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                        startIntent.putExtra("stars_earned", result.stars)
                        startIntent.putExtra("lessoon_name", result.title)
                        startIntent.putExtra("step_title", result.tagsText)
                        startIntent.putExtra(
                            "practice_type",
                            PracticeActivity.PracticeType.MENTOR_LESSON.ordinal
                        )
                        startActivity(startIntent)
                        overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out);
                    } else if (result is MusicInterestModel) {
                        // The !! operators throw NullPointerException when the interest's content
                        // type, id or title is null.
                        SeeTagContentActivity.launch(
                            this@BrowseTopContentActivity,
                            result.contentType!!,
                            result.id!!,
                            result.title!!
                        )
                    } else if (result is String) {
                        // A plain string result only hides the keyboard, and any exception thrown
                        // while doing so is ignored.
                        try {
                            val imm =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.etSearchBar)!!.windowToken, 0)
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }

        findViewById<ListView>(R.id.lvSearchResults)!!.adapter = searchAdapter

        // Debounce text changes before searching
        val textView = findViewById<EditText>(R.id.etSearchBar)!!
        // The collector runs in lifecycleScope, so it stops when the activity is destroyed. Only
        // text that stays unchanged for 200 ms reaches it, so fast typing sends one query for the
        // final text. Blank text, including spaces only, clears the list with an empty cursor
        // instead of querying.
        lifecycleScope.launch {
            with(EditTextUtils) { textView.onDataChanged().debounce(200L) }
                .consumeEach {
                    if (it.isNotBlank()) {
                        browseViewModel.onEvent(BrowseViewModel.StateEvent.SearchCourses(it))
                    } else {
                        searchAdapter?.changeCursor(SearchResult.createCursor())
                    }
                }
        }
        // setupClickListeners runs after this in onCreate and replaces this empty listener with
        // onCancelSearch. Reversing that order would leave the cancel button doing nothing.
        findViewById<Button>(R.id.bSearchCancel)!!.setOnClickListener {
        }
        browseViewModel.searchCursor.observe(this@BrowseTopContentActivity) { cursor ->
            onSearchCursorChanged(cursor)
        }
    }

    /**
     * A null cursor is ignored, so the previous results stay on screen.
     */
    private fun onSearchCursorChanged(cursor: Cursor?) {
        if (cursor != null) {
            searchAdapter?.changeCursor(cursor)
            searchAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Restores the browse views at once with the content at alpha 0, then animates from 0 to 1 to
     * fade the content in and the search bar out. Only when the animation ends does it clear and
     * hide the search bar and cancel button.
     */
    private fun onCancelSearch() {
        Utils.hideKeyboard(this)
        findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(screenBackgroundColor)
        findViewById<ImageView>(R.id.ivSearch)?.let { it.visibility = View.VISIBLE }
        findViewById<ImageView>(R.id.ivBack)?.let { it.visibility = View.VISIBLE }
        findViewById<TextView>(R.id.tvToolBar)?.let { it.visibility = View.VISIBLE }
        // Runs after the app bar was reset, so the scroll offset decides the final bar colour and
        // which search control shows. Below 80 px this hides ivSearch again.
        updateToolbarForScroll()
        findViewById<LockableNestedScrollView>(R.id.scrollView)?.let { it.visibility = View.VISIBLE }
        findViewById<ListView>(R.id.lvSearchResults)!!.let { it.visibility = View.GONE }
        findViewById<ImageView>(R.id.ivSearch)?.let { it.alpha = 0F }
        findViewById<LockableNestedScrollView>(R.id.scrollView)?.let { it.alpha = 0F }
        // The duration is not set, so ValueAnimator's default of 300 ms applies.
        ValueAnimator.ofFloat(0F, 1F).apply {
            addUpdateListener(::fadeSearchIn)
            addListener(object : AnimatorListeners.AnimationEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<EditText>(R.id.etSearchBar)?.let { it.clearFocus() }
                    findViewById<EditText>(R.id.etSearchBar)?.let { it.setText("") }
                    findViewById<Button>(R.id.bSearchCancel)?.let { it.visibility = View.GONE }
                    findViewById<EditText>(R.id.etSearchBar)?.let { it.visibility = View.GONE }
                    try {
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.etSearchBar)!!.windowToken, 0)
                    } catch (_: Exception) {
                    }
                }
            })
        }.start()
    }

    /**
     * Maps the animated value v to the content's alpha and 1 − v to the search controls' alpha.
     * Driven from 0 to 1, v = 0.25 gives the content 0.25 and the search bar 0.75.
     */
    private fun fadeSearchIn(valueAnimator: ValueAnimator) {

        val value = valueAnimator.animatedValue as Float
        findViewById<ImageView>(R.id.ivSearch)?.let { it.alpha = value }
        findViewById<LockableNestedScrollView>(R.id.scrollView)?.let { it.alpha = value }
        findViewById<EditText>(R.id.etSearchBar)?.let { it.alpha = 1F - value }
        findViewById<Button>(R.id.bSearchCancel)?.let { it.alpha = 1F - value }
    }

    /**
     * Uses the same mapping as fadeSearchIn, but showSearchBar drives it from 1 to 0, so the
     * content fades out while the search bar fades in.
     */
    private fun fadeSearchOut(valueAnimator: ValueAnimator) {

        val value = valueAnimator.animatedValue as Float

        findViewById<ImageView>(R.id.ivSearch)?.let { it.alpha = value }
        findViewById<LockableNestedScrollView>(R.id.scrollView)?.let { it.alpha = value }
        findViewById<EditText>(R.id.etSearchBar)?.let { it.alpha = 1F - value }
        findViewById<Button>(R.id.bSearchCancel)?.let { it.alpha = 1F - value }
    }


    /**
     * Both the search icon and the inline search field open the search overlay. The scroll
     * listener is installed here as well, and the cancel listener replaces the empty one set in
     * setupSearch.
     */
    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.ivSearch)!!.setOnClickListener {
            showSearchBar()
        }
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.etSearchLayoutButton)!!.setOnClickListener {
            showSearchBar()
        }

        setupScrollListener()

        findViewById<Button>(R.id.bSearchCancel)!!.setOnClickListener {
            onCancelSearch()
        }
    }

    /**
     * Shows the overlay views at once with the search bar and cancel button at alpha 0, then fades
     * them in. At the end the content becomes INVISIBLE rather than GONE, so its layout space is
     * kept. The search bar takes focus before showSoftInput, because the keyboard opens only for a
     * focused view.
     */
    private fun showSearchBar() {
        findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.GONE
        findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(screenBackgroundColor)
        findViewById<Button>(R.id.bSearchCancel)!!.visibility = View.VISIBLE
        findViewById<EditText>(R.id.etSearchBar)!!.visibility = View.VISIBLE
        findViewById<ListView>(R.id.lvSearchResults)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivBack)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tvToolBar)!!.visibility = View.GONE
        findViewById<Button>(R.id.bSearchCancel)!!.alpha = 0F
        findViewById<EditText>(R.id.etSearchBar)!!.alpha = 0F
        ValueAnimator.ofFloat(1F, 0F).apply {
            addUpdateListener(::fadeSearchOut)
            addListener(object : AnimatorListeners.AnimationEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ImageView>(R.id.ivSearch)?.let { it.visibility = View.INVISIBLE }
                    findViewById<LockableNestedScrollView>(R.id.scrollView)?.let { it.visibility = View.INVISIBLE }
                    findViewById<EditText>(R.id.etSearchBar)?.let { it.requestFocus() }
                    try {
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(findViewById<EditText>(R.id.etSearchBar), 0)
                    } catch (_: Exception) {
                    }
                }
            })
        }.start()
    }

    /**
     * Only the songs and courses values start a load. A missing or other value requests nothing,
     * so nothing is posted to recommendedContent and the progress bar is never hidden.
     */
    private fun readIntentContentType() {
        contentType = intent.getStringExtra("com.sydalin.garrotec.CONTENT_TYPE") ?: ""
        if (contentType == "com.sydalin.garrotec.CONTENT_TYPE_SONGS"){
            browseViewModel.loadContent("song")
        } else if (contentType == "com.sydalin.garrotec.CONTENT_TYPE_COURSES") {
            // The courses screen hides beforeScrollLayout before it loads the "course" content.
            findViewById<ConstraintLayout>(R.id.beforeScrollLayout)!!.visibility = View.GONE
            (browseViewModel::loadContent)("course")
        }
    }

    /**
     * Each emission of recommended content rebuilds the sections.
     */
    private fun observeBrowseState() {
        browseViewModel.recommendedContent.observe(this) { parentModel ->
            onRecommendedContent(parentModel)
        }
    }

    /**
     * Share requests from song rows come back here as events.
     */
    private fun observeShareEvents() {
        homeScreenViewModel.shareEvents.observe(this) { event ->
            onShareEvent(event)
        }
    }

    /**
     * A null model is ignored. Otherwise the old sections are removed and one is built per primary
     * tag, in list order. Courses match a tag when their displayName equals the tag uid; songs
     * match when their primaryTag equals it. For example, tags [A (course), B (song)] give a
     * course section for A, then a song section for B.
     */
    private fun onRecommendedContent(parentModel: RecommendedContentDataModel?) {
        if(parentModel != null){

            findViewById<ConstraintLayout>(R.id.seeAllSection)!!.visibility = View.VISIBLE

            findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
            // Setup recommended tags list
            parentModel.primaryTags?.let {list ->

                findViewById<LinearLayout>(R.id.homeContentView)!!.removeAllViews()

                // Tags whose contentType is neither "course" nor "song" get no section. A null
                // courses or songs list also skips the tag, while a non-null list with no matches
                // still adds a section.
                list.forEach { item ->
                    if(item.contentType == "course"){
                        var courseList = parentModel.courses?.let { courses ->
                            var relevantCourses = mutableListOf<Course>()
                            courses.forEach { course ->
                                if(course.displayName == item.uid){
                                    relevantCourses.add(course)
                                }
                            }
                            relevantCourses
                        }
                        courseList?.let { addCourseSection(item.label, item.uid, it) }
                    } else if(item.contentType == "song"){
                        var songList = parentModel.songs?.let { songs ->
                            var relevantSongs = mutableListOf<SongModel>()
                            songs.forEach { song ->
                                if(song.primaryTag == item.uid){
                                    relevantSongs.add(song)
                                }
                            }
                            relevantSongs
                        }
                        songList?.let { addSongSection(item.label, item.uid, it) }
                    }

                }
            }

            // The topics strip is filled only when otherPrimaryTags is non-null.
            parentModel.otherPrimaryTags?.let { list ->
                findViewById<ConstraintLayout>(R.id.seeAllSection)!!.visibility = View.VISIBLE
                setupTopicsList(list)
            }
        }

    }

    /**
     * Shows at most six songs, and the "see all" toggle goes through the activity, not the row's
     * view. When the recycler already has a MySongsAdapter, only its songs are replaced; otherwise
     * a vertical layout manager and a new adapter with click handlers are installed.
     */
    private fun setupSongsRecycler(songList: List<SongModel>, rowRussianGigs: RecyclerView) {

        val songsToShow = mutableListOf<SongModel>()

        if (songList.size >= 6) {
            findViewById<TextView>(R.id.seeAllMentorLessons)?.let   { it.visibility = View.VISIBLE }
            songsToShow.addAll(songList.subList(0, 6))
        } else {
            findViewById<TextView>(R.id.seeAllMentorLessons)?.let { it.visibility = View.GONE }
            songsToShow.addAll(songList)
        }

        val existingSongsAdapter = rowRussianGigs.adapter as? MySongsAdapter
        if (existingSongsAdapter != null) {

            existingSongsAdapter.replaceSongs(songsToShow)

        } else {

            rowRussianGigs.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val songsAdapter = MySongsAdapter(
                songsToShow,
                object : MySongsAdapter.RowClickListener {
                    // Tapping a row opens practice onboarding as a BYOC_SONG practice, with a
                    // fade-in transition.
                    override fun onItemClick(songModel: SongModel) {
                        val startIntent = Intent(this@BrowseTopContentActivity, PracticeOnBoardingActivity::class.java)
                        startIntent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                        startIntent.putExtra("EvaluationActivityRect.LESSON_ID", songModel.songId)
                        startIntent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                        startIntent.putExtra("lessoon_name", songModel.title)
                        startIntent.putExtra("step_title", songModel.title)
                        startIntent.putExtra(
                            "practice_type", PracticeActivity.PracticeType.BYOC_SONG.ordinal
                        )
                        startActivity(startIntent)
                        overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                    }

                    // Sharing goes through the view model, which reports back through shareEvents
                    // to onShareEvent.
                    override fun onShareClick(songModel: SongModel) {
                        homeScreenViewModel.share(songModel)
                    }

                    // Adds or removes the favourite according to the song's current isFavourite
                    // flag, passing contentId in several argument positions.
                    override fun onFavouriteClick(songModel: SongModel) {
                        if (songModel.isFavourite){
                            homeScreenViewModel.removeFavourite(
                                songModel.contentId,
                                songModel.contentId,
                                songModel.contentType,
                                songModel.hasCourseTypeVariant
                            )
                        } else {
                            homeScreenViewModel.addFavourite(
                                songModel.contentId,
                                songModel.contentId,
                                songModel.contentType,
                                songModel.title,
                                songModel.thumbnailUrl,
                                songModel.overlayUrl,
                                songModel.contentId,
                                songModel.hasCourseTypeVariant,
                            )
                        }

                        // Create the broadcast Intent
                        val intent = Intent()
                        // The refresh broadcast is sent as soon as the view model call returns,
                        // and goes only to local receivers in this app process.
                        intent.action = "com.sydalin.garrotec.REFRESH_FAV"

                        // Send the broadcast
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                    }
                })
            // Matches the six-item cap applied to songsToShow above.
            songsAdapter.setMaxItemCount(6)
            rowRussianGigs.adapter = songsAdapter
        }
    }

    /**
     * At scrollY below 80 px the inline search field is shown, the icon is hidden and the bar
     * takes the screen colour. At 80 or more, for example 120, the field becomes INVISIBLE and
     * keeps its space, the icon appears and the bar takes appBarColor.
     */
    private fun updateToolbarForScroll() {
        if (scrollY < 80) {
            findViewById<EditText>(R.id.etSearchLayoutButton)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.GONE
            findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(screenBackgroundColor)
        } else {
            findViewById<EditText>(R.id.etSearchLayoutButton)!!.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.VISIBLE
            findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(appBarColor)
        }
    }


    /**
     * Shares only the content that getContentIfNotHandled returns. A null event or null content
     * does nothing.
     */
    private fun onShareEvent(event: Event<SongModel>?) {
        event?.getContentIfNotHandled()?.let {
            com.sydalin.garrotec.ui.Utils.shareByocLesson(
                this,
                "byoc_share_lesson",
                it.contentId,
                it.title,
                it.shareUrl
            )
        }
    }

}
