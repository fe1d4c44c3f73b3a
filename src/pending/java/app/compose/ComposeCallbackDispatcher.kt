package app.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.core.YearMonth
import com.kizitonwose.calendar.data.VisibleItemState
import com.sydalin.garrotec.GarrotecApplication
import java.time.DayOfWeek
import kotlinx.serialization.json.JsonBuilder

// Shared lambda body; [branch] selects which callback runs.
class ComposeCallbackDispatcher(
    val branch: Int,
) : Function1<Any?, Any> {
    /**
     * Each branch casts p1 to the type its callback expects, so an argument of another type throws
     * ClassCastException instead of being ignored.
     */
    override fun invoke(p1: Any?): Any =
        when (branch) {
            // Branches 0 to 16 each return one of two transitions on a 200 ms tween. From 9 onward
            // the choice no longer alternates with even and odd (9 and 10 match), so check each
            // branch before merging any.
            0 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .b(1, tween(200))
            1 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))
            2 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .b(1, tween(200))
            3 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))
            4 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .b(1, tween(200))
            5 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))
            6 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .b(1, tween(200))
            7 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))
            8 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .b(1, tween(200))
            9 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))
            10 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))
            11 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .b(1, tween(200))
            12 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))
            13 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .b(1, tween(200))

            14 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))
            15 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .b(1, tween(200))
            16 ->
                (p1 as AnimatedContentTransitionScope<*>)
                    .g(0, tween(200))

            17 -> {
                p1 as KeyboardActionScope
                Unit
            }

            18 -> {
                val size = (p1 as LayoutCoordinates).size
                // Both sides must be positive. A zero height would make the float division give
                // Infinity or NaN. For example, 1920 by 1080 gives about 1.78.
                if (size.height > 0 && size.width > 0) {
                    Modifier.aspectRatio(size.width.toFloat() / size.height)
                }
                Unit
            }

            19 -> {
                val list = p1 as List<*>
                // The list order differs from the argument order. list[3] (the day of week) is
                // passed before list[2], and list[5] and list[6] go into VisibleItemState.
                CalendarState(
                    list[0] as YearMonth,
                    list[1] as YearMonth,
                    list[3] as DayOfWeek,
                    list[2] as YearMonth,
                    list[4] as OutDateStyle,
                    VisibleItemState(
                        list[5] as Int,
                        list[6] as Int,
                    ),
                )
            }
            20 -> {
                val builder = p1 as JsonBuilder
                builder.f = true
                builder.a = true
                builder.d = true
                builder.c = true
                builder.b = false
                builder.h = true
                Unit
            }
            else -> {
                // Every branch above 20 comes here and stores p1 as the token. The `!!` throws if
                // sharedPreferences is still null, and apply() writes to disk asynchronously.
                val token = p1 as String
                GarrotecApplication.sharedPreferences!!.edit()
                    .putString("FIREBASE_TOKEN", token).apply()
                Unit
            }
        }
}
