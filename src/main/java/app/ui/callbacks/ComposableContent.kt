/*
 * Holds the arguments for one of five Compose screens in generic slots and draws the chosen screen
 * when invoked. Each secondary constructor fixes the kind and packs its parameters into first to
 * fourth and the integer value. invoke unpacks the same slots with casts, so the constructors and
 * the when branches must stay in step. Calling the primary constructor directly with a mismatched
 * kind fails with ClassCastException during composition.
 */
package app.ui.callbacks

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.calendar.CalendarView
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.song.ui.UserUploadSongColumn
import com.sydalin.garrotec.ui.features.practice.CheckListScreen
import com.sydalin.garrotec.ui.features.record.compose.MetricRow
import com.sydalin.garrotec.ui.features.search.SearchItemType
import com.sydalin.garrotec.ui.features.search.SearchTile

class ComposableContent(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val value: Int
) {

    constructor(
        modifier: Modifier,
        songs: List<UserUploadedSongs>,
        count: Int,
        onSongClick: (UserUploadedSongs) -> Unit,
        onSeeAllClick: () -> Unit
    ) : this(0, modifier, songs, onSongClick, onSeeAllClick, count)

    /**
     * onNext goes to third and onPrev to fourth, the reverse of parameter order. invoke reads them
     * back the same way, so changing only one side would swap the previous and next actions.
     */
    constructor(
        modifier: Modifier,
        maxStreakCount: Int,
        calendarDays: ArrayList<*>,
        onPrev: () -> Unit,
        onNext: () -> Unit
    ) : this(1, modifier, calendarDays, onNext, onPrev, maxStreakCount)

    constructor(
        checkList: ArrayList<*>,
        courseLessonList: List<*>,
        context: Activity,
        count: Int,
        title: String
    ) : this(2, checkList, courseLessonList, context, title, count)

    /**
     * The color travels in value, the only Int slot, and is passed as MetricRow's first argument.
     */
    constructor(
        color: Int,
        title: String,
        metricValue: String,
        bestValue: String,
        symbol: String?
    ) : this(3, title, metricValue, bestValue, symbol, color)

    /**
     * value is 0 here because SearchTile takes no integer.
     */
    constructor(
        title: String,
        itemType: SearchItemType,
        onClick: () -> Unit,
        onIconClick: () -> Unit
    ) : this(4, title, itemType, onClick, onIconClick, 0)


    @Composable
    operator fun invoke() {
        // Any kind above 3, and any negative kind, falls through to SearchTile.
        when (kind) {
            0 -> UserUploadSongColumn(
                modifier = first as Modifier,
                songs = second as List<UserUploadedSongs>,
                maxSongs = value,
                onSongClick = third as (UserUploadedSongs) -> Unit,
                onSeeAllClick = fourth as () -> Unit
            )

            1 -> CalendarView(
                modifier = first as Modifier,
                selectedDates = second.castTo(),
                onPrevious = fourth as () -> Unit,
                onNext = third as () -> Unit
            )

            2 -> CheckListScreen(
                first.castTo(),
                second.castTo(),
                third as Activity,
                value,
                fourth as String
            )

            3 -> MetricRow(
                value, first as String, second as String,
                third as String, fourth as String?)

            else -> SearchTile(
                title = first as String,
                type = second as SearchItemType,
                onClick = third as () -> Unit,
                onIconClick = fourth as () -> Unit)
        }
    }
}

// Unchecked cast whose target type is taken from the parameter the value is passed to
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.castTo(): T = this as T
