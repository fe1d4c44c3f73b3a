package com.kizitonwose.calendar.data

/**
 * Represents the index and offset of a visible month.
 *
 * @param firstVisibleIndex Index of the first visible item.
 * @param scrollOffset Scroll offset of the first visible item.
 */
class VisibleItemState(
    val firstVisibleIndex: Int,
    val scrollOffset: Int
)
