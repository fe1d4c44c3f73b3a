/*
 * Binds MentorLessonModel items into row_mentor_lessons rows and reports row taps to a
 * RowClickListener. The adapter works directly on the list it is given, so addLessons changes the
 * caller's list. Unseen lessons go to the front, known ones may get a higher score, and a full
 * refresh follows. An optional limit caps how many rows getItemCount reports, while
 * onBindViewHolder reads by position from the same list.
 */
package com.sydalin.garrotec.ui.features.mentorlesson

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.DateUtils
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import timber.log.Timber

class MentorLessonsAdapter(
    var mentorLessons: MutableList<MentorLessonModel>,
    val rowClickListener: RowClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null shows every lesson. Otherwise the count is capped at the list size: limit 3 with 10
     * lessons shows 3, and limit 5 with 2 lessons shows 2.
     */
    private var limit: Int? = null

    /**
     * Views are nullable lookups, and bindRow skips any view the row layout lacks.
     */
    class MentorLessonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View? = itemView
        var titleView: TextView? = itemView.findViewById(R.id.tvTitle)

        init {
            // The tags view is looked up but not kept
            itemView.findViewById<TextView>(R.id.tvTags)
        }

        var sharedDateView: TextView? = itemView.findViewById(R.id.tvSharedDate)
        var badgeView: TextView? = itemView.findViewById(R.id.badge)
        var ratingBar: MaterialRatingBar? = itemView.findViewById(R.id.ratingBar)
        var overlayView: ImageView? = itemView.findViewById(R.id.courseCardOverlay)
        var backgroundView: ImageView? = itemView.findViewById(R.id.courseCardBackground)
    }

    /**
     * This only stores the value; nothing here notifies the RecyclerView.
     */
    fun setLimit(limit: Int?) {
        this.limit = limit
    }

    private fun bindRow(holder: MentorLessonsViewHolder, model: MentorLessonModel) {
        holder.titleView?.text = model.title
        holder.backgroundView?.let {
            // Glide is given the application context, so the load is not bound to the hosting
            // screen's lifecycle. The placeholder shows until the thumbnail arrives.
            GlideApp.with(GarrotecApplication.appContext)
                .load(model.thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_garrotec_placeholder)
                .into(it)
        }
        holder.overlayView?.let {
            GlideApp.with(GarrotecApplication.appContext)
                .load(model.overlayUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }
        // A null date sets empty text, so a recycled row never shows the previous lesson's date.
        holder.sharedDateView?.text = model.lessonSharedDate?.let {
            "Shared on ${DateUtils.formatDateByType(it, DateUtils.DateType.MENTOR_LESSON)}"
        } ?: ""
        holder.badgeView?.visibility =
            when {
                model.isProcessing -> View.VISIBLE
                else -> View.GONE
            }
        holder.ratingBar?.rating = model.stars.toFloat()
        // The listener is set again on every bind, so a recycled row reports the model it shows
        // now.
        holder.rootView?.setOnClickListener {
            rowClickListener.onRowClick(model)
        }
    }

    /**
     * Lessons are matched by equals through indexOf. For example, [A score 2] plus incoming [B, A
     * score 5] becomes [B, A score 5], while incoming [A score 1] changes nothing and sends no
     * notification.
     */
    fun addLessons(lessons: List<MentorLessonModel>) {
        val lessonsToBeAdded = mutableListOf<MentorLessonModel>()
        var pos = 0
        var numChanged = 0
        lessons.forEach {
            pos = this.mentorLessons.indexOf(it)
            if (pos == -1) lessonsToBeAdded.add(it)
            else {
                val lesson = this.mentorLessons[pos]
                Timber.d("My lib :${lesson.stars}")
                // The stored object's score is raised in place, and only ever upward.
                if (lesson.score < it.score) {
                    lesson.score = it.score
                    numChanged++
                }
            }
        }
        if (lessonsToBeAdded.isNotEmpty()) {
            // New lessons go in at index 0 in their incoming order, ahead of all existing ones.
            this.mentorLessons.addAll(0, lessonsToBeAdded)
            notifyDataSetChanged()
        } else if (numChanged > 0) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int =
        limit?.let { it.coerceAtMost(mentorLessons.size) } ?: mentorLessons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = mentorLessons[position]
        // The cast holds because onCreateViewHolder only creates MentorLessonsViewHolder.
        bindRow(holder as MentorLessonsViewHolder, model)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = MentorLessonsViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.row_mentor_lessons,
            parent,
            false
        )
    )

    interface RowClickListener {
        fun onRowClick(model: MentorLessonModel)
    }
}
