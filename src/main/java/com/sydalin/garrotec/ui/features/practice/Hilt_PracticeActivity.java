package com.sydalin.garrotec.ui.features.practice;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for PracticeActivity. It extends PitchViewParentActivity, whose Hilt base runs inject()
 * once the activity's context is available, before onCreate; this class injects the activity's
 * members there.
 */
public abstract class Hilt_PracticeActivity extends PitchViewParentActivity {
    private boolean injected = false;

    public void injectMembers() {
        ((PracticeActivity_GeneratedInjector)generatedComponent()).injectPracticeActivity(UnsafeCasts.unsafeCast(this));
    }

    @Override
    protected void inject() {
        // The flag makes a repeated callback a no-op, so the members are injected once.
        if (!injected) {
            injected = true;
            injectMembers();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        // Uses the superclass factory when getActivityFactory returns null.
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }
}
