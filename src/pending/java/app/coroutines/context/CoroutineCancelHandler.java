/*
 * Acts as a Kotlin three-argument function that serves as a coroutine cancellation handler and
 * switches on kind. Kind 0 forwards the cause to a kotlinx.coroutines.sync.b target. Any other
 * kind releases one permit of a SemaphoreImpl target. Every call returns Unit.INSTANCE.
 */
package app.coroutines.context;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.sync.SemaphoreImpl;

public final class CoroutineCancelHandler implements Function3 {
    public final int kind;
    public final Object target;

    public CoroutineCancelHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Object target = this.target;
        int kind = this.kind;
        // p1 is cast to Throwable and p3 to CoroutineContext for every kind, so another type in
        // either fails with ClassCastException. p2 is cast to Unit only for non-zero kinds.
        Throwable cause = (Throwable) p1;
        CoroutineContext context = (CoroutineContext) p3;
        switch (kind) {
            case 0: {
                AtomicIntegerFieldUpdater continuationUpdater = CancellableContinuationImpl.f;
                ((kotlinx.coroutines.sync.b) target).invoke(cause);
                return Unit.INSTANCE;
            }
            default: {
                Unit unit = (Unit) p2;
                AtomicReferenceFieldUpdater semaphoreUpdater = SemaphoreImpl.c;
                ((SemaphoreImpl) target).release();
                return Unit.INSTANCE;
            }
        }
    }
}
