/*
 * Shows course cards in a RecyclerView. Each row loads the course image through ViewUtils, sets
 * the title and shows either a completed icon or a circular progress bar. The shared showShimmer
 * flag starts or stops every row's shimmer, but only when a row is bound. updateCourses swaps in a
 * copy of a list, and addNewCourses appends courses whose courseId is not yet present. Both redraw
 * every row.
 */
package com.sydalin.garrotec.ui.features.browse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.home.interfaces.ActiveCoursesAdapterClickListener

/**
 * When showZeroProgress is false, an incomplete course at 0 progress shows no bar at all.
 */
internal class BrowseCoursesAdapter(
    activeCourses: MutableList<CoursePojo>,
    var listener: ActiveCoursesAdapterClickListener?,
    private val showZeroProgress:Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var courses: MutableList<CoursePojo>
    /**
     * showShimmer is read only in bindCourse, so changing it needs a notify call before rows
     * reflect it.
     */
    var showShimmer = false

    init {

        this.courses = activeCourses
    }

    class HomeActiveCourseViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val cardBackground: ImageView?
        var progressBar: CircularProgressBar?
        var completedIcon: ImageView?
        val courseTitle: TextView?
        val shimmerLayout: ShimmerFrameLayout?

        init {

            cardBackground = itemview.findViewById(R.id.courseCardBackground)
            progressBar = itemview.findViewById(R.id.progressBar)
            completedIcon = itemview.findViewById(R.id.iv_completedLabel)
            courseTitle = itemview.findViewById(R.id.tvCourseTitle)
            shimmerLayout = itemview.findViewById(R.id.shimmerLayout)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCourse(holder = holder as HomeActiveCourseViewHolder, position)
    }

    fun bindCourse(holder: HomeActiveCourseViewHolder, position: Int) {
        // Every bind writes the current list size into a static field on GarrotecApplication, so
        // that field holds the size seen at the latest bind.
        GarrotecApplication.browseCoursesCount = courses.size
        val item = courses[position]

        ViewUtils.loadCourseImage(
            holder.cardBackground,
            item
        )
        holder.courseTitle?.text = item.courseTitle

        // Only an explicit true counts as completed. Null or false falls through to the progress
        // bar.
        if (item.completed == true) {
            holder.progressBar?.visibility = View.GONE
            holder.completedIcon?.visibility = View.VISIBLE
        } else {
            holder.progressBar?.visibility = View.VISIBLE
            holder.completedIcon?.visibility = View.GONE
            holder.progressBar?.progressMax = 100f
            // With progress 0 and showZeroProgress false, the bar is hidden. With 40, it shows 40
            // out of a max of 100.
            if (item.courseProgress == 0 && !showZeroProgress) {
                holder.progressBar?.visibility = View.GONE
            }else{
                holder.progressBar?.visibility = View.VISIBLE

            }
            holder.progressBar?.progress = item.courseProgress.toFloat()
        }

        // Recycled rows may carry a running shimmer, so the state is set both ways, and only when
        // it differs.
        holder.shimmerLayout.let { shimmerLayout ->

            if (showShimmer) {
                if (!shimmerLayout!!.isShimmerStarted){
                    shimmerLayout.startShimmer()
                }
            } else {
                if (shimmerLayout!!.isShimmerStarted){
                    shimmerLayout.stopShimmer()
                }
            }

        }

        // The listener must be set before a card is tapped, because the click reads it with !!. It
        // reads courses[position] at click time, using the position captured at bind.
        holder.cardBackground?.setOnClickListener { view ->
            listener!!.onActiveCourseSelected(
                coursePojo = courses[position],
                hasActionBtnBeenInvoked = true
            )
        }

    }

    /** Replaces the listed courses. */
    fun updateCourses(data: List<CoursePojo>) {
        // toMutableList copies data, so later changes to the caller's list do not reach the
        // adapter.
        courses = data.toMutableList()
        notifyDataSetChanged()
    }

    fun addNewCourses(data : List<CoursePojo>){


        // New ids are checked only against the current courses, not against each other. With
        // existing ids [1, 2] and data [2, 3, 3], both entries with id 3 are appended.
        var tempList  = mutableListOf<CoursePojo>()

        data.forEach { item ->

            val exists = courses.any{item1: CoursePojo -> item1.courseId == item.courseId}

            if (!exists) {
               tempList.add(item)
            }
        }
        courses.addAll(tempList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return courses.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val layout = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.layout_card_browse_courses,
                parent,
                false
            )
        return HomeActiveCourseViewHolder(itemview = layout)
    }

}
