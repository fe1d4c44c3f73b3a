/*
 * Feeds a RecyclerView a flat list of header and step rows, picking each row's layout from the
 * ordinal of its type and binding a title or step details into it. Step rows show one of three
 * states chosen by isCompleted: a star rating with Repeat or Level Up, an exercise-progress ring
 * with Start, or a lock icon. A shared loading flag starts or stops each step row's shimmer;
 * startLoading and stopLoading set it and rebind every row. A tap on a step row goes to the
 * optional StepClickListener with the row, its stars and the label on the action view.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.InflateUtils
import com.sydalin.garrotec.domain.model.course.StepModel
import com.sydalin.garrotec.ui.features.courses.interfaces.StepClickListener
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import timber.log.Timber

/**
 * Nothing here notifies the view after dataList is replaced or edited, so the caller must do it. A
 * null clickListener makes row taps do nothing.
 */
class StepsAdapter(var dataList: MutableList<StepDataRow>, var clickListener: StepClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * bindStep reads this on every bind, so a change reaches a row only when the row is rebound,
     * which startLoading and stopLoading force.
     */
    var loading = false

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTitle(title: String) {
            itemView.findViewById<TextView>(R.id.tvTitle)!!.text = title
        }
    }


    inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The label is read back from btnStepAction rather than recomputed, so the listener gets
         * whatever bindStep last wrote there, such as Repeat, Level Up or Start.
         */
        private fun onStepActionClick(
            adapter: StepsAdapter, rowItem: StepDataRow,
            step: StepModel,
            holder: StepViewHolder,
            view: View
        ) {
            adapter.clickListener?.onStepAction(
                rowItem,
                step.starsScored,
                holder.itemView.findViewById<TextView>(R.id.btnStepAction)!!.text.toString()
            )
        }

        fun bindStep(stepDataRow: StepDataRow) {
            val adapter: StepsAdapter = this@StepsAdapter
            val holder: StepViewHolder = this
            // Throws if step is null. onBindViewHolder calls this only after checking that step is
            // non-null.
            val step = stepDataRow.step!!
            itemView.findViewById<TextView>(R.id.tvStepName)!!.text = step.title
            if (step.lessonName.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tvStepDescription)!!.text = ""
                itemView.findViewById<TextView>(R.id.tvStepDescription)!!.visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvStepDescription)!!.text = step.lessonName
                itemView.findViewById<TextView>(R.id.tvStepDescription)!!.visibility = View.VISIBLE
            }
            // The isShimmerStarted checks stop a rebind from restarting a row that is already
            // shimmering, and skip stopping a row that is idle.
            if (loading) {
                if (!itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerDataLayout)!!.isShimmerStarted) {
                    itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerDataLayout)!!
                        .startShimmer()
                }
            } else {
                if (itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerDataLayout)!!.isShimmerStarted) {
                    itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerDataLayout)!!
                        .stopShimmer()
                }
            }

            // isCompleted 1 shows the earned stars, with Repeat at exactly 3 stars and Level Up
            // for any other count. A value of 2 shows exercise progress, and any other value hides
            // the action and shows the lock.
            if (step.isCompleted == 1) {
                itemView.findViewById<MaterialRatingBar>(R.id.ratingBar)!!.visibility = View.VISIBLE
                itemView.findViewById<CircularProgressBar>(R.id.stepProgress)!!.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.btnStepAction)!!.visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivLock)!!.visibility = View.GONE
                itemView.findViewById<MaterialRatingBar>(R.id.ratingBar)!!.rating =
                    step.starsScored.toFloat()
                if (step.starsScored == 3) {
                    itemView.findViewById<TextView>(R.id.btnStepAction)!!.text = "Repeat"
                } else {
                    itemView.findViewById<TextView>(R.id.btnStepAction)!!.text = "Level Up"
                }
            } else if (step.isCompleted == 2) {
                itemView.findViewById<MaterialRatingBar>(R.id.ratingBar)!!.visibility = View.GONE
                itemView.findViewById<CircularProgressBar>(R.id.stepProgress)!!.visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.btnStepAction)!!.visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivLock)!!.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.btnStepAction)!!.text = "Start"
                // Example: four exercises earning 0, 2, null and 1 stars give totalStars 4 and
                // gainedStars 2, so the ring shows 2 of 4. A missing metaDetails or exercise list
                // gives 0 of 0.
                val exercises = step.metaDetails?.exercise
                val totalStars = exercises?.size ?: 0
                // Exercises with at least one earned star
                val gainedStars = exercises?.count { it?.numStarsEarned?: 0 != 0 } ?: 0
                itemView.findViewById<CircularProgressBar>(R.id.stepProgress)!!
                    .progressMax = totalStars.toFloat()
                itemView.findViewById<CircularProgressBar>(R.id.stepProgress)!!
                    .progress = gainedStars.toFloat()

                Timber.d(
                    "PRACTICE_PLAN :=> totalstars / gainedstars : $totalStars / $gainedStars"
                )
            } else {
                itemView.findViewById<MaterialRatingBar>(R.id.ratingBar)!!.visibility = View.GONE
                itemView.findViewById<TextView>(R.id.btnStepAction)!!.visibility = View.GONE
                itemView.findViewById<CircularProgressBar>(R.id.stepProgress)!!.visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.ivLock)!!.visibility = View.VISIBLE
            }
            // The listener is set on the whole row in every state, including the locked one. It is
            // replaced on each bind, so a recycled view reports the row it currently shows.
            itemView.apply {
                setOnClickListener { onStepActionClick(adapter, stepDataRow, step, holder, it) }
            }
        }

    }

    /**
     * notifyDataSetChanged rebinds all rows so each step row picks up the new flag. Header rows do
     * not read it.
     */
    fun startLoading() {
        loading = true
        notifyDataSetChanged()
    }

    fun stopLoading() {
        loading = false
        notifyDataSetChanged()
    }

    /** Shows the rows themselves, the loading placeholders gone. */
    fun expandAll() = stopLoading()

    /** Folds the list back to its loading placeholders. */
    fun collapseAll() = startLoading()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal serves as the view type, and onCreateViewHolder compares against the
        // same ordinals to choose a layout.
        return dataList[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        when (item.type) {
            RowTypeStep.STEP -> {
                (holder as? StepViewHolder)?.apply {
                    // A STEP row whose step is null is not bound, but isSelected still follows
                    // isHighlighted. The as? cast leaves a holder of any other class untouched.
                    item.step?.let {
                        bindStep(item)
                    }
                    itemView.isSelected = item.isHighlighted
                }
            }

            else -> {
                (holder as? HeaderViewHolder)?.apply {
                    item.header?.let {
                        bindTitle(it)
                    }
                    itemView.isSelected = item.isHighlighted
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == RowTypeStep.STEP.ordinal -> {
                // inflate2 is a member extension of InflateUtils, so with puts it in scope for the
                // call on parent.
                StepViewHolder(with(InflateUtils) { parent.inflate2(R.layout.row_course_details_steps) })
            }

            viewType == RowTypeStep.HEADER.ordinal -> {
                HeaderViewHolder(
                    with(InflateUtils) { parent.inflate2(R.layout.row_course_details_modules_header) }
                )
            }

            else -> {
                // Any other view type gets a bare holder on the header layout. The
                // HeaderViewHolder cast in onBindViewHolder fails for it, so nothing is bound into
                // it.
                object :
                    RecyclerView.ViewHolder(
                        with(InflateUtils) { parent.inflate2(R.layout.row_course_details_modules_header) }
                    ) {}
            }
        }

    }

}
