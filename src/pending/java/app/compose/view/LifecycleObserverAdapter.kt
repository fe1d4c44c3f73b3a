/*
 * Lets one LifecycleEventObserver drive one of three stored objects, picked by kind. The stored
 * owner is the object acted on, and it is separate from the LifecycleOwner argument, which is not
 * used. Kind 0 reacts to destruction, kind 1 pushes each target state into a NavController and its
 * entries, and the rest toggle a SavedStateRegistry flag.
 */
package app.compose.view

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry

class LifecycleObserverAdapter(private val owner: Any, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // No other event triggers any action for kind 0.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (this.owner as AbstractComposeView).d()
                }
            }

            1 -> {
                val navController = this.owner as NavController
                navController.s = event.targetState
                // The target state is always stored on the controller, but it is only pushed to
                // the entries in g while c is non-null.
                if (navController.c != null) {
                    for (navBackStackEntry in navController.g) {
                        navBackStackEntry.d = event.targetState
                        navBackStackEntry.c()
                    }
                }
            }

            else -> {
                val savedStateRegistry = this.owner as SavedStateRegistry
                // The flag is true between ON_START and ON_STOP; any other event leaves it
                // unchanged.
                if (event == Lifecycle.Event.ON_START) {
                    savedStateRegistry.f = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    savedStateRegistry.f = false
                }
            }
        }
    }
}
