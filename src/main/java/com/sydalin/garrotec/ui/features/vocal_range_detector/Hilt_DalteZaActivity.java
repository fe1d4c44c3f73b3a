/*
 * Injects DalteZaActivity once its context becomes available. It builds on PitchViewParentActivity
 * instead of keeping its own component manager. It overrides inject and reaches the component by
 * casting itself to GeneratedComponentManagerHolder. PitchViewParentActivity or one of its
 * ancestors must therefore implement that interface, or the cast fails.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DalteZaActivity extends PitchViewParentActivity {
    /**
     * This flag belongs to this class alone, so this class's injection runs at most once whatever
     * the parent tracks.
     */
    private boolean injected = false;

    Hilt_DalteZaActivity() {
        super();

        registerInjectListener();
    }

    // Hilt generated code
    private void registerInjectListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    // Hilt generated void injection method
    @Override
    protected void inject() {
        // The flag is set before the injector call, so later context events, or a retry after a
        // throw, do nothing.
        if (!injected) {
            injected = true;
            ((DalteZaActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDalteZaActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
