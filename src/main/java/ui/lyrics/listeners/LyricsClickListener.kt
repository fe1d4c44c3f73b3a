/*
 * Turns each lyrics menu button click into one action chosen by kind. Kind 0 toggles looping: it
 * marks the button, refreshes the segment selection and both wheel adapters, then notifies
 * onMenuClickListener. Kinds 1 to 3 show the menu and post a LyricsViewRunnable, so the menu
 * action runs after the current message finishes. Kind 4 opens settings, and any other kind
 * restarts.
 */
package ui.lyrics.listeners

import android.view.View
import com.sydalin.garrotec.ui.common.views.LyricsView
import timber.log.Timber

/**
 * Click listener for the [LyricsView] menu buttons; [kind] selects the action.
 */
class LyricsClickListener(
    val lyricsView: LyricsView,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The button's selected state follows loopMode as read before onLoopToggle is
                // called.
                view.isSelected = lyricsView.loopMode != LyricsView.LOOP_STATE_OFF
                if (!lyricsView.noLyrics) {
                    if (lyricsView.segmentsInfoList != null) {
                        // Only the segment whose index equals the wheel's selectedItem can stay
                        // selected, taking lyricsView.isSelected; for example, with selectedItem 2
                        // every other segment is cleared.
                        for (info in lyricsView.segmentsInfoList!!) {
                            info.isSelected = false
                            if (info.index == lyricsView.binding.lyricsWheelView.selectedItem)
                                info.isSelected = lyricsView.isSelected
                        }
                    }
                    // A failed adapter refresh is only logged, so onLoopToggle still runs.
                    try {
                        lyricsView.binding.lyricsWheelView.adapter?.notifyDataSetChanged()
                        lyricsView.binding.lyricsWheelViewExpanded.adapter?.notifyDataSetChanged()
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
                lyricsView.onMenuClickListener?.onLoopToggle()
            }
            1 -> {
                lyricsView.showMenu()
                // Button kinds map to runnable kinds: 1 maps to 0 (tertiary), 2 to 2 (primary) and
                // 3 to 3 (secondary).
                lyricsView.post(LyricsViewRunnable(lyricsView, 0))
            }
            2 -> {
                lyricsView.showMenu()
                lyricsView.post(LyricsViewRunnable(lyricsView, 2))
            }
            3 -> {
                lyricsView.showMenu()
                lyricsView.post(LyricsViewRunnable(lyricsView, 3))
            }
            4 -> {
                lyricsView.onMenuClickListener?.onSettings()
            }
            else -> {
                // Any kind outside 0 to 4, including negative values, restarts.
                lyricsView.onMenuClickListener?.onRestart()
            }
        }
    }
}
