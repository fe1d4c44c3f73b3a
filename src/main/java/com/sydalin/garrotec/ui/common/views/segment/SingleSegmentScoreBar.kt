/*
 * Draws one segment or gap as a horizontal ProgressBar whose background tint comes from the
 * segment's segmentBackgroundColor resource. The bar keeps its SongSegmentsInfo so that
 * setSegmentScoreBarColor can reapply that tint each time the parent seek bar reports progress.
 */
package com.sydalin.garrotec.ui.common.views.segment

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo

class SingleSegmentScoreBar : ProgressBar {

    var songSegmentInfo: SongSegmentsInfo? = null
        set(value) {
            field = value
            value?.let {
                progressBackgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            it.segmentBackgroundColor
                        )
                    )
            }
        }

    /**
     * Passes the horizontal progress bar style, so the three-argument constructor sets max to 100
     * before the info and drawable are applied.
     */
    constructor(context: Context, songSegmentInfo: SongSegmentsInfo?) : this(context, null, android.R.attr.progressBarStyleHorizontal) {
        this.songSegmentInfo = songSegmentInfo
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_horizontal_material_feedback)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        max = 100
    }

    fun setSegmentScoreBarColor() {
        songSegmentInfo?.let {
            progressBackgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, it.segmentBackgroundColor))
        }
    }
}
