/*
 * Runs when a context becomes available and hands two activities to a static method chosen by
 * kind: the one this listener was built with and the one passed in. Kind 0 calls
 * ComponentActivity.B, and any other kind calls FragmentActivity.G.
 */
package app.activity.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final ComponentActivity activity;
    public final int kind;

    public ContextAvailableListener(ComponentActivity componentActivity, int kind) {
        this.kind = kind;
        this.activity = componentActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void a(ComponentActivity componentActivity) {
        int kind = this.kind;
        ComponentActivity componentActivity2 = this.activity;
        switch (kind) {
            case 0:
                ComponentActivity.B(componentActivity2, componentActivity);
                break;
            default:
                // The stored activity is cast to FragmentActivity here, so a listener of another
                // kind built with a plain ComponentActivity throws ClassCastException.
                FragmentActivity.G((FragmentActivity) componentActivity2, componentActivity);
                break;
        }
    }
}
