/*
 * Binds each Course in a list to a card in a RecyclerView. Each card gets a Glide-loaded
 * thumbnail, type-dependent cart and play icons, a newCourseBadge driven by the date derived from
 * the course rank, and a click handler. The adapter keeps two lists, courses and activeCourses,
 * that can be swapped at any time. Each setter triggers a full rebind, so every card is redrawn
 * against both current lists. Clicks reach the listener as a legacy Course built from the bound
 * course.
 */
package com.sydalin.garrotec.ui.features.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.userProgress.data.UserCourse
import com.sydalin.garrotec.ui.features.home.interfaces.CoursesAdapterClickListener

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import timber.log.Timber

class OwnedCoursesAdapter(
    coursesList: List<Course>,
    activeCourses: List<UserCourse>,
    clickListener: CoursesAdapterClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var courses: List<Course> = coursesList
    private var activeCourses: List<UserCourse> = activeCourses
    private var clickListener: CoursesAdapterClickListener? = clickListener

    /**
     * Replacing the list forces every visible card to rebind, so the loop near the end of
     * bindCourse re-hides badges for newly active courses.
     */
    fun setActiveCourses(newActive: List<UserCourse>) {
        activeCourses = newActive
        notifyDataSetChanged()
    }

    fun setCourses(courses: List<Course>) {
        this.courses = courses
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return courses.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever returns CourseCategoryHolder.
        bindCourse(holder as CourseCategoryHolder, position)
    }

    private fun bindCourse(holder: CourseCategoryHolder, position: Int) {
        val course: Course = courses[position]
        val courseBackground = holder.courseBackground
        // Holder views are nullable findViewById results, so the thumbnail load is skipped when
        // the layout has no card background.
        if (courseBackground != null) {
            Glide.with(courseBackground.context)
                .load(course.thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(courseBackground)

        }
        if (course.courseType == Course.CourseType.SELF_PACED_COURSE) {
            // Comparing with true treats a null featured as false, which selects the cart
            // drawable.
            if (course.featured == true) {
                holder.cartIcon?.setImageResource(R.drawable.ic_video_coures_owned)
            } else {
                holder.cartIcon?.setImageResource(R.drawable.ic_video_courses_cart)
            }
            holder.cartIcon?.setVisibility(View.VISIBLE)
            holder.playIcon?.setVisibility(View.VISIBLE)
        } else {
            // Other course types show no cart/play icons
            holder.cartIcon?.setVisibility(View.GONE)
            holder.playIcon?.setVisibility(View.GONE)
        }
        holder.courseItemLayout?.setOnClickListener {
            Timber.d("CD :=> %s", holder.courseItemLayout?.contentDescription)
            // The listener takes the legacy Course; it is handed the same id, title and description.
            clickListener?.onCourseClick(com.sydalin.garrotec.legacy.internal.Course().apply { id = course.id; title = course.title; description = course.description })
        }
        val df: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        // The start date is derived from rank, and a rank of 0 is treated as having no date, so
        // the badge is never shown for it.
        val startDate = Utils.getFormattedDate(course.rank)
        val rank = course.rank
        val isRankValid: Boolean = rank != 0
        var validDate = true
        // current date
        val date: String =
            df.format(Calendar.getInstance().time)
        // find days from course added date to current date
        var diffInDays = -1f
        // diffInDays stays -1 if either date fails to parse; whole days, e.g. 259,200,000 ms gives 3.
        try {
            val addedDate = df.parse(startDate)
            val currentDate = df.parse(date)
            val diff = currentDate.time - addedDate.time
            // The division is done on Long before toFloat, so partial days are dropped. Both dates
            // are first formatted down to day precision anyway.
            diffInDays = (diff / (1000 * 60 * 60 * 24)).toFloat()
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        //Set Course is added to you or not
        if (diffInDays <= 30 && diffInDays != -1f && isRankValid) {
            // The badge shows for start dates up to 30 days old, including future ones (negative
            // diffInDays).
            validDate = false
        }
        // validDate true means the badge is hidden. For example, diffInDays 45 keeps it true,
        // giving GONE, while 10 with a nonzero rank sets it false, giving VISIBLE.
        if (validDate) {
            // This throws if the inflated layout lacks the newCourse view.
            holder.newCourseBadge!!.visibility = View.GONE
        } else {
            holder.newCourseBadge!!.visibility = View.VISIBLE
        }
        // This runs after the date check, so an active course hides the badge whatever its date.
        // completedTick is touched only when completion is disabled; otherwise it keeps its
        // previous visibility, including on recycled holders.
        for (activeCourse in activeCourses) {
            if (activeCourse.courseId == course.id) {
                holder.newCourseBadge!!.visibility = View.GONE
                if (!Utils.isCourseCompletionEnabled()) {
                    holder.completedTick?.visibility = View.GONE
                }
            }
        }
        //Set Title
        holder.titleView?.visibility = View.VISIBLE
        holder.titleView?.text = course.title
        //Content Description
        holder.courseItemLayout?.contentDescription = course.title
    }

    /**
     * Views are looked up once per holder and reused on every bind. Any of them may be null if the
     * layout lacks that id.
     */
    class CourseCategoryHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val courseItemLayout: RelativeLayout? = itemView.findViewById(R.id.suggestedCourseItem)
        val titleView: TextView? = itemView.findViewById(R.id.tvCourseTitle)

        val newCourseBadge: ImageView? = itemView.findViewById(R.id.newCourse)

        val courseBackground: ImageView? = itemView.findViewById(R.id.courseCardBackground)

        val completedTick: ImageView? = itemView.findViewById(R.id.tickCompletedCourse)

        val playIcon: ImageView? = itemView.findViewById(R.id.ivPartnerVideoCoursesPlay)
        val cartIcon: ImageView? = itemView.findViewById(R.id.ivPartnerVideoCoursesCart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_home_all_courses_card, parent, false)
        return CourseCategoryHolder(v)
    }
}
