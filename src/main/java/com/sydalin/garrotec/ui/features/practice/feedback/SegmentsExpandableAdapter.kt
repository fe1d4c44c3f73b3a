/*
 * Feeds an ExpandableListView with one group whose children are the given song segments, and turns
 * loop-button taps into lists of segment indices for loopingCallback. The header shows the segment
 * count and a loop-all control; each child row shows one segment and its own loop button. Both
 * paths end in onLoopClicked, which does nothing beyond logging until a callback is set.
 */
package com.sydalin.garrotec.ui.features.practice.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.LayoutExpandableSegmentHeaderBinding
import com.sydalin.garrotec.databinding.LayoutSegmentToImproveInfoBinding
import com.sydalin.garrotec.domain.common.extensions.MediaPlayerUtils
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import timber.log.Timber

class SegmentsExpandableAdapter(
	val segments: ArrayList<SongSegmentsInfo>,
	val expanded: Boolean,
	val label: String = "",
	val description: String = ""
): BaseExpandableListAdapter(){
	companion object {
		const val DEFAULT_GROUP = 0
	}

	var loopingCallback: FeedbackView.LoopingCallback? = null

	override fun getGroup(groupPosition: Int): Any {
		return segments
	}

	override fun getGroupCount(): Int {
		return 1 // Only 1 row should be present in this list.
	}

	override fun getChildrenCount(groupPosition: Int): Int {
		return segments.size
	}

	override fun getChild(groupPosition: Int, childPosition: Int): Any {
		return segments[childPosition]
	}

	override fun getGroupId(groupPosition: Int): Long {
		return groupPosition.toLong()
	}

	override fun getChildId(groupPosition: Int, childPosition: Int): Long {
		return childPosition.toLong()
	}

	override fun hasStableIds(): Boolean {
		return false
	}

	override fun getGroupView(
		groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup
	): View = with(LayoutExpandableSegmentHeaderBinding.bind(
		convertView ?: LayoutInflater.from(parent.context).inflate(
			R.layout.layout_expandable_segment_header, parent, false
		)
	)) {
		val count = segments.size
		// A count of 1 uses the singular string; any other count, including 0, uses the plural
		// string formatted with the number.
		tvSegmentNumber.text = if (count == 1) parent.context.getString(R.string.one_segment_text)
		else parent.context.getString(R.string.segments_text, count)
		// The arrow is turned 180 degrees while the group is open.
		arrow.rotation = if (isExpanded) 180f else 0f
		val vHighlighted = loopAllHighlighted
		val vNormal = loopAllNormal
		// The constructor flag, not isExpanded, picks which of the two loop-all views shows; both
		// trigger the same loop-all action.
		if(expanded) {
			vHighlighted.visibility = View.VISIBLE
			vNormal.visibility = View.GONE
		} else {
			vHighlighted.visibility = View.GONE
			vNormal.visibility = View.VISIBLE
		}
		vHighlighted.setOnClickListener { onLoopClicked(DEFAULT_GROUP, true) }
		vNormal.setOnClickListener { onLoopClicked(DEFAULT_GROUP, true) }
		rootView
	}

	override fun getChildView(
		groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?,
		parent: ViewGroup
	): View
            = with(LayoutSegmentToImproveInfoBinding.bind(
		convertView ?: LayoutInflater.from(parent.context).inflate(
			R.layout.layout_segment_to_improve_info, parent, false
		)
	)) {
		val segment = segments[childPosition]
		val vLyrics = this.segmentLyrics
		// Segments with null or blank lyrics fall back to their start time, formatted by
		// MediaPlayerUtils.
		if (!segment.getmLyrics().isNullOrBlank()) vLyrics.text = segment.getmLyrics()
		else vLyrics.text = MediaPlayerUtils.formatTime(segment.getmStartTime().toLong(), true)

		// segment.color is treated as a color resource id and resolved against the row's context.
		val colorValue = ContextCompat.getColor(this.rootView.context, segment.color)
		this.bullet.setTextColor(colorValue)

		// Loops this segment alone, using its own index field rather than childPosition.
		this.loopButton.setOnClickListener { onLoopClicked(segment.index, false) }
		this.rootView
	}


	/**
	 * With allSelected, every segment's index is collected and position is ignored, e.g. indices
	 * 2, 5, 7 give [2, 5, 7]; otherwise a child tap on index 5 gives [5].
	 */
	fun onLoopClicked(position: Int, allSelected: Boolean) {
		// Indices of the segments to loop.
		val frameArray = if (allSelected) {
			segments.map { it.index }
		} else listOf(position)
		Timber.d("clicked on loop ${frameArray.isEmpty()}")
		loopingCallback?.onLoop(frameArray)

	}

	override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
		return false
	}
}
