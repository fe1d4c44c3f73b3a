/*
 * Binds legacy Course objects to cards from layout_course_card, showing the image, the title, a
 * new badge and either a progress bar or a completion tick. The badge depends on how many whole
 * days have passed between lastUpdated and today. A matching enrolment entry then hides the badge
 * and sets the progress display. The title is always shown, while the view-all label and both
 * teacher names are always hidden. Taps pass the Course to courseAdapterClickListener.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.home.interfaces.CoursesAdapterClickListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import timber.log.Timber

/**
 * Course cards for one category; enrolment and progress come from GarrotecApplication.coursePOJOs,
 * not from Course.
 */
class CoursesInCategoryAdapter(var coursesList: List<Course>, var courseAdapterClickListener:CoursesAdapterClickListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The fields are nullable, but bindCourse dereferences them with !!, so a layout missing an id
     * fails when a row is bound, not when it is created.
     */
    private class CourseViewHolder (itemView: View):
        RecyclerView.ViewHolder(itemView){
        val title: TextView? = itemView.findViewById(R.id.tvCourseTitle)
        val viewAll: TextView? = itemView.findViewById(R.id.tvViewall)
        val newBadge: ImageView? = itemView.findViewById(R.id.newCourse)
        val background: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        val progressBar: CircularProgressBar? = itemView.findViewById(R.id.progressBar)
        val completedTick: ImageView? = itemView.findViewById(R.id.tickCompletedCourse)

        //Teachers
        val teacherOneName: TextView? = itemView.findViewById(R.id.tvTeacherOneName)
        val teacherTwoName: TextView? = itemView.findViewById(R.id.tvTeacherTwoName)

        private val backgroundcolor: TextView? = itemView.findViewById(R.id.backgroundcolor)
    }

    override fun getItemCount(): Int = coursesList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCourse(holder as CourseViewHolder, position)
    }

    private fun bindCourse(holder: CourseViewHolder, position: Int) {
        val course = coursesList[position]
        with(holder){
            ViewUtils.loadCourseImage(background, course)
            itemView.setOnClickListener { onCourseClicked(course, it) }
            // Hidden first so that a course with no enrolment match shows neither view, even in a
            // recycled card.
            progressBar!!.visibility = View.GONE
            completedTick!!.visibility = View.GONE
            // Both dates go through the same day-precision pattern, so the difference counts whole
            // calendar days and ignores time of day.
            val format = SimpleDateFormat("dd/MM/yyyy")
            val date = Utils.formatDate(course.lastUpdated)
            // A lastUpdated of 0 means no update date, and it suppresses the badge whatever the
            // day difference turns out to be.
            val checkDate = course.lastUpdated == 0
            val dateS = format.format(Calendar.getInstance().time)
            var diff: Float
            try {
                val oldDate = format.parse(date)
                val currentDate = format.parse(dateS)
                // Integer division by 86,400,000 milliseconds per day gives whole days; a course
                // updated 10 days ago gives 10 and gets the badge, while 31 does not.
                diff = ((currentDate.time - oldDate.time) / (60 * 60 * 1000 * 24)).toFloat()
            } catch (e: ParseException) {
                e.printStackTrace()
                // -1 marks a failed parse, so a date string that does not match dd/MM/yyyy hides
                // the badge instead of crashing the bind.
                diff = -1f
            }
            // The badge shows only when the difference is at most 30 days, the parse did not fail,
            // and lastUpdated is non-zero.
            if (diff <= 30 && !(if (diff == -1f) true else false) && !checkDate) newBadge!!.visibility = View.VISIBLE else newBadge!!.visibility = View.GONE
            val coursePOJOs = GarrotecApplication.coursePOJOs
            if (coursePOJOs != null) {
                // The loop has no break, so every entry whose associated_course_id matches is
                // applied in turn.
                for (poJo in coursePOJOs) {
                    if (poJo.associated_course_id == course.id) {
                        Timber.d(course.title + " : ENROLLED")
                        newBadge!!.visibility = View.GONE
                        // courseProgress is converted with toInt before the 100 threshold check
                        // and before it is shown on the bar.
                        if (poJo.courseProgress.toInt() >= 100) {
                            completedTick!!.visibility = View.VISIBLE
                            progressBar!!.visibility = View.GONE
                        } else {
                            progressBar!!.visibility = View.VISIBLE
                            progressBar!!.progressMax = 100f
                            progressBar!!.progress = poJo.courseProgress.toInt().toFloat()
                        }
                    }
                }
            }
            title!!.visibility = View.VISIBLE
            viewAll!!.visibility = View.GONE

            //Set course details
            title!!.text = course.title

            //Set Teacher details
            teacherOneName!!.visibility = View.GONE
            teacherTwoName!!.visibility = View.GONE

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_course_card, parent, false))

    }

    private fun onCourseClicked(course: Course, clickedView: View) {
        courseAdapterClickListener?.onCourseClick(course)
    }
}
