// Piece of GarrotecApplication_HiltComponents.java (not compiled): the lines of the committed
// GarrotecApplication_HiltComponents$ApplicationC file that do not stand in the outer class yet:
// the entry points of the older Hilt generation (NotificationHelperEntryPoint and
// LifecycleComponentBuilderEntryPoint, which hilt-android 2.57.2 does not have; SingletonC holds
// the current generation's entry points).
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
