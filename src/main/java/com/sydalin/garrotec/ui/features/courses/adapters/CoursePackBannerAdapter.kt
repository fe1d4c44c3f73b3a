/*
 * Binds CoursePack entries to banner rows inflated from view_course_pack_banner_item, showing the
 * pack title, its course count, a completion tick and a background image. A tap on a row passes
 * only the pack's uid to bannerClickListener, and nothing happens while that listener is null.
 * onBindViewHolder casts every holder to BannerViewHolder, so onCreateViewHolder must keep
 * returning that type.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.network.courses.pack.CoursePack
import com.sydalin.garrotec.ui.Utils

class CoursePackBannerAdapter(
    var bannerList: List<CoursePack>,
    var bannerClickListener: OnBannerClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView
        /**
         * The !! makes holder construction throw at once if the inflated layout lacks any of these
         * ids.
         */
        val heading: TextView = itemView.findViewById(R.id.tvCoursePackHeading)!!
        val subHeading: TextView = itemView.findViewById(R.id.tvCoursePackSubHeading)!!
        val completedTick: ImageView = itemView.findViewById(R.id.ivCourseCompletedTick)!!
        val backgroundImage: ImageView = itemView.findViewById(R.id.bgBanner)!!
    }

    override fun getItemCount(): Int = bannerList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindBanner(holder as BannerViewHolder, position)
    }

    private fun bindBanner(holder: BannerViewHolder, position: Int) {
        val bannerData = bannerList[position]

        with(holder) {
            heading.text = bannerData.title
            // The count is the size of courseData, so a pack holding 3 courses shows "3 Courses".
            subHeading.text = bannerData.courseData.size.toString() + " Courses"
            // Both branches set visibility because a recycled holder still carries the tick state
            // of the row it showed before.
            if(bannerData.isCompleted) completedTick.visibility = View.VISIBLE else completedTick.visibility = View.GONE
            Utils.loadImage(backgroundImage, bannerData.imageUrl)
            // The listener is replaced on each bind, so the captured bannerData always matches the
            // row currently shown.
            container.setOnClickListener { onBannerClicked(bannerData, it) }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_course_pack_banner_item, parent, false)
        return BannerViewHolder(itemView)
    }

    private fun onBannerClicked(bannerData: CoursePack, clickedView: View?) {
        bannerClickListener?.onBannerClick(bannerData.uid)
    }

    interface OnBannerClickListener {
        fun onBannerClick(uid: String)

    }
}
