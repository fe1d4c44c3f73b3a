/*
 * Declares one callback that reports a summary action by item position.
 */
package com.sydalin.garrotec.ui.features.record

interface SessionSummaryListener {
    fun onSummaryAction(position: Int)
}
