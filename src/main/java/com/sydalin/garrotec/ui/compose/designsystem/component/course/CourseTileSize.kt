/*
 * Selects tile dimensions; CourseTile maps Small to 101dp and Large to 168dp.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course

enum class CourseTileSize {
    Small, Large
}
