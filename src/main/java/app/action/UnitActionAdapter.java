/*
 * Adapts a HomeTabAction into a Kotlin Function0, so it can be passed where a no-argument Kotlin
 * function is expected.
 */
package app.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.home.callbacks.HomeTabAction;

public final class UnitActionAdapter implements Function0 {
    public final int mode;
    public final HomeTabAction target;

    public UnitActionAdapter(HomeTabAction homeTabAction, int mode) {
        this.mode = mode;
        this.target = homeTabAction;
    }

    @Override
    public final Object invoke() {
        // Every mode, 0 or otherwise, runs the target once and returns Unit.INSTANCE.
        switch (this.mode) {
            case 0:
                this.target.invoke();
                return Unit.INSTANCE;
            default:
                this.target.invoke();
                return Unit.INSTANCE;
        }
    }
}
