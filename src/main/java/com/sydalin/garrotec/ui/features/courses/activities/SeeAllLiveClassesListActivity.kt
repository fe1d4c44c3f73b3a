/*
 * Shows every live class of one section in a two-column Compose grid, reading the section list
 * from the shared HomeActivity.liveClassesSections by an index passed in the launching intent.
 * onCreate reads the index, sets the header title from that section and sets the content view,
 * then setupViews wires the back button and builds the grid. Tapping a class may send an analytics
 * event, then serializes the class with Gson and opens LiveClassDetailActivity with it. onResume
 * shows a popup once when HomeActivity has flagged a pending registered message.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.sydalin.garrotec.databinding.ActivitySeeAllLiveClassesListBinding
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.liveclasses.LiveClassDetailActivity
import com.sydalin.garrotec.ui.features.courses.liveclasses.LiveClassItemForGrid
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity

class SeeAllLiveClassesListActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key holding the position of the section to show; onCreate falls back to 0
         * when the extra is missing.
         */
        val SECTION_INDEX_KEY = "section_index"

        const val PADDING_EXTRA = 8
    }
    private lateinit var binding: ActivitySeeAllLiveClassesListBinding

    /**
     * Set in onCreate before the grid is composed, because composition reads it. It must lie
     * within the section list's range, since both onCreate and the grid index the list with it.
     */
    private var sectionIndex: Int = 0

    private fun setupLazyGrid(screenHeightInDp : String) {
        // Set up Compose content
        val composeView = binding.seeAllClassesComposeView
        composeView.apply {
            // Ties the composition to the activity's view-tree lifecycle, so it is released when
            // the activity is destroyed, not merely when the view detaches.
            setViewCompositionStrategy(
                androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme {
                    // The grid reads the shared HomeActivity.liveClassesSections during composition,
                    // so nothing is drawn while it is null.
                    HomeActivity.liveClassesSections?.let { sections ->
                        val liveClasses = sections[sectionIndex].classes

                        // An empty section draws no grid at all, leaving only the header and back
                        // button.
                        if (liveClasses.isNotEmpty()) {
                            // Two fixed columns fill row by row, so for example 5 classes give
                            // rows of 2, 2 and 1.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(2),
                                contentPadding = PaddingValues(horizontal = 10.dp),
                                verticalArrangement = Arrangement.spacedBy(24.dp), // extra vertical space
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                content = {
                                    items(liveClasses.size) { index ->
                                        if (liveClasses[index] != null) {
                                            // Null entries are skipped, but the index passed on is
                                            // still the position in the section's list. A click
                                            // passes the whole class as JSON under
                                            // "live_course.data" to the detail screen.
                                            LiveClassItemForGrid(
                                                liveClass = liveClasses[index]!!,
                                                index = index,
                                                onStartLiveClassClicked = { clickedLiveClass, clickedIndex ->
                                                    // Only track the click when both values are present
                                                    if (!clickedLiveClass.instituteDescription.isNullOrBlank()) {
                                                        // Tracking needs both a non-blank institute
                                                        // description and a non-blank thumbnail. If either
                                                        // is missing, only the analytics call is skipped and
                                                        // navigation still happens.
                                                        if (!clickedLiveClass.thumbnail.isNullOrBlank()) {
                                                            AnalyticsUtils.trackLiveClass(
                                                                clickedLiveClass.thumbnail,
                                                                clickedLiveClass.instituteDescription.toString()
                                                            )
                                                        }
                                                    }

                                                    val intent =
                                                        Intent(context, LiveClassDetailActivity::class.java)
                                                    val gson = Gson()
                                                    val gsonData = gson.toJson(clickedLiveClass)
                                                    intent.putExtra("live_course.data", gsonData)
                                                    startActivity(intent)
                                                }
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Shows subTitle in a ViewUtils popup whose action dismisses it. The shown callback does
     * nothing.
     */
    private fun showLiveClassesRegisteredMsg(subTitle: String) {
        ViewUtils.showMessage(
            this@SeeAllLiveClassesListActivity,
            subTitle,
            250,
            object : ViewUtils.ErrorCallBack {
                override fun onPopupShown(popupWindow: PopupWindow) {
                }

                override fun onPopupAction(popupWindow: PopupWindow) {
                    popupWindow?.dismiss()
                }
            })
    }

    private fun setupViews(screenHeightInDp : String) {
        // Back only finishes this activity, returning to whichever screen launched it.
        binding.btnBack.setOnClickListener { finish() }
        setupLazyGrid(screenHeightInDp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first so the title view can be filled before setContentView.
        binding = ActivitySeeAllLiveClassesListBinding.inflate(layoutInflater)
        
        // Get data from intents
        sectionIndex = intent.getIntExtra(SECTION_INDEX_KEY, 0)
        // This is null when HomeActivity has no sections loaded. The title then falls back to an
        // empty string and the layout's own header text is left as it is.
        val sectionData = HomeActivity.liveClassesSections?.get(sectionIndex)
        val coursename = sectionData?.sectionTitle ?: ""
        
        // Set course name if available
        if (coursename.isNotEmpty()) {
            binding.tvCoursenameTop.text = coursename
        }
        
        val layoutId = binding.root
        setContentView(layoutId)
        setupViews(coursename)
    }

    override fun onResume() {
        super.onResume()

        // The flag lives in HomeActivity and is shared. Clearing it right after showing the popup
        // means it appears once rather than on every resume. A null message shows as empty text.
        if (HomeActivity.hasPendingRegisteredMessage) {
            showLiveClassesRegisteredMsg(HomeActivity.liveClassMessage ?: "")
            HomeActivity.hasPendingRegisteredMessage = false
        }
    }
}
