/*
 * Wraps a navigation action so that opening search both navigates and records a "search_opened"
 * analytics event tagged with the screen it was opened from. Kind 0 uses the origin "explore" and
 * every other kind uses "learn".
 */
package app.analytics.actions;

import app.common.functions.NavOptionsAction;

import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils;
import com.sydalin.garrotec.shared.utils.CustomBundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchOpenedAction implements Function0 {
    public final int kind;
    public final NavOptionsAction action;

    public SearchOpenedAction(NavOptionsAction navOptionsAction, int kind) {
        this.kind = kind;
        this.action = navOptionsAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The navigation call runs before the bundle is built, so if the action throws, no event
        // is logged. Unit.INSTANCE is returned to satisfy the Kotlin Function0 contract.
        switch (this.kind) {
            case 0:
                this.action.invoke("explore");
                CustomBundle customBundle = new CustomBundle();
                customBundle.putString("origin", "explore");
                AnalyticsUtils.Companion.logEvent(customBundle, "search_opened");
                return Unit.INSTANCE;
            default:
                this.action.invoke("learn");
                CustomBundle customBundle2 = new CustomBundle();
                customBundle2.putString("origin", "learn");
                AnalyticsUtils.Companion.logEvent(customBundle2, "search_opened");
                return Unit.INSTANCE;
        }
    }
}
