/*
 * Forwards a session id and an application process state to a static method on GaugeManager when
 * run, so that call happens on whichever thread executes the task.
 */
package galrobex;

import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeSessionTask implements Runnable {
    public final int kind;

    public final String sessionId;
    public final GaugeManager gaugeManager;
    public final ApplicationProcessState processState;

    public GaugeSessionTask(GaugeManager gaugeManager, String sessionId, ApplicationProcessState processState, int kind) {
        this.kind = kind;
        this.gaugeManager = gaugeManager;
        this.sessionId = sessionId;
        this.processState = processState;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // kind 0 routes to GaugeManager.d, and any other value routes to GaugeManager.a. Both
        // receive the same manager, session id and state captured at construction.
        switch (kind) {
            case 0: {
                ApplicationProcessState state = this.processState;
                GaugeManager.d(gaugeManager, sessionId, state);
                return;
            }
            default: {
                ApplicationProcessState state = this.processState;
                GaugeManager.a(gaugeManager, sessionId, state);
                return;
            }
        }
    }
}
