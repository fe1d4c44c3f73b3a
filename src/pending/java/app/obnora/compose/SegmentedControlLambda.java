/*
 * Holds every argument of one SegmentedControl call so the call can be repeated. When invoked with
 * a Composer and an int, it passes the stored list, selection, enabled state, dimension, mode,
 * three colours and listener to SegmentedControlKt.SegmentedControl unchanged. Only the changed
 * flags are refreshed before the call.
 */
package app.obnora.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.sydalin.garrotec.shared.obnoRa.ui.SegmentedButtonsSelectListener;
import com.sydalin.garrotec.shared.obnoRa.ui.SegmentedControlKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SegmentedControlLambda implements Function2 {
    public final List items;
    public final int selectedIndex;
    public final boolean isEnabled;
    public final float dimension;
    public final int mode;
    public final long firstColor;
    public final long secondColor;
    public final long thirdColor;
    public final SegmentedButtonsSelectListener listener;
    /**
     * The caller's changed bits; invoke ORs in 1 before calling updateChangedFlags, so a stored 0
     * becomes updateChangedFlags(1).
     */
    public final int changed;

    public SegmentedControlLambda(List items, int selectedIndex, boolean isEnabled, float dimension, int mode,
            long firstColor, long secondColor, long thirdColor,
            SegmentedButtonsSelectListener listener, int changed) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.isEnabled = isEnabled;
        this.dimension = dimension;
        this.mode = mode;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.thirdColor = thirdColor;
        this.listener = listener;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SegmentedButtonsSelectListener segmentedButtonsSelectListener = this.listener;
        long second = this.secondColor;
        long third = this.thirdColor;
        // The three long colours keep their stored order, first, second and third; swapping them
        // here would change which colour SegmentedControl receives in each position.
        SegmentedControlKt.SegmentedControl(this.items, this.selectedIndex, this.isEnabled, this.dimension, this.mode, this.firstColor, second, third, segmentedButtonsSelectListener, (Composer) obj, updatedFlags);
        return Unit.INSTANCE;
    }
}
