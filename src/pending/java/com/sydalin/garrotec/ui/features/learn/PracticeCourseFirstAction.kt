/*
 * Passes the practice course fragment into the screen as a no-argument callback.
 */
package com.sydalin.garrotec.ui.features.learn

class PracticeCourseFirstAction(
    private val fragment: PracticeCourseFragment
) : Function0<Unit> {
    override fun invoke() {
    }
}
