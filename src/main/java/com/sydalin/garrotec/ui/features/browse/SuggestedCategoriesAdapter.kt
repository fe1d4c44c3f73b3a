/*
 * Shows one row per topic, each with a label, a horizontal inner list of that topic's courses and
 * a see-all link. Binding a row turns the topic's Course list into CoursePojo items and hands them
 * to a BrowseCoursesAdapter, which is created once per inner RecyclerView and reused as rows are
 * recycled. Course taps from the inner list reach courseClickListener, and see-all taps reach
 * seeAllClickListener with the row's topic; either listener may be null, in which case taps do
 * nothing.
 */
package com.sydalin.garrotec.ui.features.browse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.InflateUtils.inflate2
import com.sydalin.garrotec.domain.model.course.TopicModel
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.common.uihelpers.StartSnapHelper
import com.sydalin.garrotec.ui.features.home.interfaces.ActiveCoursesAdapterClickListener

class SuggestedCategoriesAdapter(
    var courseMap: Map<TopicModel, List<Course>>
) :
    RecyclerView.Adapter<SuggestedCategoriesAdapter.ViewHolder>() {

    var seeAllClickListener: SeeAllClickListenter? = null
    var courseClickListener: AdapterItemClickListener<CoursePojo>? = null

    internal fun getOrCreateCoursesAdapter(innerRecyclerView: RecyclerView): BrowseCoursesAdapter{
        // The adapter already attached to the inner list is reused when it is a
        // BrowseCoursesAdapter; only otherwise is a new empty one built and attached.
        return (innerRecyclerView.adapter as? BrowseCoursesAdapter) ?:
        BrowseCoursesAdapter(mutableListOf(), object: ActiveCoursesAdapterClickListener {
            override fun onActiveCourseSelected(course: CoursePojo?, forceStart: Boolean) {
                // A null course is dropped, and a non-null one is always forwarded with true.
                course?.let { courseClickListener?.onItemClick(it, true) }
            }

            override fun onActiveCourseProgressClick(course: CoursePojo?, position: Int) {


            }
        }).also {
            innerRecyclerView.adapter = it
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row order follows the map's iteration order, and the map is copied into a list on each
        // bind.
        val category = courseMap.toList()[position]
        holder.bindCategory(category)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate2(R.layout.layout_dynamic_courses_item))
    }

    override fun getItemCount(): Int {
        return courseMap.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindCategory(keyValuePair: Pair<TopicModel, List<Course>>) {
            itemView.findViewById<TextView>(R.id.tvCourses)!!.text = keyValuePair.first.label
            val courses = keyValuePair.second.map {
                CoursePojo(it)
            }
            getOrCreateCoursesAdapter(itemView.findViewById(R.id.rvSuggestedCourses)!!)
                .addNewCourses(courses)
            // A SnapHelper sets the fling listener when attached and refuses to attach to a list
            // that already has one, so this check stops recycled rows from attaching a second
            // helper.
            if (itemView.findViewById<RecyclerView>(R.id.rvSuggestedCourses)!!.onFlingListener == null) {
                StartSnapHelper().apply {
                    attachToRecyclerView(itemView.findViewById(R.id.rvSuggestedCourses))
                }
            }
            BrowseTabFragment.addCourseDecoration(itemView.findViewById(R.id.rvSuggestedCourses)!!, courses.size)
            itemView.findViewById<TextView>(R.id.tvCoursesSeeAll)!!.setOnClickListener {
                seeAllClickListener?.onSeeAllClick(keyValuePair.first)
            }
        }
    }

    interface SeeAllClickListenter {
        fun onSeeAllClick(topic: TopicModel)
    }

    companion object

}
