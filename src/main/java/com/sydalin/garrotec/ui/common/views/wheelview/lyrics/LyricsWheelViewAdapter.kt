/*
 * Binds lyric segments into wheel rows in two looks. Collapsed mode shows white text, single-line
 * except for the centred row, and expanded mode colours each row from its segment and shows the
 * centred row's start time. The base adapter chooses which bind method each row gets; each method
 * sizes the row from viewHeight or itemHeight, which the owning view keeps in step, and fills the
 * holder's two TextViews. Because holders are reused between selected and plain rows, each bind
 * sets typeface, alpha, selection, visibility and line mode itself rather than relying on earlier
 * state.
 */
package com.sydalin.garrotec.ui.common.views.wheelview.lyrics

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.MediaPlayerUtils
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.ui.common.views.wheelview.RecyclerWheelViewAdapter

class LyricsWheelViewAdapter(
    context: Context?,
    private val segmentsInfo: List<SongSegmentsInfo>
) : RecyclerWheelViewAdapter() {

    var lyricSelectedCallback: LyricsRecyclerWheelView.OnLyricSelectedCallback? = null
    var viewHeight = 0
    var highlightState = 0
    /**
     * A null context throws here when the adapter is built. If a font does not load, the binds
     * keep whatever typeface the TextView already has.
     */
    private val regularTypeface =
        ResourcesCompat.getFont(context!!, R.font.lexend_medium)
    private val boldTypeface =
        ResourcesCompat.getFont(context!!, R.font.lexend_bold)

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The row layout must contain both views, or creating the holder throws.
        val lyricsText: TextView = itemView.findViewById<TextView>(R.id.tvLyrics)!!
        val startTimeText: TextView = itemView.findViewById<TextView>(R.id.tvStartTime)!!
    }

    override fun bindPadding(holder: RecyclerView.ViewHolder) {
        // Padding rows take half the view height so the first and last lyric can still scroll to
        // the centre. A layout pass is only requested when the height actually changes.
        val height = viewHeight / 2
        val layoutParams = holder.itemView.layoutParams
        if (height != layoutParams.height) {
            layoutParams.height = viewHeight / 2
            holder.itemView.requestLayout()
        }
    }

    override fun bindSelectedItem(holder: RecyclerView.ViewHolder, index: Int) {
        val height = itemHeight
        val layoutParams = holder.itemView.layoutParams
        if (height != layoutParams.height) {
            layoutParams.height = itemHeight
            holder.itemView.requestLayout()
        }

        val itemViewHolder = holder as ItemViewHolder
        itemViewHolder.itemView.tag = segmentsInfo[index]
        itemViewHolder.lyricsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
        val textView = itemViewHolder.lyricsText
        if (expanded) {
            if (boldTypeface != null) {
                textView.setTypeface(boldTypeface)
            }
            // In expanded mode the selected flag follows highlightState for whichever row is
            // centred, while collapsed mode takes it from the segment's own isSelected.
            textView.isSelected = highlightState != 0
            textView.setTextColor(
                ContextCompat.getColor(
                    itemViewHolder.itemView.context,
                    segmentsInfo[index].color
                )
            )
            itemViewHolder.startTimeText.visibility = View.VISIBLE
            itemViewHolder.startTimeText.text =
                MediaPlayerUtils.formatTime(segmentsInfo[index].getmStartTime().toLong(), false)
        } else {
            if (regularTypeface != null) {
                textView.setTypeface(regularTypeface)
            }
            textView.isSelected = segmentsInfo[index].isSelected
            textView.setTextColor(Color.WHITE)
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the time
            // is shown.
            itemViewHolder.startTimeText.visibility = View.INVISIBLE
        }
        itemViewHolder.itemView.alpha = 1F
        itemViewHolder.lyricsText.text = segmentsInfo[index].getmLyrics()
        itemViewHolder.lyricsText.setSingleLine(false)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, index: Int) {
        val height = itemHeight
        val layoutParams = holder.itemView.layoutParams
        if (height != layoutParams.height) {
            layoutParams.height = itemHeight
            holder.itemView.requestLayout()
        }

        val itemViewHolder = holder as ItemViewHolder
        itemViewHolder.itemView.tag = segmentsInfo[index]
        itemViewHolder.startTimeText.visibility = View.INVISIBLE

        val textView = itemViewHolder.lyricsText
        if (regularTypeface != null) {
            textView.setTypeface(regularTypeface)
        }
        if (expanded) {
            textView.setTextColor(
                ContextCompat.getColor(
                    itemViewHolder.itemView.context,
                    segmentsInfo[index].color
                )
            )
            // Plain rows are dimmed to 0.56 in both modes; bindSelectedItem restores alpha 1 when
            // a reused holder becomes the centred row.
            itemViewHolder.itemView.alpha = 0.56F
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        } else {
            textView.setTextColor(Color.WHITE)
            itemViewHolder.itemView.alpha = 0.56F
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        }

        textView.setSelected(false)
        textView.text = segmentsInfo[index].getmLyrics()
        // Collapsed plain rows stay on one line within their fixed row height, while expanded rows
        // may wrap.
        textView.setSingleLine(!expanded)
    }

    override fun createItemViewHolder(parent: ViewGroup): ItemViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.lyrics_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun dispatchSelection(position: Int) {
        // position is a data index, already offset for the top padding row by the caller.
        lyricSelectedCallback?.onLyricSelected(position)
    }

    override val dataCount: Int
        get() = segmentsInfo.size
}
