package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Operator over the upstream flow that can collect it directly, without a channel, when no buffer
 * is requested.
 */
public abstract class ChannelFlowOperator<S, T>(
    @JvmField public val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    public final override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when this ChannelFlow implementation is used "as is"
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context) // compute resulting collect context
            // #1: If the resulting context happens to be the same as this flow context and ChannelFlow does not change
            // the dispatcher then just delegate to the upstream flow with the same collector to avoid extra work
            // just delegating to upstream flow.
            if (newContext == collectContext) {
                return flowCollect(collector)
            }
            // #2: Otherwise, if only the dispatcher changes, then we can just reuse code of ChannelFlow
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // also we do not need channel and do not need to create a separate job here
                // #3: Wrap into undispatched collector unless it is a SendingCollector or NopCollector
                val wrappedCollector = if (collector is SendingCollector || collector is NopCollector) {
                    collector // no need to wrap, do not introduce additional overhead
                } else {
                    // Emissions go back through collectContext, so the downstream collector sees
                    // its own context, not newContext.
                    UndispatchedContextCollector(collector, collectContext) // wrap
                }
                // The interceptor is unchanged here, so the switch to newContext needs no dispatch
                // and no separate job.
                return withContextUndispatched(newContext, wrappedCollector, threadContextElements(newContext)) { flowCollect(it) }
            }
        }
        // slow path -- use internal channel
        return super.collect(collector)
    }

    /**
     * Must collect the upstream flow into the given collector. This runs on both fast paths and,
     * via SendingCollector, on the channel path.
     */
    public abstract suspend fun flowCollect(collector: FlowCollector<T>)

    // Collects the upstream flow into the producer's channel
    public final override suspend fun produceImpl(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    public final override fun toString(): String =
        "$flow -> ${super.toString()}"
}
