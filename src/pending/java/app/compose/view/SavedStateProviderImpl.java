/*
 * Saves state for one of five sources, chosen by the kind given at construction. Kind 0 turns a
 * SaveableStateRegistry's saved map into a Bundle, kinds 1 to 3 delegate to a ComponentActivity,
 * FragmentActivity or FragmentManager, and any other kind treats the source as a SavedStateHandle.
 * The source must be the type its kind expects, or saveState throws ClassCastException.
 */
package app.compose.view;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class SavedStateProviderImpl implements SavedStateRegistry.SavedStateProvider {

    public final Object source;
    public final int kind;

    public SavedStateProviderImpl(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Bundle saveState() {
        Object obj = this.source;
        switch (this.kind) {
            case 0:
                Map<String, List<Object>> mapD = ((SaveableStateRegistry) obj).performSave();
                Bundle bundle = new Bundle();
                // Each key becomes one Bundle entry, so an empty map yields an empty Bundle.
                for (Map.Entry<String, List<Object>> entry : mapD.entrySet()) {
                    String key = entry.getKey();
                    List<Object> value = entry.getValue();
                    // putParcelableArrayList needs an ArrayList, so an existing ArrayList is
                    // stored as it is and any other List is copied into a new one.
                    bundle.putParcelableArrayList(key, value instanceof ArrayList ? (ArrayList) value : new ArrayList((Collection) value));
                }
                return bundle;
            case 1:
                return ComponentActivity.F((ComponentActivity) obj);
            case 2:
                return FragmentActivity.I((FragmentActivity) obj);
            case 3:
                return ((FragmentManager) obj).b0();
            // Covers 4 and every other kind, negatives included.
            default:
                return SavedStateHandle.a((SavedStateHandle) obj);
        }
    }
}
