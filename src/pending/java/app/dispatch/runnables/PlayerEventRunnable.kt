/*
 * Carries one float value to a target chosen by mode. Modes 0, 1 and 2 treat the target as a
 * YouTubePlayerBridge and pass the value, with the player instance, to a different listener method
 * on every registered listener. Any other mode treats the target as the practice screen and sets
 * its progress bar. The target must match the mode, or the cast throws.
 */
package app.dispatch.runnables

/**
 * Posts a float-valued event. Modes 0 to 2 notify every listener of a
 * YouTubePlayerBridge; any other mode sets the progress on the practice screen.
 */
class PlayerEventRunnable(
    val value: Float,
    val mode: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        val v = value
        when (mode) {
            0 -> {
                val bridge = target as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) listener.g(callbacks.getInstance(), v)
            }
            1 -> {
                val bridge = target as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) listener.f(callbacks.getInstance(), v)
            }
            2 -> {
                val bridge = target as com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) listener.e(callbacks.getInstance(), v)
            }
            else -> {
                val activity = target as com.sydalin.garrotec.ui.features.practice.PracticeActivity
                // The safe call skips the update when the binding has no progress bar.
                activity.binding.progressBar?.setProgress(v)
            }
        }
    }
}
