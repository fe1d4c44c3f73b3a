/*
 * Lets one LifecycleEventObserver class serve two uses, picked by kind, with the two Object fields
 * typed per use. Kind 0 forwards every event, with an OnBackPressedDispatcher and a
 * ComponentActivity, to ComponentActivity.A. Any other kind treats the fields as a MenuHostHelper
 * and a MenuProvider and removes that provider when the owner is destroyed.
 */
package app.activity.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleDispatcher implements LifecycleEventObserver {
    /**
     * Selects the branch in onStateChanged and fixes how first and second are cast; a field of the
     * wrong type throws ClassCastException when its branch casts it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActivityLifecycleDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        int kind = this.kind;
        Object obj = this.first;
        Object obj2 = this.second;
        switch (kind) {
            case 0:
                ComponentActivity.A((OnBackPressedDispatcher) obj, (ComponentActivity) obj2, lifecycleOwner, event);
                return;
            default:
                MenuHostHelper menuHostHelper = (MenuHostHelper) obj;
                // getClass() throws NullPointerException if first is null, before the event is
                // even checked.
                menuHostHelper.getClass();
                // Every event other than ON_DESTROY is ignored, so removal happens once, at
                // destruction.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHostHelper.removeMenuProvider((MenuProvider) obj2);
                    return;
                }
                return;
        }
    }
}
