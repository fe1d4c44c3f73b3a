/*
 * Names two row kinds, LESSON and HEADER, that a list row can take.
 */
package com.sydalin.garrotec.ui.features.courses.adapters

enum class RowType {
    LESSON,
    HEADER
}
