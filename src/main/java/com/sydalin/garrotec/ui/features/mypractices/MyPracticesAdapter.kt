/*
 * Binds MyPracticesModel items to favourite-song rows and reports row, share and like taps to a
 * RowClickListener supplied by the owner. The adapter holds one mutable list, which updateLessons
 * replaces whole before redrawing every row. itemLimit can cap the row count, and binding reads
 * the list only within that count. bindRow fills each reused holder and resets its date text,
 * visibilities and listeners on every bind.
 */
package com.sydalin.garrotec.ui.features.mypractices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.DateUtils
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.mypractices.MyPracticesModel
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class MyPracticesAdapter(
    var mentorLessons: MutableList<MyPracticesModel>,
    val rowClickListener: RowClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This clears and refills the held list, then redraws all rows, so the argument must be a
     * different list object from mentorLessons.
     */
    fun updateLessons(lessons: List<MyPracticesModel>) {
        mentorLessons.clear()
        mentorLessons.addAll(lessons)
        notifyDataSetChanged()
    }

    interface RowClickListener {
        fun onRowClick(model: MyPracticesModel)
        fun onShareClick(model: MyPracticesModel)
        fun onLikeClick(model: MyPracticesModel)
    }

    // When set, caps the number of rows shown
    var itemLimit : Int?=null

    /**
     * With itemLimit 3 and 10 lessons the count is 3; with 2 lessons it stays 2; with no limit it
     * is the full size.
     */
    override fun getItemCount(): Int {
        return itemLimit?.let { mentorLessons.size.coerceAtMost(it) } ?: mentorLessons.size
    }

    /**
     * The position is below getItemCount, which never exceeds the list size, so the index stays in
     * range; the cast holds because onCreateViewHolder only creates MentorLessonsViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = mentorLessons[position]
        (holder as MentorLessonsViewHolder).bindRow(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate( R.layout.row_favourite_songs, parent, false)
        return MentorLessonsViewHolder(view)
    }

    class MentorLessonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rowView: View? = itemView
        var shareButton: ImageView? = itemView.findViewById(R.id.ivMyPracticeLessonShareBtn)
        var likeButton: ImageView? = itemView.findViewById(R.id.ivMyPracticeLessonLikeBtn)
        var titleView: TextView? = itemView.findViewById(R.id.tvTitle)
        var processingLabel: TextView? = itemView.findViewById(R.id.tvProcessingTitle)
        var tagsView: TextView? = itemView.findViewById(R.id.tvTags)
        var sharedDateView: TextView? = itemView.findViewById(R.id.tvSharedDate)
        var endIndicatorView: TextView? = itemView.findViewById(R.id.tvEndIndicator)
        var ratingBar: MaterialRatingBar? = itemView.findViewById(R.id.ratingBar)
        var backgroundImage: ImageView? = itemView.findViewById(R.id.courseCardBackground)
        var overlayImage: ImageView? = itemView.findViewById(R.id.courseCardOverlay)
    }

    /**
     * It is declared inside the adapter so it can reach rowClickListener while filling the
     * holder's views.
     */
    fun MentorLessonsViewHolder.bindRow(model: MyPracticesModel) {
        titleView?.text = model.title

        // A null shared date leaves the date text empty.
        sharedDateView?.text = ""
        model.lessonSharedDate?.let { sharedDate ->
            sharedDateView?.apply {
                val baseText = context.resources.getString(R.string.shared_on)
                val dateText = DateUtils.formatDateByType(sharedDate, DateUtils.DateType.MENTOR_LESSON)
                val fullText = "$baseText $dateText"
                sharedDateView?.text = fullText
            }
        }

        // Both branches set all three visibilities because a reused holder may carry the other
        // state. INVISIBLE keeps the share button's space in the row.
        if (model.isProcessing) {
            processingLabel?.visibility = View.VISIBLE
            titleView?.visibility = View.GONE
            shareButton?.visibility = View.INVISIBLE
        } else {
            processingLabel?.visibility = View.GONE
            titleView?.visibility = View.VISIBLE
            shareButton?.visibility = View.VISIBLE
        }

        ratingBar?.rating = model.stars.toFloat()
        // Only the background image gets a placeholder, and both loads use the application context
        // and cache original and transformed data on disk.
        backgroundImage?.let {
            GlideApp.with(GarrotecApplication.appContext)
                .load(model.overlayUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(it)
        }
        overlayImage?.let {
            GlideApp.with(GarrotecApplication.appContext)
                .load(model.lessonUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }


        // Listeners are replaced on each bind so a reused row reports the model it currently
        // shows.
        rowView?.setOnClickListener { rowClickListener.onRowClick(model) }
        shareButton?.setOnClickListener { rowClickListener.onShareClick(model) }
        likeButton?.setOnClickListener { rowClickListener.onLikeClick(model) }
    }
}
