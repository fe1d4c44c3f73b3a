/*
 * Routes lifecycle events from any LifecycleOwner to one of two static ComponentActivity methods
 * chosen by kind, passing the stored activity together with the owner and the event. Kind 0 calls
 * D and every other kind calls E.
 */
package app.activity.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final ComponentActivity activity;
    public final int kind;

    public ActivityLifecycleObserver(ComponentActivity componentActivity, int kind) {
        this.kind = kind;
        this.activity = componentActivity;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        int kind = this.kind;
        ComponentActivity componentActivity = this.activity;
        // Only 0 is distinguished; any other kind value falls through to the E branch.
        switch (kind) {
            case 0:
                ComponentActivity.D(componentActivity, lifecycleOwner, event);
                break;
            default:
                ComponentActivity.E(componentActivity, lifecycleOwner, event);
                break;
        }
    }
}
