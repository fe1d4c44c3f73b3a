/*
 * Shows the courses of one category in a two-column grid, with the screen title taken from the
 * "course_category_title" intent extra. The course list is not passed in but read from
 * GarrotecApplication.categoryCourseList. A click on a course writes the chosen category and title
 * into GarrotecApplication, then opens CourseDetailsActivity with the course id and an active
 * practice module id looked up from GarrotecApplication.coursePOJOs. Entry and exit use the slide
 * and exit transitions from Utils.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.ImageViewUtils
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.features.courses.adapters.CoursesInCategoryAdapter
import com.sydalin.garrotec.ui.features.home.interfaces.CoursesAdapterClickListener

class CourseCategoryActivity : AppCompatActivity(), CoursesAdapterClickListener {
    
    /**
     * Finds the active practice module ID for a given course.
     */
    private fun findActivePracticeModuleId(courseId: String): String? {
        // Takes the first POJO whose associated_course_id equals courseId. The result is null when
        // coursePOJOs is null, when nothing matches, or when the match has no active module.
        return GarrotecApplication.coursePOJOs?.find { pojo ->
            pojo.associated_course_id == courseId
        }?.getActivePracticeModuleId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_category)
        
        // Setup back button
        setupBackButton()
        
        // Get the course category title from the intent
        val courseCategoryTitle = intent.getStringExtra("course_category_title")
        val courseCategoryTitleTextView = findViewById<TextView>(R.id.tvCourseCategoryTitle)!!
        courseCategoryTitleTextView?.text = courseCategoryTitle

        // Show the category's courses in a two-column grid
        if (GarrotecApplication.categoryCourseList != null) {
            // When categoryCourseList is null the grid gets neither a layout manager nor an
            // adapter, so it stays empty. The toolbar elevation below is still applied.
            findViewById<RecyclerView>(R.id.rvCoursesInCategory)!!.layoutManager =
                GridLayoutManager(GarrotecApplication.appContext, 2)
            findViewById<RecyclerView>(R.id.rvCoursesInCategory)!!.adapter =
                GarrotecApplication.categoryCourseList?.let {
                    CoursesInCategoryAdapter(
                        it,
                        this
                    )
                }
            with(ImageViewUtils) {
                // addCourseCardPreloader is a member extension of ImageViewUtils, so it can only
                // be called inside this with(ImageViewUtils) scope.
                findViewById<RecyclerView>(R.id.rvCoursesInCategory)!!.addCourseCardPreloader(GarrotecApplication.categoryCourseList!!)
            }
        }
        // Setup Material Design utilities
        MaterialDesignUtils.applyMaterialToolbarElevation(
            findViewById<ConstraintLayout>(R.id.appBar)!!,
            this,
            findViewById<RecyclerView>(R.id.rvCoursesInCategory)!!
        )
    }
    
    /**
     * Sets up the back button functionality
     */
    private fun setupBackButton() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)!!
        // The icon goes through onBackPressed rather than finishing directly, so it follows the
        // normal back handling.
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCourseClick(selectedCourse: Course) {
        // The shared selection state is written before the launch, so it is already set when
        // CourseDetailsActivity starts.
        GarrotecApplication.courseCategory = selectedCourse.courseCategory
        GarrotecApplication.selectedCourseTitle = selectedCourse.title
        
        val intent = Intent(this, CourseDetailsActivity::class.java)
        intent.putExtra("course_id", selectedCourse.id)
        // When no active practice module is found, this extra is stored as null.
        intent.putExtra("current_module_id", findActivePracticeModuleId(selectedCourse.id))
        startActivity(intent)
        // The slide transition is applied right after startActivity so that it replaces the
        // default animation for this launch.
        Utils.overrideSlideInTransition(this)
    }
    
    /**
     * Finishes the activity and applies exit transitions
     */
    override fun finish() {
        super.finish()
        // Overriding finish gives the exit transition to every path that ends this screen,
        // including the back icon.
        Utils.overrideExitTransition(this)
    }

    companion object
}
