/*
 * Renders course cards for a RecyclerView, one per entry in courses, and marks each card using a
 * separate list of CoursePojo progress records matched by associated_course_id. Replacing either
 * list through setCourses or setActiveCourses rebinds every card. Each bind loads the image with
 * Glide and resets the progress indicators. It then applies badge, progress and completed-state
 * rules that depend on download state, the teachers-catalog flag and whether Utils reports an
 * active plan. Taps are forwarded to FavCoursesClickListener.
 */
package com.sydalin.garrotec.ui.features.mylibrary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.ShimmerFrameLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.utils.Utils

/**
 * courses alone sets the item count; activeCourses never changes how many cards exist, only how
 * matching cards are marked.
 */
class FavouriteCourseAdapter(private var courses: MutableList<Course>, private var activeCourses : List<CoursePojo>, private var listener: FavCoursesClickListener?, inFreeMode: Boolean = false)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds nullable references to the card's views. Each is null if the inflated layout lacks
     * that id, which is why most bind steps use safe calls.
     */
    class HomeActiveCourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardBackground: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        private val progressBar: CircularProgressBar? = itemView.findViewById(R.id.circular_bar)
        init {
            val shimmerFrameLayout: ShimmerFrameLayout? = itemView.findViewById(R.id.shimmer_view_container)
        }
        private val completedIcon: ImageView? = itemView.findViewById(R.id.completedIcon)
        private val titleView: TextView? = itemView.findViewById(R.id.tvCourseTitle)
        private val badgeIcon: ImageView? = itemView.findViewById(R.id.badgeAvailable)

        fun getCardBackground(): ImageView? {
            return cardBackground
        }

        fun getBadgeIcon(): ImageView? {
            return badgeIcon
        }

        fun getProgressBar(): CircularProgressBar? {
            return progressBar
        }

        fun getCompletedIcon(): ImageView? {
            return completedIcon
        }

        fun getTitleView(): TextView? {
            return titleView
        }
    }

    private fun bindCourseCard(holder: HomeActiveCourseViewHolder, position: Int) {
        // The global course count is rewritten on every bind, so it follows the current list size
        // whenever any card is bound.
        GarrotecApplication.courseCount = courses.size
        val course = courses[position]
        // Bind image
        holder.getCardBackground()?.let { imageView ->
            GlideApp.with(imageView.context)
                .load(course.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(imageView)
        }
        // Title text
        holder.getTitleView()?.text = course.title
        // Indicators are reset first because holders are recycled. Without this, a card could keep
        // a progress bar or completed icon from the course it showed before.
        holder.getProgressBar()?.progressMax = 100f
        holder.getProgressBar()?.visibility = View.GONE
        holder.getCompletedIcon()?.visibility = View.GONE

        // The badge shows only for a downloaded course while Utils.hasNoActivePlan() is true; the
        // teachers-catalog branch below can hide it again.
        if (course.isDownloaded && Utils.hasNoActivePlan())
            holder.getBadgeIcon()?.visibility = View.VISIBLE
        else
            holder.getBadgeIcon()?.visibility = View.GONE

        // Every matching record is applied in list order, so with merged active and completed
        // lists the last match decides the final state.
        for (coursePojo in activeCourses)
        {
            if (coursePojo.associated_course_id == course.id)
            {
                // Example: progress 100 shows the completed icon, while 45 shows the bar at 45 out
                // of 100.
                if (coursePojo.courseProgress.toInt() >= 100) {
                    holder.getCompletedIcon()!!.visibility = View.VISIBLE
                    holder.getProgressBar()!!.visibility = View.GONE
                } else {
                    holder.getProgressBar()!!.visibility = View.VISIBLE
                    holder.getProgressBar()!!.progressMax = 100f
                    holder.getProgressBar()!!.progress = coursePojo.courseProgress.toInt().toFloat()
                }

                // Teachers-catalog courses override the result above. With no active plan, the bar
                // is hidden and the completed icon stays as already set. With a plan, the
                // completed flag rather than the 100 threshold chooses between the icon and an
                // animated bar, and zero progress hides both.
                if (coursePojo.teachersCatalog && Utils.hasNoActivePlan()) {
                    holder.getProgressBar()?.visibility = View.GONE
                } else if (coursePojo.teachersCatalog && !Utils.hasNoActivePlan()) {
                    holder.getBadgeIcon()?.visibility = View.GONE
                    if (coursePojo.courseProgress.toInt() > 0) {
                        if (coursePojo.completed) {
                            holder.getCompletedIcon()?.visibility = View.VISIBLE
                            holder.getProgressBar()?.visibility = View.GONE
                        } else {
                            holder.getCompletedIcon()?.visibility = View.GONE
                            holder.getProgressBar()?.visibility = View.VISIBLE
                            holder.getProgressBar()?.setProgressWithAnimation(coursePojo.courseProgress.toInt().toFloat())
                        }
                    } else {
                        holder.getProgressBar()?.visibility = View.GONE
                        holder.getCompletedIcon()?.visibility = View.GONE
                    }
                }
            }
        }

        // Click handler
        holder.getCardBackground()?.setOnClickListener {
            // The tapped course is read from courses at the position captured when this card was
            // bound.
            listener!!.onCourseClick(courses[position])
        }
    }
    /**
     * Replaces only the progress records; the cards stay the same, but all are rebound to pick up
     * new states.
     */
    fun setActiveCourses(newActive: List<CoursePojo>) {
        activeCourses = newActive
        notifyDataSetChanged()
    }
    fun setCourses(data: List<Course>) {
        // Copies into a fresh list, so later changes to the caller's list do not alter the
        // adapter's cards.
        courses = mutableListOf()
        courses.addAll(data)
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return courses.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only HomeActiveCourseViewHolder,
        // whatever the viewType.
        bindCourseCard(holder as HomeActiveCourseViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_home_all_courses_card, parent, false)
        return HomeActiveCourseViewHolder(view)
    }

    /**
     * Implemented by the hosting screen; onCourseClick receives the Course of the tapped card.
     */
    interface FavCoursesClickListener{
        fun onCourseClick(favCourse: Course)
    }
}
