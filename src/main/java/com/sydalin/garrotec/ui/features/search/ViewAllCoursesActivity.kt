/*
 * Shows every course result for a search key and opens the details screen for a tapped result. The
 * key goes into an intent extra in launch, is read back in onCreate and is passed to the view
 * model before the compose screen is set.
 */
package com.sydalin.garrotec.ui.features.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.shared.firebase.analytics.SearchAnalytics
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel

class ViewAllCoursesActivity : AppCompatActivity() {


    /* view‑model that holds data for this screen */
    private val vm = GlobalSearchViewModel()

    companion object {
        // With a null context, nothing is started, because startActivity is reached only through a
        // safe call.
        fun launch(context: Context?, searchKey: String) {
            val intent = Intent(context, ViewAllCoursesActivity::class.java).apply {
                putExtra("searchKey", searchKey)
            }
            context?.startActivity(intent)
        }
    }


    /* open CourseDetailsActivity with just the UID */
    private fun openCourseDetails(sr: SearchResult) {
        val intent = Intent(this, CourseDetailsActivity::class.java)

        intent.putExtra("course_id", sr.uid)

        startActivity(intent)

        // Logged after the details screen is started, with the fixed category "courses" and the
        // result's title.
        SearchAnalytics.logResultClicked("courses", sr.title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the view model always gets a non-null key.
        val searchKey = intent.getStringExtra("searchKey").orEmpty()
        vm.updateSearchKey(searchKey)

        setContent {
            GarrotecTheme {
                ViewAllCoursesScreen(
                    title = "Courses",
                    globalSearchViewModel = vm,
                    onClick = { openCourseDetails(it) },
                    onFinish = { onBackPressed() }
                )
            }
        }
    }
}
