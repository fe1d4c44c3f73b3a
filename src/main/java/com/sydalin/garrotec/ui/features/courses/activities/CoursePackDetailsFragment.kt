/*
 * Shows one course pack: its title, its expandable description and the list of its courses.
 * Loading runs through the activity-scoped BrowseViewModel. The pack id and origin arrive as
 * arguments built by newInstance, and loading starts in onActivityCreated. The packs observer
 * binds the first pack and hides the full-screen loader. A click on a course remembers that course
 * and its row, then opens CourseDetailsActivity. On return, onResume asks the view model to reload
 * that course, and the courseDataUpdates observer updates only that row with a change payload.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.courses.pack.CourseData
import com.sydalin.garrotec.data.network.courses.pack.CoursePack
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.views.ExpandableTextView
import com.sydalin.garrotec.ui.features.courses.adapters.CoursePacksContentAdapter
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel

class CoursePackDetailsFragment : Fragment() {

    companion object {
        /**
         * The courseId parameter is stored under "course_pack_id". These keys must match the ones
         * read in onActivityCreated.
         */
        fun newInstance(courseId: String, origin: String): CoursePackDetailsFragment {
            val fragment = CoursePackDetailsFragment()
            val args = Bundle()
            args.putString("course_pack_id", courseId)
            args.putString("origin", origin)
            fragment.arguments = args
            return fragment
        }
    }


    private var coursePackId: String? = null
    private var origin: String? = null
    /**
     * This view model is shared with the host activity, so its LiveData may already hold values
     * from earlier loads, and those values are delivered as soon as an observer is attached.
     */
    private val viewModel: BrowseViewModel by activityViewModels()
    /**
     * The value stays 0 until a course is clicked, so an update that arrives before any click
     * targets the first row.
     */
    private var selectedPosition: Int = 0
    /**
     * Null until a course is clicked. While it is null, reloadCourseData does nothing.
     */
    private var courseData: CourseData? = null


    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(R.layout.activity_course_pack_details, container, false)
    }

    override fun onResume() {
        super.onResume()
        // When returning from details, refresh CoursePackDetailsFragment's local dataset
        reloadCourseData()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show loading, hide content for page-level progress
        this.view?.findViewById<ScrollView>(R.id.svCoursePack)?.visibility = View.INVISIBLE
        this.view?.findViewById<ConstraintLayout>(R.id.fullscreenLoadingLayout)?.visibility = View.VISIBLE
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again if it is recreated.
        observeCourseData()
        // Observe the course packs
        observePacks()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            coursePackId = it.getString("course_pack_id")
            origin = it.getString("origin")

            view?.findViewById<ScrollView>(R.id.svCoursePack)?.visibility = View.INVISIBLE
            view?.findViewById<ConstraintLayout>(R.id.fullscreenLoadingLayout)?.visibility =
                View.VISIBLE

            // onActivityCreated runs after onViewCreated, so both observers are already attached
            // when the load starts. If the argument is missing, a null id is passed on.
            viewModel.loadCoursePack(coursePackId, origin)
        }
    }

    private fun observePacks() {
        viewModel.packs.observe(viewLifecycleOwner) { packs ->
            packs?.let {
                // Only the first pack of the emitted list is shown. A null list is ignored.
                bindPackDetails(it.first())
            }
        }
    }

    private fun observeCourseData() {
        // The emitted courseData is passed as the payload, so the adapter can partly rebind the
        // row at the last clicked position instead of redrawing the whole list.
        viewModel.courseDataUpdates.observe(viewLifecycleOwner) { courseData ->
            requireView().findViewById<RecyclerView>(R.id.rvCoursePackContent)!!.adapter?.notifyItemChanged(
                selectedPosition,
                courseData
            )
            view?.findViewById<ConstraintLayout>(R.id.fullscreenLoadingLayout)?.visibility =
                View.GONE
            view?.findViewById<ScrollView>(R.id.svCoursePack)?.visibility = View.VISIBLE
        }
    }

    private fun bindPackDetails(coursePack: CoursePack?) {
        // A null pack leaves the title, description and list unchanged, but the button listeners
        // below are still set.
        coursePack?.let {
            requireView().findViewById<TextView>(R.id.tvCoursePackTitle)!!.text =
                it.title
            requireView().findViewById<ExpandableTextView>(R.id.tvAbout)!!.text =
                it.description
            showPackContent(it)
        }
        requireView().findViewById<ImageView>(R.id.btnBack)!!.setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tvSeeALl)!!.setOnClickListener {
            val descTextView = requireView().findViewById<TextView>(R.id.tvAbout)!!
            // Each tap sets the description's maxLines to 10.
            limitDescriptionLines(descTextView)
        }
    }

    private fun showPackContent(coursePack: CoursePack) {
        val coursePackAdapter =
            CoursePacksContentAdapter(
                coursePack.courseData,
                object : CoursePacksContentAdapter.OnCourseClick {
                    override fun onCourseClick(course: CourseData, position: Int) {
                        // The course and its row are kept so that onResume can reload this course
                        // and refresh only its row.
                        courseData = course
                        selectedPosition = position
                        // The source flag goes into shared application state before
                        // CourseDetailsActivity starts.
                        GarrotecApplication.courseDetailsSource = "course_pack"
                        val intent = Intent(requireActivity(), CourseDetailsActivity::class.java)
                        intent.putExtra("course_id", course.courseId)
                        intent.putExtra("course_poster_url", course.thumbnailUrl)
                        startActivity(intent)
                        Utils.overrideSlideInTransition(requireActivity())
                    }
                })
        // Each new packs emission builds a fresh adapter and replaces the old one.
        requireView().findViewById<RecyclerView>(R.id.rvCoursePackContent)!!.adapter =
            coursePackAdapter
        view?.findViewById<ConstraintLayout>(R.id.fullscreenLoadingLayout)?.visibility =
            View.GONE
        view?.findViewById<ScrollView>(R.id.svCoursePack)?.visibility = View.VISIBLE
    }

    private fun limitDescriptionLines(descTextView: TextView) {
        descTextView.maxLines = 10
    }

    private fun reloadCourseData() {
        val course = courseData ?: return
        // Keep the progress indicator visible until data arrives
        view?.findViewById<ScrollView>(R.id.svCoursePack)?.visibility = View.INVISIBLE
        view?.findViewById<ConstraintLayout>(R.id.fullscreenLoadingLayout)?.visibility =
            View.VISIBLE
        // The reload only runs once a pack has been bound. Until then the loader stays visible,
        // and the packs observer hides it when content arrives.
        if (requireView().findViewById<RecyclerView>(R.id.rvCoursePackContent)!!.adapter != null) viewModel.loadCourseData(course)
    }

}
