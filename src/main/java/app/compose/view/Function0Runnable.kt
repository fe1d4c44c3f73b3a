/*
 * Wraps a no-argument Kotlin lambda as a Runnable; both branches of run call the action.
 */
package app.compose.view

class Function0Runnable(private val kind: Int, private val action: () -> Unit) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                action()
            }

            else -> action()
        }
    }
}
