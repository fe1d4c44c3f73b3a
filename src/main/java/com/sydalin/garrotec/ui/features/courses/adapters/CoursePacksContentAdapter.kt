/*
 * Binds CourseData entries to course rows inside a pack, each showing a thumbnail, the title, a
 * module and lesson count line, and either a circular progress bar or a completion tick. A tap
 * passes the course and its bound position to the non-null OnCourseClick listener. Every bind
 * first hides the progress views and then applies the course's optional progress, so recycled rows
 * do not keep another course's state. The separator under a row is hidden only for the last
 * position.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.network.courses.pack.CourseData
import com.sydalin.garrotec.ui.Utils

import timber.log.Timber

class CoursePacksContentAdapter(
    var coursesList: List<CourseData>,
    var courseClickListener: OnCourseClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lessonName: TextView = itemView.findViewById(R.id.tvLessonName)!!
        val lessonDescription: TextView = itemView.findViewById(R.id.tvLessonDescription)!!
        val background: ImageView = itemView.findViewById(R.id.courseCardBackground)!!
        val progressBar: CircularProgressBar = itemView.findViewById(R.id.progressBar)!!
        val progressLayout: LinearLayout = itemView.findViewById(R.id.llProgressBar)!!
        val completedTick: ImageView = itemView.findViewById(R.id.tickCompletedCourse)!!
        val separator: View = itemView.findViewById(R.id.separator)!!
    }

    override fun getItemCount(): Int = coursesList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCourse(holder as CourseViewHolder, position)
    }

    private fun bindCourse(holder: CourseViewHolder, position: Int) {
        val course = coursesList[position]
        with(holder) {
            Utils.loadImage(background, course.thumbnailUrl)
            // The position is the one captured when this row was bound, not re-read when the tap
            // happens.
            itemView.setOnClickListener { onCourseClicked(course, position, it) }
            // The singular module string is used unless modulesCount is above 1, so 1 module and
            // 12 lessons reads "1 <module> . 12 <lessons>", while 3 modules use the plural
            // resource.
            var description = "${course.modulesCount} "+ lessonDescription.context.getString(
                R.string.module
            ) +" . ${course.lessonsCount} "+ lessonDescription.context.getString(
                R.string.lessons
            )
            if(course.modulesCount>1){
                description = "${course.modulesCount} "+ lessonDescription.context.getString(
                    R.string.modules
                ) +" . ${course.lessonsCount} "+ lessonDescription.context.getString(
                    R.string.lessons
                )
            }
            lessonDescription.text= description

            // These resets make a null courseProgress leave the bar, its layout and the tick all
            // hidden.
            progressLayout.visibility = View.GONE
            progressBar.visibility = View.GONE
            completedTick.visibility = View.GONE
            course.courseProgress?.let {
                val progress: Double = it
                Timber.d("fetchCourseProgressFromCache a:=> %s", progress)
                // A value of 100 or more shows only the tick; for example, 45.5 shows the bar at
                // 45.5 out of a maximum of 100.
                if (progress >= 100) {
                    completedTick.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    progressLayout.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressLayout.visibility = View.VISIBLE
                    progressBar.progressMax = 100f
                    progressBar.progress = progress.toFloat()
                }

            }
            // itemCount is coursesList.size, so with 5 courses only position 4 hides its
            // separator.
            separator.visibility = if(position==itemCount-1) View.GONE else View.VISIBLE
            lessonName.text = course.courseTitle

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_course_pack_content_item, parent, false))
    }

    private fun onCourseClicked(courseData: CourseData, position:Int,view: View) {
       courseClickListener.onCourseClick(courseData, position)
    }

    interface OnCourseClick {
        fun onCourseClick(courseData: com.sydalin.garrotec.data.network.courses.pack.CourseData, position: Int)
    }
}
