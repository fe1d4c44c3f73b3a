/*
 * Hosts a screen for upcoming live classes. onCreate inflates the view binding and sets it as the
 * content view, then setupViews makes the back button finish the activity and attaches Compose
 * content themed with GarrotecTheme in light mode.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.sydalin.garrotec.databinding.ActivitySeeAllUpcomingLiveClassesListBinding
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.browse.TagsAdapter


class SeeAllUpcomingLiveClassesListActivity : AppCompatActivity() {

    companion object {

        const val PADDING_EXTRA = 8
    }

    private lateinit var binding: ActivitySeeAllUpcomingLiveClassesListBinding
    private val tagsAdapter = TagsAdapter()

    private fun setupViews() {
        // Set up back button
        binding.btnBack.setOnClickListener { finish() }

        // Set up Compose content for the entire grid
        setupComposeContent()
    }

    private fun setupComposeContent() {
        val composeView = binding.seeAllUpcomingClassesComposeView
        composeView.apply {
            // Releases the composition when the activity's view-tree lifecycle is destroyed, not
            // when the view detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // darkTheme = false keeps this screen in the light theme whatever the system
                // setting.
                GarrotecTheme(darkTheme = false) {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeeAllUpcomingLiveClassesListBinding.inflate(layoutInflater)

        val layoutId = binding.root
        setContentView(layoutId)
        // This runs after the binding is set, because setupViews reads the back button and Compose
        // view from it.
        setupViews()
    }


}
