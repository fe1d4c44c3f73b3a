package com.sydalin.garrotec;

import com.sydalin.garrotec.legacy.services.NotificationHelper;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Root component. It injects GarrotecApplication and also serves as NotificationHelper's entry point.
 */
public abstract class GarrotecApplication_HiltComponents$ApplicationC implements GarrotecApplication_GeneratedInjector,
    NotificationHelper.NotificationHelperEntryPoint,
    ActivityRetainedComponentManager.LifecycleComponentBuilderEntryPoint,
    GeneratedComponent {
}
