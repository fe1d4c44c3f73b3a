/*
 * Draws a horizontal row of course-filter chips and reports taps on an unselected chip to a
 * listener. LearnTabFilterSectionView compares the current filter key with each chip's fixed key
 * and passes selected=true only to the match. LearnTabChipView turns that flag into styling and
 * clickability. The caller owns the selected value: a tap only calls onFilterSelected, so the
 * highlight moves only when the caller recomposes this row with a new selectedFilter.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.chipBorderColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.chipTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.selectedChipBackgroundColor

@Composable
fun LearnTabChipView(
    filter: String = "self_paced_courses",
    label: String = "Hindustani",
    selected: Boolean = false,
    listener: SelfPacedCourseTabFragment.LearnTabFilterTapListener? = null,
) {
    // A selected chip gets a filled background but no clickable modifier, so tapping the already
    // active filter sends no callback. With a null listener, unselected chips still react to touch
    // but the safe call does nothing.
    val itemModifier: Modifier = if (selected) {
        Modifier
            .background(selectedChipBackgroundColor(), RoundedCornerShape(8.dp))
            .border(1.dp, chipBorderColor(), RoundedCornerShape(8.dp))
            .height(33.dp)
    } else {
        Modifier
            .border(1.dp, chipBorderColor(), RoundedCornerShape(8.dp))
            .height(33.dp)
            .clickable { listener?.onFilterSelected(filter) }
    }
    // The fixed 33dp height comes from the modifier, and the Box centres the padded label inside
    // it.
    Box(
        modifier = itemModifier,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 0.dp),
            color = chipTextColor(),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * The filter defaults let previews and callers without state render the self-paced chip as active.
 */
@Composable
fun LearnTabFilterSectionView(
    selectedFilter: String = "self_paced_courses",
    listener: SelfPacedCourseTabFragment.LearnTabFilterTapListener? = null,
) {
    LazyRow(
        modifier = Modifier.padding(
            start = 20.dp,
            end = 0.dp,
            top = 0.dp,
            bottom = 0.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both chips and the spacer sit in one lazy item, so they are composed and scrolled
        // together as a single entry.
        item {
            // For example, selectedFilter "teacher_led_courses" fails this check, so the
            // self-paced chip renders unselected and tappable while the teacher-led chip is marked
            // selected. A key matching neither string leaves both chips unselected.
            if (selectedFilter == "self_paced_courses") {
                LearnTabChipView(
                    filter = "self_paced_courses",
                    label = stringResource(R.string.self_paced_courses),
                    selected = true,
                    listener = listener
                )
            } else {
                LearnTabChipView(
                    filter = "self_paced_courses",
                    label = stringResource(R.string.self_paced_courses),
                    listener = listener
                )
            }
            // The 12dp gap separates the two chips.
            Spacer(modifier = Modifier.width(12.dp))
            if (selectedFilter == "teacher_led_courses") {
                LearnTabChipView(
                    filter = "teacher_led_courses",
                    label = stringResource(R.string.teacher_led_courses),
                    selected = true,
                    listener = listener
                )
            } else {
                LearnTabChipView(
                    filter = "teacher_led_courses",
                    label = stringResource(R.string.teacher_led_courses),
                    listener = listener
                )
            }
        }
    }
}
