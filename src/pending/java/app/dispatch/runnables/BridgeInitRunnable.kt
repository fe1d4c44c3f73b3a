package app.dispatch.runnables

/**
 * Posted by the YouTube player bridge. Mode 0 hands the player to its init
 * listener; the other modes notify every player listener.
 */
class BridgeInitRunnable(
    val bridge: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge,
    val mode: Int,
) : Runnable {

    override fun run() {
        // Mode 0 calls the stored function once; any mode other than 0 and 1 takes the last
        // branch.
        when (mode) {
            0 -> {
                val wv = bridge.a
                val cb = wv.c
                cb(wv.b)
            }
            1 -> {
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) listener.b(callbacks.getInstance())
            }
            else -> {
                val callbacks = bridge.a
                for (listener in callbacks.getListeners()) listener.d(callbacks.getInstance())
            }
        }
    }
}
