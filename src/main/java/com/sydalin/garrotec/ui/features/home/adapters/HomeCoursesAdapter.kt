/*
 * Binds courses to card views in a RecyclerView, merging each course with matching entries from a
 * separate list of active-course records. For each card it loads the background image and wires a
 * click that hands the course to the optional listener. It then sets a NEW badge from the course's
 * last-update date, and lets matching active records override the badge, catalog icon, progress
 * ring and check icon. Either list can be replaced through its setter, which redraws every card.
 */
package com.sydalin.garrotec.ui.features.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.features.home.interfaces.CoursesAdapterClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Both lists are stored as given. The listener may be null, in which case card clicks do nothing.
 */
class HomeCoursesAdapter(coursesList : List<Course>, currentListener : CoursesAdapterClickListener?, activeCourses : List<CoursePojo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var courses: List<Course>
    val listener = currentListener
    private var activeCourses : List<CoursePojo>

    init {
        courses = coursesList
        this.activeCourses = activeCourses
    }

    /**
     * Every view is looked up as nullable, but bindCard dereferences the progress ring, badge and
     * title with !!. The card layout therefore has to contain those ids.
     */
    class CourseCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title : TextView? = itemView.findViewById(R.id.tvCourseTitle)
        val newBadge : ImageView? = itemView.findViewById(R.id.newCourse)
        val background : ImageView? = itemView.findViewById(R.id.courseCardBackground)
        val progressBar: CircularProgressBar? = itemView.findViewById(R.id.tvCourseProgress)
        val checkIcon: ImageView? = itemView.findViewById(R.id.ivCompletedCourse)
        val catalogIcon: ImageView? = itemView.findViewById(R.id.courseCatalogIcon)
    }

    /**
     * Every card is rebound, since any card's icons can depend on the active records.
     */
    fun setActiveCourses(newActive: List<CoursePojo>) {
        activeCourses = newActive
        notifyDataSetChanged()
    }

    /**
     * Holders are reused, so visibility is reset on every bind. Later steps overwrite earlier
     * ones, and the order below decides what a card finally shows.
     */
    fun bindCard(holder: CourseCategoryHolder, position : Int) {
        val course = courses[position]
        
        // Load course background image
        holder.background?.let { imageView ->
            GlideApp.with(imageView.context)
                .load(course.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(imageView)
        }

        // Set click listener
        holder.itemView.setOnClickListener {
            listener?.onCourseClick(course)
        }

        // --- Progress bar visibility ---
        val progressBar = holder.progressBar
        // Cards are recycled, so the progress bar and check icon are hidden first. Only matching
        // active courses show them again.
        progressBar!!.visibility = GONE
        holder.checkIcon?.visibility = GONE


        // --- NEW badge logic ---
        val dateFormat =  SimpleDateFormat("dd/MM/yyyy")
        // The formatted update date is parsed with the dd/MM/yyyy pattern. Today goes through the
        // same pattern, so both sides lose their time of day before subtracting.
        val dateStr = Utils.formatDate(course.lastUpdated)
        val hasLastUpdated = course.lastUpdated != 0
        val currentDateStr =  dateFormat.format(Calendar.getInstance().time)
        // -1 marks a failed parse, and the badge check treats it as no badge.
        var diffInDays = -1F
        try {
            val date = dateFormat.parse(dateStr)
            val currentDate = dateFormat.parse(currentDateStr)
            val diff = currentDate.time - date.time
            // Integer division by 86,400,000 ms drops partial days. A date 45 days back gives 45
            // and hides the badge; one 12 days back gives 12 and shows it.
            diffInDays = (diff / (1000 * 60 * 60 * 24)).toFloat()
        } catch (e : ParseException) {
            e.printStackTrace()
        }
        // A lastUpdated of 0 never shows the badge. A future date gives a negative difference,
        // which passes the 30-day test unless it is exactly one day ahead and equals -1.
        if(diffInDays <= 30F && diffInDays != -1F && hasLastUpdated) {
            holder.newBadge!!.visibility = VISIBLE
        }
        else {
            holder.newBadge!!.visibility = GONE
        }

        // Downloaded courses get the catalog icon when Utils reports no active plan, but a
        // matching active record below may hide it again.
        if(course.isDownloaded() && Utils.hasNoActivePlan()) {
            holder.catalogIcon?.visibility = VISIBLE
        }
        else {
            holder.catalogIcon?.visibility = GONE
        }

        // Each active record whose associated course id equals this course's id is applied in
        // turn. A match first hides the NEW badge and the catalog icon.
        for(coursePojo in activeCourses) {
            if(coursePojo.getAssociated_course_id() == course.id) {
                holder.newBadge!!.visibility = GONE
                holder.catalogIcon?.visibility = GONE
                // A progress of 100 or more shows the check. A lower value shows the ring against
                // a maximum of 100.
                if(coursePojo.getCourseProgress().toInt()>=100){
                    holder.checkIcon!!.visibility = VISIBLE
                    holder.progressBar!!.visibility = GONE
                } else {
                    val progressBar = holder.progressBar!!
                    progressBar.visibility = VISIBLE
                    progressBar.progressMax = 100f
                    progressBar.progress=coursePojo.getCourseProgress().toInt().toFloat()
                }
                // A teacher-catalog record with no active plan stops here with the catalog icon
                // shown and the ring hidden. continue skips the progress block below.
                if(coursePojo.getTeachersCatalog() && Utils.hasNoActivePlan()) {
                    holder.catalogIcon?.visibility = VISIBLE
                    holder.progressBar?.visibility = GONE
                    continue
                }
                else {
                    holder.catalogIcon?.visibility = GONE
                }

                // For other matches this block has the final say. A positive progress shows the
                // check if the record is completed and the animated ring if not, and zero or below
                // hides both. So a progress of 100 with getCompleted false ends with the ring, not
                // the check.
                if (coursePojo.getCourseProgress().toInt() > 0) {
                    if (coursePojo.getCompleted()) {
                        holder.checkIcon?.visibility = VISIBLE
                        holder.progressBar?.visibility = GONE
                    } else {
                        holder.checkIcon?.visibility = GONE
                        holder.progressBar?.apply {

                            visibility = VISIBLE
                            setProgressWithAnimation(coursePojo.getCourseProgress().toInt().toFloat())
                        }
                    }
                } else {
                    holder.progressBar?.visibility = GONE
                    holder.checkIcon?.visibility = GONE
                }

            }
        }
        // The title is set last and does not depend on the active records.
        holder.title!!.visibility = VISIBLE
        holder.title.text = course.title

    }

    override fun getItemCount(): Int {
        return courses.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns CourseCategoryHolder
        // instances.
        bindCard( holder as CourseCategoryHolder,position)
    }

    /**
     * getItemCount follows the new list's size once every card is rebound.
     */
    fun setCourses(courses : List<Course>) {
        this.courses = courses
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_home_all_courses_card,
            parent,
            false
        )
        return CourseCategoryHolder(v)
    }
}
