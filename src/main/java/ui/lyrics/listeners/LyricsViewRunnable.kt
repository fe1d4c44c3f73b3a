/*
 * Runs one LyricsView action, chosen by kind, when the view's queue reaches it.
 */
package ui.lyrics.listeners

import com.sydalin.garrotec.ui.common.views.LyricsView

/**
 * Runnable posted to a [LyricsView]; [kind] selects the action.
 */
class LyricsViewRunnable(
    val lyricsView: LyricsView,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> lyricsView.onMenuTertiary()
            // Kind 1 restores full opacity on the expanded wheel.
            1 -> lyricsView.binding.lyricsWheelViewExpanded?.alpha = 1.0f
            2 -> lyricsView.onMenuPrimary()
            else -> lyricsView.onMenuSecondary()
        }
    }
}
