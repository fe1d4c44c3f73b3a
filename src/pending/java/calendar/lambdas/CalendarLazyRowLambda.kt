/*
 * Fills a LazyListScope by handing it to the library function a, together with the stored content
 * slots, a count read from the state, and an item lookup from a kind-0 CalendarMonthLambda that
 * returns state.i at the requested index.
 */
package calendar.lambdas

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.ContentHeightMode
import com.kizitonwose.calendar.compose.a

class CalendarLazyRowLambda(
    val state: CalendarState,
    val contentHeightMode: ContentHeightMode,
    val monthHeader: ComposableLambdaImpl?,
    val monthBody: Function4<*, *, *, *, *>?,
    val daySelectable: Function5<*, *, *, *, *, *>?,
    val dayContent: Function4<*, *, *, *, *>?,
    val containerContent: Function5<*, *, *, *, *, *>?
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // This is read on each invocation rather than at construction, so the count follows the
        // state's current value.
        val count = state.h.value.a
        val provider = CalendarMonthLambda(state, 0)
        a(
            scope, count, provider, contentHeightMode,
            monthHeader, monthBody, daySelectable, dayContent, containerContent
        )
    }
}
