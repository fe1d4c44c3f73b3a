/*
 * Lists course search results, one row per course with no header, showing the title, an optional
 * subtitle from an HTML snippet, and a thumbnail. setCourseList replaces the data and redraws all
 * rows. Tapping a row logs the selection, marks the application-wide course open source as
 * "search", and starts CourseDetailsActivity with the course uid from the context passed in at
 * construction.
 */
package com.sydalin.garrotec.ui.features.search.resultadapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.globalsearch.CoursesResultNetworkEntity
import com.sydalin.garrotec.databinding.LayoutCoursesSearchResultBinding
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity

class CoursesPopularSearchResultAdapter(private var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the actual data to be rendered
     */
    private var courseList: List<CoursesResultNetworkEntity> = listOf()

    /**
     * Holds the click listener
     */
    private var itemClickListener: AdapterItemClickListener<Any>? = null

    fun setItemClickListener(clickListener: AdapterItemClickListener<Any>?) {
        this.itemClickListener = clickListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCourseList(newDataList: List<CoursesResultNetworkEntity>) {
        courseList = newDataList
        notifyDataSetChanged()
    }

    @Suppress("DEPRECATION")
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutCoursesSearchResultBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        return SearchResultItemViewHolder(binding)
    }

    /**
     * Each course in the current list is exactly one row.
     */
    override fun getItemCount(): Int = courseList.size

    /**
     * The uid, title, thumbnail URL and snippet are read from the same list entry before the
     * holder's type is checked.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val dataList = courseList
        val uid = dataList[position].uid
        val title = dataList[position].title
        val thumbnailUrl = dataList[position].thumbnailUrl

        val snippetData = courseList[position].snippet
        if (viewHolder is SearchResultItemViewHolder) {
            viewHolder.titleView.text = title

            // Holders are recycled, so the subtitle is hidden first; otherwise a course without a
            // snippet could still show the previous row's subtitle.
            viewHolder.subtitleView.visibility = View.GONE
            snippetData?.let {
                // The subtitle is shown only when the snippet is non-null, and its text goes
                // through the HTML parser instead of being shown raw.
                viewHolder.subtitleView.visibility = View.VISIBLE
                viewHolder.subtitleView.text = toSpanned(snippetData)
            }

            // Requires GarrotecApplication.instance to be set, because the !! throws otherwise. Using
            // the application keeps the load independent of any activity lifecycle.
            Glide.with(GarrotecApplication.instance!!)
                .load(thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(viewHolder.imageView)

            // The click handler keeps this row's title and uid, so a tap opens the course that was
            // bound here.
            viewHolder.binding.root.setOnClickListener { v ->
                openCourseDetails(title, uid, v)
            }
        }
    }

    /**
     * The steps run in a fixed order: the analytics event is logged, the open source is set, the
     * activity is started, and Utils.afterStartActivity runs last on the same context.
     */
    private fun openCourseDetails(title: String?, courseId: String, v: View) {
        AnalyticsUtils.logSearchResultSelected(
            "courses",
            "na",
            title
        )

        // Set on the application class before the activity starts, so it is already in place when
        // CourseDetailsActivity is created.
        GarrotecApplication.courseOpenSource = "search"

        val intent = Intent(context, CourseDetailsActivity::class.java)
        // The course is passed to the details screen only as the "course_id" string extra.
        intent.putExtra("course_id", courseId)
        context.startActivity(intent)
        Utils.afterStartActivity(context)
    }

    /**
     * Legacy mode separates HTML block elements such as paragraphs with blank lines in the
     * resulting Spanned.
     */
    fun toSpanned(text: String): Spanned =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * The binding is public because the adapter sets the click handler on its root view.
     */
    class SearchResultItemViewHolder(
        val binding: LayoutCoursesSearchResultBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private val layout: ConstraintLayout = binding.root

        val titleView: TextView = binding.tvTitle

        val imageView: ImageView = binding.ivCourseImage

        val subtitleView: TextView = binding.tvSubitle
    }

}
