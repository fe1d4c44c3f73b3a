/*
 * Forwards lifecycle events to SongPopup, calling only its onDestroy and only for ON_DESTROY. The
 * onAny pass is ignored, and a MethodCallsLogger, when one is given, must approve the call first.
 */
package com.sydalin.garrotec.legacy.popuswindows.newpopups;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SongPopup_LifecycleAdapter implements GeneratedAdapter {
    public final SongPopup popup;

    public SongPopup_LifecycleAdapter(SongPopup popup) {
        this.popup = popup;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                popup.onDestroy();
            }
        }
    }
}
