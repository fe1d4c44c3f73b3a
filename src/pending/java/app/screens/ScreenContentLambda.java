/*
 * Renders one of thirteen fixed composable screens or bottom sheets, picked by screenIndex, as a
 * two-argument function that takes a Composer and a changed value. Each branch casts the first
 * argument to Composer, ignores the second, calls its screen with the stored changedFlags and
 * returns Unit. Indices 0 to 11 each select one screen, and every other index renders the coupon
 * redeem sheet content.
 */
package app.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.sydalin.garrotec.shared.obnoRa.ui.ObnoRaBottomSheetViewKt;
import com.sydalin.garrotec.shared.home.meTab.activity.EmptySessionViewKt;
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorLast7DaysBottomSheetViewKt;
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreenKt;
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedScreenKt;
import com.sydalin.garrotec.shared.payment.ui.CouponRedeemBottomSheetKt;
import com.sydalin.garrotec.shared.ui.common.AppMaintenanceScreenKt;
import com.sydalin.garrotec.ui.features.anonymous_login.SignupBottomSheetKt;
import com.sydalin.garrotec.ui.features.practice.LessonsChecklistActivityKt;
import com.sydalin.garrotec.ui.features.record.compose.SessionSummaryScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int screenIndex;
    public final int changedFlags;

    /**
     * The flags come first and the index second; swapping them would silently pick another screen,
     * because every int selects some branch.
     */
    public ScreenContentLambda(int changedFlags, int screenIndex) {
        this.screenIndex = screenIndex;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (screenIndex) {
            case 0: {
                Composer $composer = (Composer) composer;
                // OR-ing 1 sets the lowest flag bit before updateChangedFlags adjusts the value;
                // stored flags of 6 become 7, and stored 7 stays 7, so the bit is set whatever was
                // stored.
                AppMaintenanceScreenKt.AppMaintenanceScreen($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) composer;
                // Index 1 shows the anonymous-login signup sheet, which is separate from the
                // onboarding signup-login screen at index 9.
                SignupBottomSheetKt.SignupBottomSheet($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer = (Composer) composer;
                // Index 2 draws the whole ObnoRa sheet view, while index 3 draws only its content
                // composable.
                ObnoRaBottomSheetViewKt.ObnoRaBottomSheetView($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer $composer = (Composer) composer;
                ObnoRaBottomSheetViewKt.ObnoRaBottomSheetContent($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer $composer = (Composer) composer;
                LessonsChecklistActivityKt.LessonsChecklistScreen($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer $composer = (Composer) composer;
                SessionSummaryScreenKt.SessionSummaryScreen($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer $composer = (Composer) composer;
                EmptySessionViewKt.EmptySessionView($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer $composer = (Composer) composer;
                // Indices 7 and 8 pair up like 2 and 3: first the full last-seven-days sheet view,
                // then its content alone.
                GalveLorLast7DaysBottomSheetViewKt.GalveLorLast7DaysBottomSheetView($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                Composer $composer = (Composer) composer;
                GalveLorLast7DaysBottomSheetViewKt.GalveLorLast7DaysBottomSheetContent($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                Composer $composer = (Composer) composer;
                // Indices 9 and 10 are the onboarding signup-login and getting-started screens.
                SignupLoginScreenKt.SignupLoginScreen($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                Composer $composer = (Composer) composer;
                GettingStartedScreenKt.GettingStartedScreen($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                Composer $composer = (Composer) composer;
                // Index 11 is the full coupon redeem sheet; only the default branch draws its
                // content alone.
                CouponRedeemBottomSheetKt.CouponRedeemBottomSheet($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                // Reached for 12 and every other value, negatives included, so a bad index does
                // not throw but renders this content.
                Composer $composer = (Composer) composer;
                CouponRedeemBottomSheetKt.CouponRedeemBottomSheetContent($composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
