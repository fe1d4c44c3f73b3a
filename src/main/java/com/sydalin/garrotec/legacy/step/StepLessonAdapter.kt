/*
 * Drives the step screen as an outer RecyclerView with a header row, an optional objectives row
 * and a lesson list row, each of which hosts or configures its own views. Callers push state
 * through the setters (titles and progress, lessons and objectives, step status, playing), which
 * store it in shared fields and call notifyDataSetChanged; the bind methods then read those
 * fields. Whether objectives is null decides both the item count and the view type at position 1.
 * Clicks on the header button, lesson cards and play icons go to the
 * StepActivity.ItemClickListener given at construction.
 */
package com.sydalin.garrotec.legacy.step

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.database.course.LessonEntityMapper
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.CuratedSongsModulesAdapter
import com.sydalin.garrotec.ui.features.courses.adapters.RowType

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import timber.log.Timber

class StepLessonAdapter(
    var lessons: List<Lesson>,
    var objectives: List<String>?,
    private val itemClickListener: StepActivity.ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Header ring values; a stepProgressMax of -1 makes bindHeader fill the ring instead of using
     * these numbers.
     */
    var stepProgress: Int = 0
    var stepProgressMax: Int = 0
    var courseTitle: String? = null
    /**
     * Shown as the subtitle over the module list in bindLessons, and settable only through
     * setTitleAndProgress.
     */
    private var moduleTitle: String? = null
    var stepTitle: String? = null
    var buttonTitle: String? = null
    /**
     * Read by bindHeader, where 1 swaps the ring for the completed icon, and passed to
     * ObjectiveAdapter as its displayMode, where 1 shows tinted ticks.
     */
    private var stepStatus: Int = 0
    /**
     * True when any lesson from the last setLessonsAndObjectives call is skipped; it turns the
     * objective ticks to the skipped colour.
     */
    var anySkipped: Boolean = false
    /**
     * Read by LessonAdapter at bind time for the icon and at click time to pick the callback;
     * changed only through setPlaying.
     */
    private var playing: Boolean = false
    /**
     * Rows built from the lessons by toModuleRows; while this is null, bindLessons leaves the
     * nested list untouched.
     */
    var modules: List<ModuleDataRow>? = null

    /**
     * Inner so each card can read the outer playing flag and itemClickListener; shows one card per
     * Lesson in its own list.
     */
    inner class LessonAdapter(
        var lessons: List<Lesson>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = lessons.size

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            bindLessonItem(holder as LessonItemHolder, position)
        }

        fun bindLessonItem(holder: LessonItemHolder, position: Int) {
            val lesson = lessons[position]
            // The lambda captures this lesson, so a recycled holder gets a fresh listener that
            // reports the lesson now at its position.
            holder.itemView.setOnClickListener { itemClickListener.onLessonClicked(lesson) }

            // Playable lessons show the play/pause icon with no rating or skipped label; other
            // lessons show either the skipped label or the rating, never both, and no icon.
            if (lesson.isPlayable()) {
                holder.tvSkipped!!.apply { visibility = View.INVISIBLE }
                holder.title!!.text = lesson.title
                holder.description!!.text = lesson.description
                holder.ivPlay!!.visibility = View.VISIBLE
                holder.ratingBar!!.apply { visibility = View.INVISIBLE }
                // The icon shows playing as it was at this bind, but the click handler rereads
                // playing when tapped, so a tap after setPlaying and before a rebind follows the
                // current state.
                holder.ivPlay!!.apply {
                    setImageResource(
                        when {
                            playing -> R.drawable.lesson_card_pause
                            else -> R.drawable.play_blue
                        }
                    )
                    setOnClickListener {
                        if (playing) {
                            itemClickListener.onPauseClicked()
                        } else {
                            itemClickListener.onPlayClicked()
                        }
                    }
                }
            } else {
                holder.tvSkipped!!.apply {
                    // Invisible rather than gone, so the card keeps the space of both the label
                    // and the bar either way.
                    visibility = if (lesson.isSkipped()) View.VISIBLE else View.INVISIBLE
                }
                holder.ratingBar!!.apply {
                    visibility = if (lesson.isSkipped()) View.INVISIBLE else View.VISIBLE
                }
                holder.title!!.text = lesson.title
                holder.description!!.text = lesson.description
                // The rating is set even for skipped lessons, although the bar is hidden for them.
                holder.ratingBar!!.apply { rating = lesson.getRating() }
                holder.ivPlay!!.visibility = View.INVISIBLE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder = LessonItemHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_lesson_card, parent, false)
        )

        inner class LessonItemHolder(
            view: View
        ) : RecyclerView.ViewHolder(view) {
            @BindView(R.id.tvTitle)
            var title: TextView? = null
            @BindView(R.id.tvSkipped)
            var tvSkipped: TextView? = null
            @BindView(R.id.tvDescription)
            var description: TextView? = null
            @BindView(R.id.ratingBar)
            var ratingBar: MaterialRatingBar? = null
            @BindView(R.id.ivPlay)
            var ivPlay: ImageView? = null

            init {
                ButterKnife.bind(this, view)
                // Must follow ButterKnife.bind, which fills ratingBar; before that the field is
                // null and !! would throw.
                ratingBar!!.apply { isClickable = false }
            }
        }
    }

    inner class LessonHolder(
        view: View,
        adapter: StepLessonAdapter
    ) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.rvLessons)
        var recyclerView: RecyclerView? = null

        @BindView(R.id.tvLesson)
        var tvTitle: TextView? = null
        private lateinit var lessonAdapter: LessonAdapter

        init {
            ButterKnife.bind(this, view)
            // The nested list starts with an empty LessonAdapter and a vertical
            // LinearLayoutManager; bindLessons later swaps in a CuratedSongsModulesAdapter once
            // modules are set.
            lessonAdapter = LessonAdapter(arrayListOf())
            recyclerView!!.layoutManager = LinearLayoutManager(recyclerView!!.context,
                LinearLayoutManager.VERTICAL,
                false)
            recyclerView!!.adapter = lessonAdapter
        }
    }

    class ObjectiveHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.rvObjectives)
        var recyclerView: RecyclerView? = null
        @BindView(R.id.tvObjectives)
        var tvTitle: TextView? = null
        @BindView(R.id.ivObjectiveDropDownButton)
        var ivObjectiveDropDownButton: ImageView? = null

        val objectiveAdapter: ObjectiveAdapter

        init {
            ButterKnife.bind(this, view)
            // The same ObjectiveAdapter stays attached for the holder's lifetime; bindObjectives
            // refills it through setObjectives rather than creating a new one.
            objectiveAdapter = ObjectiveAdapter(arrayListOf())
            recyclerView!!.layoutManager = LinearLayoutManager(
                recyclerView!!.context,
                LinearLayoutManager.VERTICAL,
                false)
            recyclerView!!.adapter = objectiveAdapter
        }
        
    }

    /**
     * Lists objective strings; displayMode and skipped change only the tick icon, and
     * setObjectives replaces all three values together.
     */
    class ObjectiveAdapter(
        var objectives: List<String>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var displayMode: Int = 0
        var skipped: Boolean = false
        override fun getItemCount(): Int = objectives.size

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) = bindObjectiveItem(holder as ObjectiveItemHolder, position)

        fun bindObjectiveItem(
            holder: ObjectiveItemHolder,
            position: Int
        ) {
            // Every branch sets the same text, trimmed of leading and trailing characters up to
            // and including the space character; for example a tab and a space, then "Tune
            // strings", then a newline, becomes "Tune strings".
            when (displayMode) {
                1 -> holder.description!!.text = objectives[position].trim { it <= ' ' }
                2 -> holder.description!!.text = objectives[position].trim { it <= ' ' }
                else -> holder.description!!.text = objectives[position].trim { it <= ' ' }
            }

            // Mode 1 shows the tick tinted completed_color, or skipped_color when skipped is true;
            // any other mode removes the tick from the layout with GONE.
            if (displayMode == 1) {
                holder.tickImageView?.visibility = View.VISIBLE
                ImageViewCompat.setImageTintList(holder.tickImageView!!,
                    ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context,
                        if (!skipped) R.color.completed_color else R.color.skipped_color)))
            } else {
                holder.tickImageView?.visibility = View.GONE
            }
        }

        /**
         * Swaps all three values before notifying, so every row rebinds with the new text, mode
         * and colour at once.
         */
        fun setObjectives(objectives: List<String>, displayMode: Int, skipped: Boolean) {
            this.objectives = objectives
            this.displayMode = displayMode
            this.skipped = skipped
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView
        .ViewHolder = ObjectiveItemHolder(LayoutInflater
            .from(parent.context).inflate(R.layout.layout_objective_item, parent, false))

        inner class ObjectiveItemHolder(
            view: View
        ) : RecyclerView.ViewHolder(view) {
            @BindView(R.id.tvDescription)
            var description: TextView? = null

            @BindView(R.id.ivCheck)
            var tickImageView: ImageView? = null

            init {
                ButterKnife.bind(this, view)
            }
        }
    }

    class StepStartHeaderHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.tvCourseTitle)
        var tvCourseTitle: TextView? = null

        @BindView(R.id.tvStepTitle)
        var tvStepTitle: TextView? = null

        @BindView(R.id.btProceed)
        var btProceed: Button? = null

        @BindView(R.id.pb_current_step)
        var currentStepProgress: CircularProgressBar? = null

        @BindView(R.id.ivLessonCompleted)
        var lessonCompletedImageView: ImageView? = null

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Position 1 is the objectives row only when objectives is non-null; an empty but non-null
     * list still gives three rows.
     */
    override fun getItemCount(): Int = if (objectives != null) 3 else 2

    /**
     * Example: with null objectives, positions 0 and 1 get types 0 and 2; otherwise positions 0, 1
     * and 2 get types 0, 1 and 2, matching the layouts chosen in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (objectives == null) {
            return when (position) {
                // Header holder
                0 -> 0

                // Module holder
                else -> 2
            }
        } else {
            return when (position) {
                // Header holder
                0 -> 0

                // Objective holder
                1 -> 1

                // Module holder
                else -> 2
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Dispatches on the holder's class rather than its position; the guard keeps
        // bindObjectives from running while objectives is null.
        when (holder) {
            is StepStartHeaderHolder -> bindHeader(holder, position)
            is ObjectiveHolder -> if (objectives != null) bindObjectives(holder, position)
            is LessonHolder -> bindLessons(holder, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Types 0, 1 and 2 are the only values getItemViewType returns; any other value would make
        // the trailing !! throw a NullPointerException.
        return when (viewType) {
            0 -> StepStartHeaderHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_step_start_screen_header, parent, false))
            1 -> ObjectiveHolder(
                LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_objective, parent, false))

            2 -> LessonHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_lesson_step, parent, false), this)
            else -> null
        }!!
    }

    fun bindHeader(holder: StepStartHeaderHolder, position: Int) {
        // A max of -1 keeps the bar's existing progressMax and sets progress equal to it, so the
        // ring draws full; otherwise, for example, stepProgress 3 and stepProgressMax 5 fill three
        // fifths of the ring.
        if (stepProgressMax == -1) {
            holder.currentStepProgress!!.apply {
                progressMax = holder.currentStepProgress!!.progressMax
                progress = holder.currentStepProgress!!.progressMax
            }
        } else {
            holder.currentStepProgress!!.apply {
                progressMax = stepProgressMax.toFloat()
                progress = stepProgress.toFloat()
            }
        }

        // Status 1 hides the ring and shows the completed icon; any other status does the reverse.
        if (stepStatus == 1) {
            holder.currentStepProgress?.visibility = View.GONE
            holder.lessonCompletedImageView?.visibility = View.VISIBLE

        } else {
            holder.currentStepProgress?.visibility = View.VISIBLE
            holder.lessonCompletedImageView?.visibility = View.GONE
        }

        holder.tvCourseTitle!!.text = courseTitle
        holder.tvStepTitle!!.text = stepTitle
        holder.btProceed!!.text = buttonTitle
        // The listener is set again on every bind and only triggers the action callback.
        holder.btProceed!!.setOnClickListener { itemClickListener.onActionClicked() }
    }

    fun bindObjectives(holder: ObjectiveHolder, position: Int) {
        if (objectives != null) {
            val objectiveAdapter = holder.objectiveAdapter
            // The step status doubles as the nested list's displayMode, and anySkipped picks the
            // tick colour.
            objectiveAdapter.setObjectives(objectives!!, stepStatus, anySkipped)
            // The toggle reads and flips the nested list's own visibility; binding never sets that
            // visibility, so the expanded or collapsed state survives rebinds.
            holder.ivObjectiveDropDownButton!!.setOnClickListener {
                // Expands or collapses the objectives list
                if (holder.recyclerView!!.visibility == View.GONE) {
                    holder.ivObjectiveDropDownButton?.setImageDrawable(
                        ContextCompat.getDrawable(GarrotecApplication.appContext,
                            R.drawable.ic_up_arrow_step))
                    holder.recyclerView!!.visibility = View.VISIBLE
                } else {
                    holder.ivObjectiveDropDownButton?.setImageDrawable(
                        ContextCompat.getDrawable(GarrotecApplication.appContext,
                            R.drawable.ic_down_arrow_step))
                    holder.recyclerView!!.visibility = View.GONE
                }
            }
        } else {
            // Reached only when this is called directly with null objectives, because
            // onBindViewHolder checks first.
            holder.itemView.visibility = View.GONE
        }
    }

    fun bindLessons(holder: LessonHolder, position: Int) {
        // Displays the resolved module data
        val moduleList = modules
        // A new CuratedSongsModulesAdapter is built from modules on each bind, replacing whatever
        // the nested list held; with null modules the previous adapter, at first the empty
        // LessonAdapter, stays in place.
        if (moduleList != null) {
            val adapter = CuratedSongsModulesAdapter(moduleList, 0, null)
            adapter.showSubtitle = true
            adapter.subtitle = moduleTitle
            holder.recyclerView?.run { this.adapter = adapter }
        }
    }

    /**
     * Maps each lesson, in order, to one LESSON row and copies its rating into the model; an empty
     * list gives no rows.
     */
    fun toModuleRows(list: List<Lesson>): List<ModuleDataRow> {
        val mapper = LessonEntityMapper()
        return list.map { entity ->
            val model = mapper.toLessonModel(entity).apply {
                rating = entity.getRating()
            }
            ModuleDataRow(RowType.LESSON, model, null, null)
        }
    }

    /**
     * Rebinds all outer rows; playing itself is read only in LessonAdapter.bindLessonItem.
     */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
        notifyDataSetChanged()
    }

    /**
     * Rebinds so the header and the objective ticks pick up the new status.
     */
    fun setStepStatus(stepStatus: Int) {
        this.stepStatus = stepStatus
        notifyDataSetChanged()
    }

    /**
     * Modules and anySkipped are both derived from the same list; blank objectives are dropped, so
     * ["Learn G", "  ", ""] becomes ["Learn G"], while null stays null and removes the objectives
     * row.
     */
    fun setLessonsAndObjectives(courses: List<Lesson>, objectives: List<String>?) {
        Timber.d("setNewData :=> courses: %s", courses.toString())
        this.modules = toModuleRows(courses)
        this.lessons = courses
        this.anySkipped = courses.any { it.isSkipped() }
        this.objectives = objectives?.filter { it.isNotBlank() }
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row whatever the value of changed.
     */
    fun refresh(changed: Boolean) = notifyDataSetChanged()

    fun setTitleAndProgress(
        stepProgress: Int,
        stepProgressMax: Int,
        moduleTitle: String,
        courseTitle: String,
        stepTitle: String,
        buttonTitle: String
    ) {
        Timber.d("setTitleAndProgress :=> stepProgress: $stepProgress")
        Timber.d("setTitleAndProgress :=> stepProgressMax: $stepProgressMax")
        Timber.d("setTitleAndProgress :=> courseTitle: $courseTitle")
        Timber.d("setTitleAndProgress :=> stepTitle: $stepTitle")
        Timber.d("setTitleAndProgress :=> buttonTitle: $buttonTitle")
        this.stepProgress = stepProgress
        this.stepProgressMax = stepProgressMax
        this.courseTitle = courseTitle
        this.moduleTitle = moduleTitle
        this.stepTitle = stepTitle
        this.buttonTitle = buttonTitle
        // A single notify after all six assignments, so no row binds a mix of old and new titles.
        notifyDataSetChanged()
    }

    /**
     * Read-only access to moduleTitle, which only setTitleAndProgress changes.
     */
    fun getModuleTitle(): String? = moduleTitle
}
