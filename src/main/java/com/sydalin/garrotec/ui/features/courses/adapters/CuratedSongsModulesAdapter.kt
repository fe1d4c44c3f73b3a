/*
 * Adapts a list of module rows into a RecyclerView of lesson rows and section header rows,
 * choosing the view holder from each row's type ordinal. A lesson row gets its title, a
 * description built from its lesson type and media length, a rating bar driven by its flags, and
 * an icon chosen first by completion and then by type. A shared loading flag decides whether each
 * lesson row's rating shimmer runs, and startLoading and stopLoading both rebind the whole list so
 * the flag takes effect. The subtitle and showSubtitle fields are read only at bind time, so
 * changes to them appear after the next rebind.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.InflateUtils
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.ui.features.courses.interfaces.LessonClickListener
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * Taps on a lesson row are passed to lessonClickListener with the lesson and its adapter position;
 * with a null listener a tap does nothing.
 */
class CuratedSongsModulesAdapter(
    dataList: List<ModuleDataRow>,
    index: Int,
    private var lessonClickListener: LessonClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to trigger a refresh.
     */
    var rows: List<ModuleDataRow>
    /**
     * When true, every bound lesson row starts its rating shimmer; when false, any running shimmer
     * is stopped on rebind.
     */
    private var loading=false
    var subtitle: String? = null
    var showSubtitle: Boolean = false


    init {
        rows = dataList
    }

    /**
     * Rebinds every row so each visible lesson row picks up the new shimmer state.
     */
    fun startLoading() {
        loading=true
        notifyDataSetChanged()
    }

    fun stopLoading() {
        loading=false
        notifyDataSetChanged()
    }

    /** Shows the rows themselves, the loading placeholders gone. */
    fun expandAll() = stopLoading()

    /** Folds the list back to its loading placeholders. */
    fun collapseAll() = startLoading()
    override fun getItemCount(): Int {
        return rows.size
    }

    /**
     * The RowType ordinal doubles as the view type, so onCreateViewHolder must compare against
     * these same ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        return rows[position].type.ordinal
    }

    /**
     * A row is bound only when the holder class matches its type. If a lesson or header row has a
     * null payload, the recycled holder keeps its previous text, but the row's selected state is
     * still applied.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row.type == RowType.LESSON) {
            if (holder is LessonViewHolder) {
                row.lesson?.let { holder.bind(it, position) }
                holder.itemView.isSelected = row.selected
            }
        } else {
            if (holder is HeaderViewHolder) {
                row.header?.let {holder.bindTitle(it) }
                holder.itemView.isSelected = row.selected
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            RowType.LESSON.ordinal -> {
                return LessonViewHolder(
                    with(InflateUtils) { parent.inflate2(R.layout.row_course_details_modules) }
                )
            }
            RowType.HEADER.ordinal -> {
                return HeaderViewHolder(
                    with(InflateUtils) { parent.inflate2(R.layout.row_course_details_modules_header) }
                )
            }
            else -> {
                // Any other ordinal gets an empty FooterViewHolder inflated from the header
                // layout, which onBindViewHolder never fills.
                return FooterViewHolder(
                    with(InflateUtils) { parent.inflate2(R.layout.row_course_details_modules_header) }
                )
            }
        }

    }


    inner class LessonViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(lesson: LessonModel, position: Int) {
            // The content description is the localized label with the title appended directly, and
            // no separator is added here.
            itemView.findViewById<ConstraintLayout>(R.id.courseLessonItem)?.contentDescription =
                itemView.findViewById<ConstraintLayout>(R.id.courseLessonItem)?.context?.getString(R.string.course_details_screen_lesson_item_cd) + lesson.title
            itemView.findViewById<TextView>(R.id.tvLessonName)!!.text = lesson.title
            itemView.findViewById<TextView>(R.id.tvLessonDescription)!!.text = buildDescription(lesson)
            // The numeric flags value is shown directly as the star rating.
            itemView.findViewById<MaterialRatingBar>(R.id.ratingBar)!!.rating = lesson.flags.toFloat()
            // Order matters here. Any lesson with flags of 1 or more shows the tick, whatever its
            // type. Otherwise the type picks the icon, then the presence of media gives the
            // practice icon, and everything else falls back to the target song icon.
            when {
                lesson.flags.toFloat() >= 1 -> itemView.findViewById<AppCompatImageView>(R.id.imageView)!!
                    .setImageResource(R.drawable.ic_lesson_tick)
                lesson.lessonType == "video" -> itemView.findViewById<AppCompatImageView>(R.id.imageView)!!
                    .setImageResource(R.drawable.ic_video)
                lesson.lessonType == "quiz" -> itemView.findViewById<AppCompatImageView>(R.id.imageView)!!
                    .setImageResource(R.drawable.ic_quiz)
                lesson.lessonType == "concept_image" || lesson.lessonType == "concept_video" -> itemView.findViewById<AppCompatImageView>(
                    R.id.imageView
                )!!.setImageResource(R.drawable.ic_concept_card)
                lesson.lessonType == "breath_monitor" -> itemView.findViewById<AppCompatImageView>(
                    R.id.imageView
                )!!.setImageResource(R.drawable.ic_breath_monitor_lesson_list)
                lesson.media != null -> itemView.findViewById<AppCompatImageView>(R.id.imageView)!!
                    .setImageResource(R.drawable.ic_practice)
                else -> itemView.findViewById<AppCompatImageView>(R.id.imageView)!!
                    .setImageResource(R.drawable.ic_target_song)
            }
            // The isShimmerStarted checks keep a running shimmer from being restarted and skip
            // stopping one that is already idle.
            if(loading){
                if(!itemView.findViewById<ShimmerFrameLayout>(R.id.ratingShimmerLayout)!!.isShimmerStarted) {
                    itemView.findViewById<ShimmerFrameLayout>(R.id.ratingShimmerLayout)!!.startShimmer()
                }
            }
            else{
                if(itemView.findViewById<ShimmerFrameLayout>(R.id.ratingShimmerLayout)!!.isShimmerStarted) {
                    itemView.findViewById<ShimmerFrameLayout>(R.id.ratingShimmerLayout)!!.stopShimmer()
                }
            }

            // The listener reports the position captured at bind time, not one looked up at the
            // moment of the tap.
            itemView.findViewById<ConstraintLayout>(R.id.courseLessonItem)
                ?.setOnClickListener {
                    lessonClickListener?.onLessonClick(lesson, position)
                }

            // The rating bar is shown only for lessons that have media.
            if(lesson.media == null){
                itemView.findViewById<MaterialRatingBar>(R.id.ratingBar)!!.visibility= View.INVISIBLE
            }else{
                itemView.findViewById<MaterialRatingBar>(R.id.ratingBar)!!.visibility= View.VISIBLE
            }
            // This check runs after the perform (no media) visibility, so it wins. For these types the
            // rating bar is GONE, which takes no space, while INVISIBLE still reserves its space.
            if (lesson.lessonType == "concept_image" || lesson.lessonType == "concept_video" || lesson.lessonType == "breath_monitor" || lesson.lessonType == "video" || lesson.lessonType == "quiz") {
                itemView.findViewById<MaterialRatingBar>(R.id.ratingBar)!!.visibility = View.GONE
            }
        }

        /**
         * The subtitle line is put in front only for video, quiz, learn and fallback types, and
         * only when showSubtitle is true and subtitle has non-blank text. Breath monitor and
         * concept card descriptions never carry it.
         */
        fun buildDescription(lesson: LessonModel): String {
            val subtitleText = if (showSubtitle && !subtitle.isNullOrBlank())  "$subtitle\n" else ""
            if (lesson.lessonType == "breath_monitor") {
                return ("Breath monitor")
            } else if (lesson.lessonType == "video") {
                return subtitleText + "Video"
            } else if (lesson.lessonType == "concept_image" || lesson.lessonType == "concept_video") {
                return ("Concept card")
            } else if (lesson.lessonType == "quiz") {
                // With media, the question count is the media list size, for example five items
                // give "Quiz. 5 questions".
                return subtitleText + if (lesson.media != null) "Quiz. ${lesson.media?.size} questions" else "Quiz"
            } else if ((lesson.lessonType)?.matches(Regex("singafter|singafter_meter|singafter_meter_minus")) == true) { // Learn Lesson
                if (lesson.media != null) {

                    // Only the first media item's audioLength is counted, in milliseconds. An
                    // empty list leaves 0, which gives "Learn. 0 secs".
                    var duration = 0
                    lesson.media?.let { mList: List<Media> ->
                        if (mList.isNotEmpty()) {
                            duration += mList[0].audioLength
                        }
                    }
                    // Integer division truncates. For example, 150000 ms gives 2 and "Learn. 2
                    // mins", 119000 ms gives 1 minute, and 45000 ms gives 0 minutes, so the text
                    // is "Learn. 45 secs".
                    val durationM = duration / 60000
                    if (durationM >= 1)
                        return subtitleText + "Learn. " + durationM + " mins"
                    else
                        return  subtitleText + "Learn. " + (duration / 1000) + " secs"
                } else
                    return  subtitleText + "Learn"
            } else { //practice & performance lesson
                // Every type not matched above, null included, lands here, and its duration is
                // derived from the first media item exactly as for learn lessons.
                if (lesson.media != null) {

                    var duration = 0
                    lesson.media?.let { mList: List<Media> ->
                        if (mList.isNotEmpty()) {
                            duration += mList[0].audioLength
                        }
                    }
                    val durationM = duration / 60000
                    if (durationM >= 1) {
                        if ((lesson.media == null))
                            return subtitleText+"Perform. " + durationM + " mins"
                        else
                            return subtitleText + "Practice. " + durationM + " mins"
                    }
                    else {
                        if ((lesson.media == null))
                            return (subtitleText + "Perform. " + (duration / 1000) + " secs")
                        else
                            return (subtitleText + "Practice. " + (duration / 1000) + " secs")
                    }
                } else {
                    if ((lesson.media == null))
                        return (subtitleText + "Perform")
                    else
                        return (subtitleText + "Practice")
                }
            }
        }
    }

    inner class FooterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * Header rows show only the title string from their row.
     */
    inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindTitle(title: String) {
            itemView.findViewById<TextView>(R.id.tvTitle)!!.text = title
        }
    }
}
