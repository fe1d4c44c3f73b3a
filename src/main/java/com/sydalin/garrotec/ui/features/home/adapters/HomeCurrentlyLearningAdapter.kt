/*
 * Shows the user's active courses as cards in a RecyclerView. Each card has a thumbnail, a title,
 * a description and one of three status indicators: a progress ring, a completed icon or a cancel
 * icon. bindCourse chooses the card state from two adapter-wide flags, practice mode and shimmer.
 * The enable and disable methods flip those flags and call notifyDataSetChanged, so every visible
 * card rebinds with the new state. Taps are passed to the ActiveCoursesAdapterClickListener
 * together with the course at the bound position.
 */
package com.sydalin.garrotec.ui.features.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.ShimmerFrameLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.features.home.interfaces.ActiveCoursesAdapterClickListener

/**
 * alwaysShowProgress keeps the progress ring visible even when a course's progress is zero.
 */
class HomeCurrentlyLearningAdapter(
    var activeCourses: MutableList<CoursePojo>,
    var clickListener: ActiveCoursesAdapterClickListener?,
    private  val alwaysShowProgress:Boolean

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When this is true, every card shows the cancel icon instead of progress or completion, and
     * taps on the card body are ignored.
     */
    private var isPracticeMode: Boolean = false
    /**
     * Shimmer state is held per adapter rather than per card, so every card starts or stops its
     * shimmer together on the next bind.
     */
    private var isShimmerEnabled: Boolean = false

    /**
     * Each lookup is null if the inflated layout lacks that id, and bindCourse skips null views
     * through safe calls.
     */
    class HomeActiveCourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var thumbnailView: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        var progressBar: CircularProgressBar? = itemView.findViewById(R.id.progressBar)
        var completedIcon: ImageView? = itemView.findViewById(R.id.crossCompleteCourse)

        var cancelIcon:ImageView?=itemView.findViewById(R.id.crossCancelCourse)
        var titleView: TextView? = itemView.findViewById(R.id.tvCourseTitle)
        var descView: TextView? = itemView.findViewById(R.id.tvCourseDesc)
        var shimmerLayout: ShimmerFrameLayout? = itemView.findViewById(R.id.shimmerLayout)
        var container: ConstraintLayout? = itemView.findViewById(R.id.home_curently_learning_item)
        var teacherBadge: ImageView? = itemView.findViewById(R.id.teacherBadge)


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCourse(holder as HomeActiveCourseViewHolder,position)

    }

    private fun bindCourse(holder: HomeActiveCourseViewHolder, position: Int) {
        // Every bind writes the current list size into GarrotecApplication.activeCoursesCount, so
        // that shared count follows whichever list was bound last.
        GarrotecApplication.activeCoursesCount = activeCourses?.size?:0
        val course = activeCourses?.get(position)!!
        holder.let {
            it.thumbnailView?.let {
                // DiskCacheStrategy.ALL caches both the downloaded image and its decoded form, and
                // the placeholder shows until the load finishes.
                GlideApp.with(it.context)
                    .load(course.thumbnailUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_garrotec_placeholder).into(it)
            }
            // Practice mode is checked first, so it overrides completion: a completed course in
            // practice mode still shows the cancel icon.
            if(isPracticeMode) {
                it.titleView?.text=course.activePracticeItemTitle
                it.descView?.text=course.courseTitle
                it.progressBar?.visibility=View.GONE
                it.cancelIcon?.visibility=View.VISIBLE
                it.completedIcon?.visibility=View.GONE
            }else{
                // Comparing with true treats a null completed value as not completed, so such a
                // course shows the in-progress state.
                if (course.completed==true){
                    it.titleView?.text="Congratulations!"
                    it.descView?.text="Completed ${course.courseTitle}"
                    it.progressBar?.visibility=View.GONE
                    it.cancelIcon?.visibility=View.GONE
                    it.completedIcon?.visibility=View.VISIBLE
                }else {
                    it.titleView?.text = course?.activePracticeItemTitle
                    it.descView?.text = course?.courseTitle
                    it.progressBar?.visibility = View.VISIBLE
                    it.cancelIcon?.visibility = View.GONE
                    it.completedIcon?.visibility = View.GONE
                    // With a maximum of 100, courseProgress is read as a percentage, so a value of
                    // 45 fills 45% of the ring.
                    it.progressBar?.progressMax = 100.toFloat()
                    // This overrides the VISIBLE set above only when progress is exactly 0 and
                    // alwaysShowProgress is false. With alwaysShowProgress true, 0 shows an empty
                    // ring.
                    if(course?.courseProgress == 0 && !alwaysShowProgress) {
                        it.progressBar?.visibility=View.GONE
                    } else {
                        it.progressBar?.visibility=View.VISIBLE
                    }
                    // The !! throws if courseProgress is null, so in-progress courses need a
                    // value.
                    it.progressBar?.progress = course?.courseProgress!!.toFloat()
                }

            }
            // Checking isShimmerStarted first means rebinds do not restart a running shimmer. The
            // !! requires the card layout to contain shimmerLayout.
            if (isShimmerEnabled) {
                if (!it.shimmerLayout?.isShimmerStarted!!) {
                    it.shimmerLayout?.startShimmer()
                }
            } else {
                if (it.shimmerLayout?.isShimmerStarted!!) {
                    it.shimmerLayout?.stopShimmer()
                }
            }
            // The badge appears only for teacher-catalog courses while Utils.hasNoActivePlan()
            // returns true, and it is set explicitly either way because holders are recycled.
            if(course.teachersCatalog && Utils.hasNoActivePlan()){
                it.teacherBadge?.visibility=View.VISIBLE
            }else{
                it.teacherBadge?.visibility=View.GONE
            }
            // Listeners are reassigned on every bind so that a recycled holder reports its current
            // position.
            it.cancelIcon?.setOnClickListener {
                onCourseClick(position)
            }
            it.container?.setOnClickListener {
                onResumeClick(position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HomeActiveCourseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_card_home_currently_learning,parent, false))
    }

    override fun getItemCount(): Int {
      return activeCourses?.size?:0
    }

    /**
     * Each toggle rebinds every item through notifyDataSetChanged, because the flag affects all
     * cards.
     */
    fun disableShimmer(){
        isShimmerEnabled=false
        notifyDataSetChanged()
    }
    fun enablePracticeMode(){
        isPracticeMode= true
        notifyDataSetChanged()
    }
    fun disablePracticeMode(){
        isPracticeMode= false
        notifyDataSetChanged()
    }
    fun enableShimmer(){
        isShimmerEnabled=true
        notifyDataSetChanged()

    }
    /**
     * This is wired to the cancel icon. The !! means a tap throws if no clickListener has been
     * set.
     */
    private fun onCourseClick(position: Int){

        clickListener!!.onActiveCourseProgressClick(activeCourses[position],position)
    }
    /**
     * The second argument, true, is always passed for body taps. This handler does nothing while
     * practice mode is on.
     */
    private fun onResumeClick(position: Int){
        if (!isPracticeMode) {
            clickListener!!.onActiveCourseSelected(activeCourses[position],true)
        }
    }
}
