/*
 * Holds every argument of a calendar composable call and passes them unchanged, in declared order,
 * to one of two library composables chosen by kind. Nothing is computed here: the object only
 * captures the values now so they can be rendered later by invoking it.
 */
package calendar.lambdas

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.ContentHeightMode
import com.kizitonwose.calendar.compose.a
import com.kizitonwose.calendar.compose.b

/** Renders the calendar; kind selects which of the two calendar composables is used. */
class CalendarComposableLambda(
    val modifier: Modifier,
    val state: CalendarState,
    val horizontalVisible: Boolean,
    val verticalVisible: Boolean,
    val dayContent: Boolean,
    val contentPadding: PaddingValues,
    val contentHeightMode: ContentHeightMode,
    val monthHeader: ComposableLambdaImpl?,
    val monthBody: Function4<*, *, *, *, *>?,
    val daySelectable: Function5<*, *, *, *, *, *>?,
    val dayContent2: Function4<*, *, *, *, *>?,
    val containerContent: Function5<*, *, *, *, *, *>?,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Only kind 0 selects b, and every other value, negatives included, falls to a. Three
            // adjacent Booleans and repeated function types mean a reordered argument would still
            // compile, so this order alone ties each value to its parameter.
            0 -> b(
                modifier, state, horizontalVisible, verticalVisible, dayContent, contentPadding,
                contentHeightMode, monthHeader, monthBody,
                daySelectable, dayContent2, containerContent
            )
            else -> a(
                modifier, state, horizontalVisible, verticalVisible, dayContent, contentPadding,
                contentHeightMode, monthHeader, monthBody,
                daySelectable, dayContent2, containerContent
            )
        }
    }
}
