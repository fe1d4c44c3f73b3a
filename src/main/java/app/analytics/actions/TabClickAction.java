/*
 * Adapts a HomeSearchResultHandler into a no-argument Kotlin function that passes a fixed label
 * chosen by kind: 0 gives "SeeAllSongsInSection", 1 and 2 both give "courses tab", and any other
 * value gives "songs tab".
 */
package app.analytics.actions;

import app.home.callbacks.HomeSearchResultHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabClickAction implements Function0 {
    public final int kind;
    public final HomeSearchResultHandler handler;

    public TabClickAction(HomeSearchResultHandler homeSearchResultHandler, int kind) {
        this.kind = kind;
        this.handler = homeSearchResultHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The handler is called on every invocation, and the returned Unit.INSTANCE carries no
        // information back to the caller.
        switch (this.kind) {
            case 0:
                this.handler.invoke("SeeAllSongsInSection");
                return Unit.INSTANCE;
            case 1:
                this.handler.invoke("courses tab");
                return Unit.INSTANCE;
            case 2:
                this.handler.invoke("courses tab");
                return Unit.INSTANCE;
            default:
                this.handler.invoke("songs tab");
                return Unit.INSTANCE;
        }
    }
}
