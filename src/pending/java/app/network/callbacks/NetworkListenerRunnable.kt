package app.network.callbacks

/**
 * Walks the listeners of a NetworkObserver. Mode 0 notifies each of them;
 * the other mode only touches each listener without notifying it.
 */
class NetworkListenerRunnable(
    val observer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.NetworkObserver,
    val mode: Int,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The unchecked cast assumes every element is a Listener; a foreign element fails only
        // when the loop reaches it.
        val listeners = observer.b as ArrayList<com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.NetworkObserver.Listener>
        when (mode) {
            0 -> for (l in listeners) l.a()
            else -> for (l in listeners) l.javaClass
        }
    }
}
