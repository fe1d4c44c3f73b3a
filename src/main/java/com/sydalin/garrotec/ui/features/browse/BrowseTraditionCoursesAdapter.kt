/*
 * Shows courses as cards with an image, a title and a new badge, plus play and cart or owned icons
 * for self-paced courses. Items arrive as Course records, either given directly or converted from
 * the older course records, and updateCourses replaces the whole list. A card counts as owned
 * either through the course's userOwned flag or when its id is among the ids collected by
 * setUserCourses. A tap passes the card's course to courseClickListener. For the legacy
 * constructor, that listener looks the id up in legacyCourses and hands back the original record.
 */
package com.sydalin.garrotec.ui.features.browse

import app.actions2.ActionHandler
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
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.legacy.internal.Course as LegacyCourse

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BrowseTraditionCoursesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced with a new list by updateCourses rather than changed in place.
     */
    var courses: ArrayList<Course>

    /**
     * Null means taps on a card do nothing.
     */
    var courseClickListener: ((Course) -> Any?)? = null

    class CourseCategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: RelativeLayout? = itemView.findViewById(R.id.suggestedCourseItem)
        val titleView: TextView? = itemView.findViewById(R.id.tvCourseTitle)
        val newBadge: ImageView? = itemView.findViewById(R.id.newCourse)
        val backgroundImage: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        private val tickCompletedCourse: ImageView? = itemView.findViewById(R.id.tickCompletedCourse)
        val cartIcon: ImageView? = itemView.findViewById(R.id.ivPartnerVideoCoursesCart)
        val playIcon: ImageView? = itemView.findViewById(R.id.ivPartnerVideoCoursesPlay)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_home_all_courses_card, parent, false)
        return CourseCategoryHolder(v)
    }

    override fun getItemCount(): Int {
        return courses.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates a CourseCategoryHolder for every view
        // type.
        val courseHolder = holder as CourseCategoryHolder
        val course = courses[position]
        courseHolder.container?.run {
            contentDescription =
                context?.getString(R.string.courses_tab_course_item_cd) + course.title
        }


        courseHolder.backgroundImage?.apply {
            Glide.with(context)
                .load(course.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(this)
        }

        courseHolder.container?.also {

            it.setOnClickListener {
                courseClickListener?.invoke(course)
            }
        }

        when (course.courseType) {

            Course.CourseType.SELF_PACED_COURSE -> {
                courseHolder.playIcon?.visibility = View.VISIBLE

                // A null userOwned counts as not owned unless the id appears among the enrolled
                // ids.
                if (course.userOwned == true || course.id in userCourseIds) {
                    courseHolder.cartIcon?.apply {
                        setImageResource(R.drawable.ic_video_coures_owned)
                        visibility = View.VISIBLE
                    }
                } else {
                    courseHolder.cartIcon?.apply {
                        setImageResource(R.drawable.ic_video_courses_cart)
                        visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                courseHolder.cartIcon?.visibility = View.GONE
                courseHolder.playIcon?.visibility = View.GONE
            }
        }

        // createdAt is in seconds, so it is multiplied by 1000 for Date. Formatting both dates to
        // day precision and parsing them back drops the time of day, so the difference is in whole
        // local calendar days. For example, a course created late in the evening 30 days ago and
        // viewed early this morning gives 30, not 29, so the badge still shows; at 31 days it
        // hides.
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val date = sdf.format(Date((course.createdAt * 1000).toLong()))

        // True only when createdAt is non-zero, so a zero timestamp never shows the badge.
        val isDateNull = !(course.createdAt == 0.0)
        val currentDate = sdf.format(Calendar.getInstance().time)
        var diff: Float
        try {
            val startDate: Date = sdf.parse(date)
            val endDate: Date = sdf.parse(currentDate)
            val difference: Long = endDate.time - startDate.time
            val days = (difference / (1000 * 60 * 60 * 24)).toFloat()
            diff = days
        } catch (e: ParseException) {
            e.printStackTrace()
            // -1 marks a failed parse, and the badge check below rejects it.
            diff = -1.0f
        }
        with(courseHolder.newBadge!!) {
            // Shows the badge for 0 to 30 days; a creation time in the future gives a negative
            // value, which also passes unless it is exactly -1.
            if (diff <= 30 && diff != -1.0f && isDateNull) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        courseHolder.titleView!!.run {
            visibility = View.VISIBLE
            text = course.title
        }

    }


    internal constructor(courses: ArrayList<Course>, courseClickListener: ActionHandler?) : super() {
        this.courses = courses
        this.courseClickListener = courseClickListener
    }

    /** The courses, the user's own courses (shown owned) and what a tap on a card does. */
    constructor(courses: List<Course>, userCourses: List<CoursePojo>, onCourseClick: (Course) -> Unit) : super() {
        this.courses = ArrayList(courses)
        this.courseClickListener = onCourseClick
        setUserCourses(userCourses)
    }

    /**
     * The browse sections and tag screens list the older course records: each card shows the
     * record's id, title and images, and a tap hands the record itself to onCourseClick.
     */
    constructor(courses: Collection<LegacyCourse?>, userCourses: List<CoursePojo>, onCourseClick: (LegacyCourse) -> Unit) : super() {
        this.courses = ArrayList()
        // A tap on a card whose id is not in legacyCourses does nothing.
        this.courseClickListener = { course: Course -> legacyCourses[course.id]?.let(onCourseClick) }
        // legacyCourses is already initialized here, because property initializers run before the
        // body of a secondary constructor.
        updateCourses(courses.filterNotNull())
        setUserCourses(userCourses)
    }

    private val legacyCourses = HashMap<String, LegacyCourse>()

    @JvmName("updateLegacyCourses")
    fun updateCourses(newCourses: List<LegacyCourse>) {
        // A later record with the same id replaces the earlier one in the map.
        newCourses.forEach { legacyCourses[it.id] = it }
        updateCourses(newCourses.map { legacy ->
            Course(legacy.id).apply {
                // A null legacy title becomes an empty string; the other fields are copied as they
                // are.
                title = legacy.title ?: ""
                imageUrl = legacy.imageUrl
                thumbnailUrl = legacy.thumbnailUrl
            }
        })
    }

    /** Ids of the courses the user has enrolled in; their cards show the owned icon. */
    private var userCourseIds: Set<String> = emptySet()

    fun setUserCourses(userCourses: List<CoursePojo>) {
        // Records without an associated course id are dropped, and duplicate ids collapse into one
        // entry of the set.
        userCourseIds = userCourses.mapNotNull { it.associated_course_id }.toSet()
        // Rebinds everything so that existing cards pick up the new owned state.
        notifyDataSetChanged()
    }

    /** Replaces the listed courses with the given page. */
    fun updateCourses(newCourses: List<Course>) {
        courses = ArrayList(newCourses)
        notifyDataSetChanged()
    }

}
