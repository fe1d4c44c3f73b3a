/*
 * Binds a mixed list of lesson, module header and footer rows for a course's details screen. Each
 * row's RowType ordinal is its view type, so onCreateViewHolder inflates the matching binding.
 * Lesson rows take their label, icon, description, thumbnail and rating from the lesson and from
 * the restricted and enrolled flags, and rows after position 1 show as locked for a restricted
 * course the user has not joined. startLoading and stopLoading flip one shared flag and rebind
 * every row, so the lesson ratings shimmer together, while the footer's label and click handler
 * depend on whether the last index equals initialCount.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.RowCourseDetailsModulesBinding
import com.sydalin.garrotec.databinding.RowCourseDetailsModulesFooterBinding
import com.sydalin.garrotec.databinding.RowCourseDetailsModulesHeaderBinding
import com.sydalin.garrotec.ui.features.courses.activities.SetObserversCallback
import app.garrotec.lambdas.ClickHandler
import app.courses.click.AdapterItemClickListener
import app.courses.click.LessonClickListener
import timber.log.Timber

class ModulesAdapter(
    var rows: ArrayList<ModuleDataRow>,
    val initialCount: Int,
    val restricted: Boolean,
    val enrolled: Boolean,
    val listener: SetObserversCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by all lesson rows and changed only through startLoading and stopLoading.
     */
    private var loading = false

    init {
        rows.size
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which is how each lesson holder picks up the
     * new flag and starts its shimmer.
     */
    fun startLoading() {
        loading = true
        notifyDataSetChanged()
    }

    /**
     * Does the same full rebind as startLoading, so every lesson row stops its shimmer.
     */
    fun stopLoading() {
        loading = false
        notifyDataSetChanged()
    }

    inner class LessonViewHolder(itemBinding: RowCourseDetailsModulesBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

    inner class HeaderViewHolder(itemBinding: RowCourseDetailsModulesHeaderBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

    inner class FooterViewHolder(itemBinding: RowCourseDetailsModulesFooterBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The ordinal doubles as the view type: onCreateViewHolder matches the LESSON and HEADER
     * ordinals and treats any other value as a footer.
     */
    override fun getItemViewType(position: Int) = rows[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataItem = rows[position]
        when (dataItem.type) {
            RowType.LESSON -> {
                // A holder of the wrong kind makes the bind return without touching the view.
                val lessonHolder = holder as? LessonViewHolder ?: return
                dataItem.lesson?.let { lesson ->
                    val title = lesson.title
                    // clLessonRow is nullable in the binding, so the content description and click
                    // listener are set only when that view exists in the inflated layout.
                    lessonHolder.binding.clLessonRow?.let { rowView ->
                        rowView.contentDescription = "${rowView.context?.getString(R.string.course_details_screen_lesson_item_cd)}$title"
                    }
                    lessonHolder.binding.tvLessonName.text = title
                    val lessonType = lesson.lessonType
                    val mediaList = lesson.media
                    // Maps lessonType to the label under the title. The checks run in order and
                    // the first match wins, so any type not listed falls through to the Practice
                    // branch.
                    if (lessonType == "breath_monitor") {
                        lessonHolder.binding.tvLessonType.text = "Breath monitor"
                    } else if (lessonType == "video") {
                        lessonHolder.binding.tvLessonType.text = "Video"
                    } else if (lessonType == "concept_image" || lessonType == "concept_video") {
                        lessonHolder.binding.tvLessonType.text = "Concept card"
                    } else if (lessonType == "quiz") {
                        // For a quiz the count is the size of the media list, so three media items
                        // read Quiz. 3 questions.
                        lessonHolder.binding.tvLessonType.text = if (mediaList != null) "Quiz. ${mediaList.size} questions" else "Quiz"
                    } else if (lessonType?.contains(Regex("singafter|singafter_meter|singafter_meter_minus")) == true) {
                        if (mediaList != null) {
                            // Only the first media item's audio length counts; an empty list gives
                            // 0, which shows as 0 secs.
                            val lengthMillis = if (mediaList.isEmpty()) 0 else mediaList[0].audioLength
                            // This is whole-number division: 90000 ms gives 1 minute and shows 1
                            // mins, while 45000 ms gives 0 minutes and shows 45 secs. 150000 ms
                            // shows 2 mins, because the remainder is dropped.
                            val lengthMinutes = lengthMillis / 60000
                            val lengthSeconds = lengthMillis / 1000
                            val displayText = if (lengthMinutes >= 1) {
                                "Learn. ${lengthMinutes} mins"
                            } else{
                                "Learn. ${lengthSeconds} secs"
                            }
                            lessonHolder.binding.tvLessonType.text = displayText
                        } else {
                            lessonHolder.binding.tvLessonType.text = "Learn"
                        }
                    } else {
                        // Any lessonType not matched above, including null, gets the Practice
                        // label with the same length rule, or Perform when there is no media list.
                        if (mediaList != null) {
                            val lengthMillis = if (mediaList.isEmpty()) 0 else mediaList[0].audioLength
                            val lengthMinutes = lengthMillis / 60000
                            val lengthSeconds = lengthMillis / 1000
                            val displayText = if (lengthMinutes >= 1) {
                                "Practice. $lengthMinutes mins"
                            } else{
                                "Practice. $lengthSeconds secs"
                            }

                            lessonHolder.binding.tvLessonType.text = displayText
                        } else {
                            lessonHolder.binding.tvLessonType.text = "Perform"
                        }
                    }
                    val flags = lesson.flags
                    // flags is shown directly as the rating, so flags 2 sets the rating to 2.0.
                    lessonHolder.binding.ratingBar.rating = flags.toFloat()
                    // Every lesson row follows the adapter-wide loading flag.
                    if (loading) {
                        // Checking isShimmerStarted keeps a recycled holder from restarting an
                        // animation that is already running.
                        if (!lessonHolder.binding.ratingShimmerLayout.isShimmerStarted) {
                            lessonHolder.binding.ratingShimmerLayout.startShimmer()
                        }
                    } else if (lessonHolder.binding.ratingShimmerLayout.isShimmerStarted) {
                        lessonHolder.binding.ratingShimmerLayout.stopShimmer()
                    }
                    // Holders are recycled, so the thumbnail and description are reset here and
                    // set again only by the video branches below.
                    lessonHolder.binding.cvLessonThumbnail.visibility = View.GONE
                    lessonHolder.binding.tvLessonDescription.text = null
                    // A flags value of 1 or more gets the completed tick or the lock, whatever the
                    // lesson type; below 1 the icon depends on the type.
                    if (flags >= 1) {
                        // Lock rule: for a restricted course the user is not enrolled in,
                        // positions 0 and 1 stay open and positions from 2 onward show the lock
                        // icon.
                        if (restricted && !enrolled && position > 1) {
                            lessonHolder.binding.imageView
                                .setImageResource(R.drawable.ic_video_lesson_locked)
                        } else {
                            lessonHolder.binding.imageView
                                .setImageResource(R.drawable.ic_lesson_completed_tick)
                        }
                        // A flagged video still shows its linked description but never its
                        // thumbnail.
                        if (lessonType == "video") {
                            val description = lesson.description
                            if (restricted && !enrolled && description != null) {
                                description.length
                            }
                            lessonHolder.binding.tvLessonDescription.text = description
                            // Turns web addresses in the description into tappable links.
                            Linkify.addLinks(lessonHolder.binding.tvLessonDescription, Linkify.WEB_URLS)
                        }
                    } else {
                        if (lessonType == "video") {
                            if (restricted && !enrolled && position > 1) {
                                lessonHolder.binding.imageView
                                    .setImageResource(R.drawable.ic_video_lesson_locked)
                            } else {
                                lessonHolder.binding.imageView
                                    .setImageResource(R.drawable.ic_video_lesson)
                            }
                            val description = lesson.description
                            if (restricted && !enrolled && description != null) {
                                description.length
                            }
                            lessonHolder.binding.tvLessonDescription.text = description
                            Linkify.addLinks(lessonHolder.binding.tvLessonDescription, Linkify.WEB_URLS)
                            val thumbnailUrl = lesson.thumbnailUrl
                            // The thumbnail card appears only for an unflagged, unlocked video
                            // that has a URL; a locked row hides it even when a URL exists.
                            if (thumbnailUrl != null) {
                                if (restricted && !enrolled && position > 1) {
                                    lessonHolder.binding.cvLessonThumbnail.visibility = View.GONE
                                } else {
                                    lessonHolder.binding.cvLessonThumbnail.visibility = View.VISIBLE
                                    Timber.d("LessonViewHolder thumbnailUrl 1:$thumbnailUrl")
                                    val context = lessonHolder.binding.cvLessonThumbnail.context
                                    // Glide caches both the source and the transformed image on
                                    // disk, crops the image to fill the view, then rounds its
                                    // corners with a 16-pixel radius.
                                    Glide.with(context).load(thumbnailUrl).diskCacheStrategy(
                                        DiskCacheStrategy.ALL)
                                        .transform(CenterCrop(), RoundedCorners(16))
                                        .into(lessonHolder.binding.ivLessonThumbnail)
                                }
                            } else {
                                lessonHolder.binding.cvLessonThumbnail.visibility = View.GONE
                            }
                        } else if (lessonType == "quiz") {
                            lessonHolder.binding.imageView
                                .setImageResource(R.drawable.ic_quiz)
                        } else {
                            if (lessonType == "concept_image" || lessonType == "concept_video") {
                                lessonHolder.binding.imageView
                                    .setImageResource(R.drawable.ic_concept_card)
                            } else {
                                if (lessonType == "breath_monitor") {
                                    lessonHolder.binding.imageView
                                        .setImageResource(R.drawable.ic_breath_monitor_lesson_list)
                                } else {
                                    if (restricted && !enrolled && position >= 1) {
                                        lessonHolder.binding.imageView
                                            .setImageResource(R.drawable.ic_practice)
                                    } else {
                                        lessonHolder.binding.imageView
                                            .setImageResource(R.drawable.ic_practice)
                                    }
                                }
                            }
                        }
                    }

                    // The listener captures the lesson together with its position at bind time.
                    lessonHolder.binding.clLessonRow?.setOnClickListener(
                        LessonClickListener(
                            this@ModulesAdapter,
                            position,
                            lesson
                        )
                    )
                    // Hides the divider on the row just before the last one; with 8 rows, only
                    // position 6 drops it.
                    if (position == rows.size - 2) {
                        lessonHolder.binding.separator.visibility = View.GONE
                    } else {
                        lessonHolder.binding.separator.visibility = View.VISIBLE
                    }
                    lessonHolder.binding.ratingBar.visibility = View.VISIBLE
                    // The rating bar stays visible only for Learn and Practice style lessons; the
                    // five listed types hide it.
                    if (lessonType == "concept_image" || lessonType == "concept_video" || lessonType == "breath_monitor" || lessonType == "video" || lessonType == "quiz"
                    ) {
                        lessonHolder.binding.ratingBar.visibility = View.GONE
                    }
                }
                // Selection is applied even when the row has no lesson.
                lessonHolder.itemView.isSelected = dataItem.selected
            }
            RowType.HEADER -> {
                val headerHolder = holder as? HeaderViewHolder ?: return
                // A null header skips all the text updates, leaving the views as they were.
                dataItem.header?.let {header->
                    headerHolder.binding.tvTitle.text = header
                    // The description is hidden first and shown again only when the row has one,
                    // so a recycled header never keeps an old description visible.
                    headerHolder.binding.tvModuleDescription.visibility = View.GONE
                    dataItem.description?.let {description->
                        if (restricted && !enrolled) {
                            description.length
                        }
                        headerHolder.binding.tvModuleDescription.text =
                            description
                        headerHolder.binding.tvModuleDescription.visibility = View.VISIBLE
                    }
                }
                headerHolder.itemView.isSelected = dataItem.selected
            }
            else -> {
                val footerHolder = holder as? FooterViewHolder ?: return
                // tvFooter is rewritten only when the row carries footerText.
                val text = dataItem.footerText
                val lastIndex = rows.size - 1
                // With initialCount 5 and 6 rows, lastIndex is 5 and the footer reads SHOW LESS
                // LESSONS. With 10 rows, lastIndex is 9, so it reads SHOW MORE LESSONS and passes
                // 9 to its click listener.
                val visible = lastIndex == initialCount
                if (visible) {
                    if (text != null) {
                        footerHolder.binding.tvFooter.text = "SHOW LESS LESSONS"
                    }
                    footerHolder.itemView.setOnClickListener(
                        ClickHandler(
                            this@ModulesAdapter,
                            (8)
                        )
                    )
                } else {
                    if (text != null) {
                        footerHolder.binding.tvFooter.text = "SHOW MORE LESSONS"
                    }
                    footerHolder.itemView.setOnClickListener(
                        AdapterItemClickListener(
                            this@ModulesAdapter,
                            lastIndex,
                            0
                        )
                    )
                }
                footerHolder.itemView.isSelected = dataItem.selected
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must stay in step with getItemViewType and with the casts in onBindViewHolder; any type
        // not listed inflates a footer.
        return when (viewType) {
            RowType.LESSON.ordinal -> {
                val itemBinding = RowCourseDetailsModulesBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
                LessonViewHolder(itemBinding)
            }
            RowType.HEADER.ordinal -> {
                val itemBinding = RowCourseDetailsModulesHeaderBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
                HeaderViewHolder(itemBinding)
            }
            else -> {
                val itemBinding = RowCourseDetailsModulesFooterBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
                FooterViewHolder(itemBinding)
            }
        }

    }
}
