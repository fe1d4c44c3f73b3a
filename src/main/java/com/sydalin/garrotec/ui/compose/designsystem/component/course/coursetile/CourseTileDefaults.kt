package com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile

/**
 * Settings shared by the course tiles. Each tile maps its Shape to its own width and height.
 */
object CourseTileDefaults {
    enum class Shape {
        SquareSmall, SquareLarge, RectangleMedium
    }
}
