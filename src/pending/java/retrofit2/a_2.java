/*
 * Delivers a finished call's outcome to a Callback as a Runnable. It reports the outer
 * ExecutorCallbackCall, reached through b.this$0, rather than that call's delegate.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    public final int a;

    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 b;
    public final Callback c;
    public final Object d;

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 anonymousCallback, Callback callback, Object value, int kind) {
        this.a = kind;
        this.b = anonymousCallback;
        this.c = callback;
        this.d = value;
    }

    @Override
    public final void run() {
        // When a is 0, d must be a Response; any other value of a treats d as a Throwable. If d
        // has the wrong type, the cast throws ClassCastException.
        switch (a) {
            case 0: {
                DefaultCallAdapterFactory.ExecutorCallbackCall executorCall = this.b.this$0;
                // A cancellation checked at delivery time overrides a response that has already
                // arrived, turning it into onFailure with an IOException whose message is
                // "Canceled".
                if(executorCall.delegate.isCanceled()) {
                    this.c.onFailure(executorCall, new IOException("Canceled"));
                    return;
                }
                this.c.onResponse(executorCall, ((Response)this.d));
                return;
            }
            default: {
                DefaultCallAdapterFactory.ExecutorCallbackCall executorCall = this.b.this$0;
                this.c.onFailure(executorCall, ((Throwable)this.d));
                return;
            }
        }
    }
}
