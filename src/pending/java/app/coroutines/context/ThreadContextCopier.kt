/*
 * Serves as the fold step that merges one coroutine context into another: plain elements are
 * appended as they are, and copyable thread-context elements are copied or merged with a
 * same-keyed element held in copiedContext.
 */
package app.coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement

class ThreadContextCopier(
    val copiedContext: Ref.ObjectRef<CoroutineContext>,
    val copyElements: Boolean
) : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {

    override fun invoke(left: CoroutineContext, right: CoroutineContext.Element): CoroutineContext {
        if (right !is CopyableThreadContextElement<*>) {
            return left + right
        }

        val contextHandle = copiedContext.element
        if (contextHandle[right.key] == null) {
            val element = if (copyElements) {
                (right as CopyableThreadContextElement<*>).copyForChild()
            } else {
                right
            }
            return left + element
        }

        // The matched key is removed from copiedContext so that only unmatched elements are left
        // there, and the two elements are combined with mergeForChild.
        val reactive = contextHandle.minusKey(right.key)
        copiedContext.element = reactive
        return left + (right as CopyableThreadContextElement<*>).mergeForChild(contextHandle[right.key]!!)
    }
}
