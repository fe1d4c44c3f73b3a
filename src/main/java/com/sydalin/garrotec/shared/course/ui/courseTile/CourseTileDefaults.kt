package com.sydalin.garrotec.shared.course.ui.courseTile

/**
 * Settings shared by the course tiles. Each tile maps its Shape to its own width and height.
 */
object CourseTileDefaults {
    enum class Shape {
        SquareSmall, SquareLarge, RectangleMedium
    }
}
