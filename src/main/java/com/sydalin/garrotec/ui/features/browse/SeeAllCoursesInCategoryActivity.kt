/*
 * Shows all courses of one tag in a three-column grid. Callers start it with launch, which passes
 * only a tag id, content type and title, or with open, which also passes the courses serialized as
 * JSON. readIntentData restores these extras, and it must run before the toolbar and adapter are
 * set up, because both read its fields. When a course list was passed, the grid shows it directly.
 * Otherwise onCreate observes BrowseViewModel, asks it to load the tag's content, and fills the
 * adapter when a successful result arrives.
 */
package com.sydalin.garrotec.ui.features.browse

import app.actions2.ActionHandler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.ActivitySeeTagContentBinding
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.common.views.GridSpacingItemDecoration
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModelFactory

class SeeAllCoursesInCategoryActivity : AppCompatActivity() {
    companion object {
        const val KEY_TAG_ID = "com.sydalin.garrotec.CONTENT_TAG_ID"
        const val KEY_CONTENT_TYPE = "com.sydalin.garrotec.CONTENT_TYPE"
        const val KEY_TAG_TITLE = "com.sydalin.garrotec.TAG_CONTENT_COURSES"

        private const val KEY_CONTENT_TAG_ARRAY = "com.sydalin.garrotec.CONTENT_TAG_ARRAY"

        /** Grid position the list opens at. */
        const val defaultIndex = 0

        /**
         * Routes back navigation through the dispatcher, so any enabled back callbacks get it
         * before the default handling.
         */
        fun handleBackClick(activity: SeeAllCoursesInCategoryActivity) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /**
         * Opens the courses of one tag; the screen loads them by the tag id.
         */
        fun launch(context: Context, contentType: String, tagId: String, tagTitle: String) {
            val intent = Intent(context, SeeAllCoursesInCategoryActivity::class.java)
            intent.putExtra(KEY_CONTENT_TYPE, contentType)
            intent.putExtra(KEY_TAG_ID, tagId)
            intent.putExtra(KEY_TAG_TITLE, tagTitle)
            context.startActivity(intent)
        }

        /**
         * Opens a list of courses the caller already holds, each handed over as its JSON.
         */
        fun open(context: Context, contentType: String, tagId: String, tagTitle: String, courses: List<Course>) {
            val gson = Gson()
            val intent = Intent(context, SeeAllCoursesInCategoryActivity::class.java)
            intent.putExtra(KEY_CONTENT_TYPE, contentType)
            intent.putExtra(KEY_TAG_ID, tagId)
            intent.putExtra(KEY_TAG_TITLE, tagTitle)
            // Each course is stored as one JSON string, and readIntentData parses them back into
            // Course objects. Even an empty list counts as given, so no load by tag id follows.
            intent.putStringArrayListExtra(KEY_CONTENT_TAG_ARRAY, ArrayList(courses.map { gson.toJson(it) }))
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySeeTagContentBinding
    private var tagId: String = ""
    private var contentType: String = ""
    private var tagTitle: String = ""
    /**
     * Null means the intent carried no course list; onCreate then loads the courses by tag id.
     */
    private var courses: ArrayList<Course>? = null
    private val browseViewModel: BrowseViewModel by viewModels {
        BrowseViewModelFactory(FirebaseUserAuth.getInstance(), AppContainer.coursesRepository)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeeTagContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readIntentData()
        binding.tvToolBar.setText(tagTitle)

        val collection = ArrayList<Course>()
        courses?.also {
            collection.addAll(it)
        }

        // A freshly inflated view has no adapter yet, so the first onCreate takes the else branch.
        val adapter = binding.rvContent.adapter
        if (adapter is BrowseTraditionCoursesAdapter) {
            val curCollectionIDs = adapter.courses.map { it.id }.toCollection(ArrayList())
            adapter.courses.apply {
                // Each new item goes into a copy of the list, not into the adapter's list.
                collection.forEach { if (!curCollectionIDs.contains(it.id)) toMutableList().add(it) }
            }
            adapter.notifyDataSetChanged()
        } else {
            val target = ActionHandler(this, 1)
            val numColumns = 3
            // Uses the same column count that is passed to GridSpacingItemDecoration below.
            val layoutManager = GridLayoutManager(this, numColumns)

            binding.rvContent.layoutManager = layoutManager
            binding.rvContent.adapter = BrowseTraditionCoursesAdapter(courses = collection, courseClickListener = target)

        }
        // Prevents a second decoration from being added, which would double the spacing, when the
        // view already has one.
        if (binding.rvContent.itemDecorationCount == 0) {

            binding.rvContent.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    this,
                    R.dimen.margin_home_cards_cols
                )
            )
        }
        binding.tvToolBar.setText(tagTitle)
        binding.ivBack.setOnClickListener { super.onBackPressed() }
        // Launched with a tag id alone: the tag's courses are loaded by that id.
        if (courses == null) {
            // The cast holds because the else branch above installed this adapter. Only successful
            // states with a non-null course list update the grid, so loading and error states
            // leave it unchanged.
            browseViewModel.browseData.observe(this) { state ->
                if (state is DataState.Success) state.data.courses?.let { (binding.rvContent.adapter as BrowseTraditionCoursesAdapter).updateCourses(it) }
            }
            browseViewModel.getContentById(tagId, contentType)
        }
    }

    private fun readIntentData() {
        with(intent) {
            // A missing extra keeps the current value, which starts out empty.
            tagId = getStringExtra(KEY_TAG_ID) ?: tagId
            contentType = getStringExtra(KEY_CONTENT_TYPE) ?: contentType
            tagTitle = getStringExtra(KEY_TAG_TITLE) ?: tagTitle
            //Fetch the course data
            getStringArrayListExtra(KEY_CONTENT_TAG_ARRAY)?.also { coursesJsonString ->
                val gson = Gson()
                // Each JSON string becomes one Course; an extra with no strings gives an empty but
                // non-null list.
                courses =
                    coursesJsonString.map { jsonString -> gson.fromJson(jsonString, Course::class.java) }
                        .toCollection(
                            ArrayList()
                        )
            }
        }
        // Falls back to the unprefixed keys only when the prefixed key gave nothing or an empty
        // string.
        if (tagId.isEmpty())
            tagId = intent.getStringExtra("TAG_ID") ?: tagId
        if (contentType.isEmpty())
            contentType = intent.getStringExtra("CONTENT_TYPE")
                ?: contentType
        if (tagTitle.isEmpty())
            tagTitle = intent.getStringExtra("TAG_TITLE") ?: tagTitle
    }

}
