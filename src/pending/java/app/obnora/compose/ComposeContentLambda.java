/*
 * Replays one of three composable calls with the arguments it holds whenever it is invoked with a
 * Composer and an int. The kind picks the target: ObnoRaItemContent, MetricBottomSheet or
 * OnBoardingInfoScreen. Each branch refreshes the stored changed flags and passes them on together
 * with value, argument and the Composer. The int argument is only unboxed.
 */
package app.obnora.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.functions.BottomSheetDismissAction;

import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem;
import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaBottomSheetViewKt;
import com.sydalin.garrotec.shared.onboarding.ui.OnBoardingInfoScreenKt;
import com.sydalin.garrotec.ui.features.profile.MetricBottomSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable restart lambda. The argument slot must hold the type its kind expects: ObnoRaItem
 * for 0, BottomSheetDismissAction for 1, Modifier otherwise.
 */
public final class ComposeContentLambda implements Function2 {
    public final int kind;
    public final int value;
    public final Object argument;
    /**
     * Holds the caller's changed bits; every branch ORs in 1 before calling updateChangedFlags, so
     * a stored 6 is passed on as updateChangedFlags(7).
     */
    public final int changed;

    /**
     * Always builds a kind 1 lambda for MetricBottomSheet; the four-argument constructor is needed
     * for the other kinds.
     */
    public ComposeContentLambda(int value, BottomSheetDismissAction action, int changed) {
        this.kind = 1;
        this.value = value;
        this.argument = action;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int obnoRaFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The parameter order differs per target. Here it is item, value, composer, flags;
                // MetricBottomSheet takes value, action, composer, flags; OnBoardingInfoScreen
                // takes value, flags, composer, modifier.
                ObnoRaBottomSheetViewKt.ObnoRaItemContent((ObnoRaItem) this.argument, this.value, composer, obnoRaFlags);
                return Unit.INSTANCE;
            case 1:
                BottomSheetDismissAction bottomSheetDismissAction = (BottomSheetDismissAction) this.argument;
                ((Number) obj2).intValue();
                int metricFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int metricValue = this.value;
                MetricBottomSheetKt.MetricBottomSheet(metricValue, bottomSheetDismissAction, (Composer) obj, metricFlags);
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                int onBoardingFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.argument;
                int onBoardingValue = this.value;
                OnBoardingInfoScreenKt.OnBoardingInfoScreen(onBoardingValue, onBoardingFlags, (Composer) obj, modifier);
                return Unit.INSTANCE;
        }
    }

    /**
     * The parameter order is argument, value, changed, kind, unlike the three-argument
     * constructor, which takes value first and fixes the kind.
     */
    public ComposeContentLambda(Object obj, int value, int changed, int kind) {
        this.kind = kind;
        this.argument = obj;
        this.value = value;
        this.changed = changed;
    }
}
