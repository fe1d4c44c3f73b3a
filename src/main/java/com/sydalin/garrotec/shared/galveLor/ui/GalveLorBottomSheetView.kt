/*
 * Builds a light-themed bottom sheet that shows joy-day progress from a GalveLorViewModel. It
 * holds a close button, today's icon with the all-time count, a status message and a calendar
 * marking joy days. The sheet calls loadJoyDays once on entry, and each child then reads the
 * shared view model directly during composition. The calendar turns the view model's day numbers
 * into dates in the month given by its selectedDay offset. Its previous and next arrows run
 * GalveLorCounterAction with 0 and 1.
 */
package com.sydalin.garrotec.shared.galveLor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.core.now
import com.sydalin.garrotec.shared.calendar.CalendarView
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.shared.ui.theme.BckDrk1
import com.sydalin.garrotec.shared.ui.theme.Crd
import com.sydalin.garrotec.shared.ui.theme.SplsetFB
import io.github.aakira.napier.Napier
import galvelor.GalveLorCounterAction
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.dayPlannerClose
import garrotec.shared.generated.resources.jytFilled
import garrotec.shared.generated.resources.jytUnFilled
import garrotec.shared.generated.resources.keepItUp
import garrotec.shared.generated.resources.wellDone

@Composable
fun GalveLorBottomSheetView(
    galveLorViewModel: GalveLorViewModel,
    onClose: () -> Unit
) {

    // Keyed on Unit, so the load runs once when the sheet enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        galveLorViewModel.loadJoyDays(0)
    }

    AppTheme(darkTheme = false) {
        // Clipping only the top corners rounds the sheet's top edge while its bottom stays square.
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp
                    )
                ),
            contentAlignment = Alignment.TopStart,
        )
        {
            Column(
                modifier = Modifier.background(color = Crd),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                CloseButton { onClose() }
                StreakRow(galveLorViewModel)
                // The message is chosen from the all-time joy-day count, the same value StreakRow
                // shows as a number.
                GalveLorStatusText(galveLorViewModel.getAllTimeState().allTimeJoyDays)
                // Passing null makes the calendar fall back to a plain Modifier.
                GalveLorCalendar(modifier = null, viewModel = galveLorViewModel)
                Spacer(Modifier.size(20.dp))
            }
        }
    }
}

@Composable
fun GalveLorCalendar(
    modifier: Modifier?,
    viewModel: GalveLorViewModel
) {
    val today = LocalDate.now()
    // selectedDay is used as a month offset from the current month, not as a day of the month.
    val monthOffset = viewModel.selectedDay
    // Each entry is taken as a day of the shown month. mapNotNull drops entries that cannot form a
    // valid date, such as 31 when the shown month has 30 days, or 0, because LocalDate throws for
    // them.
    val localDates = viewModel.galveLorNumbers.mapNotNull { day ->
        try {
            // Joy days belong to the month shown, counted from the current month
            val shownMonth = today.plus(DatePeriod(months = monthOffset))
            LocalDate(shownMonth.year, shownMonth.monthNumber, day)
        } catch (e: Exception) {
            // The failure is only logged, and that day is left off the calendar.
            Napier.e("ShowCalendarLegacyView: Exception")
            null
        }
    }
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.padding(20.dp)
    ){
        // The arrows build a GalveLorCounterAction on the view model, with 0 for previous and 1
        // for next, and invoke it at once. The shown month is read again from selectedDay each
        // time this composable runs.
        CalendarView(
            modifier = modifier ?: Modifier,
            selectedDates = ArrayList(localDates),
            onPrevious = { GalveLorCounterAction(viewModel, 0).invoke() },
            onNext = { GalveLorCounterAction(viewModel, 1).invoke() }
        )
    }
}

@Composable
fun CloseButton(onClose: () -> Unit) {
    Row(
        modifier = Modifier.padding(top = 20.dp, end = 20.dp, bottom = 0.dp).fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.End,
    ) {
        // The 32 dp image is the whole tap target and has no content description.
        Image(
            modifier = Modifier.size(32.dp)
                .clickable { onClose() },
            painter = painterResource(Res.drawable.dayPlannerClose),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
    }

}

@Composable
fun GalveLorStatusText(streakCount: Int?) {
    Row(
        modifier = Modifier.padding(bottom = 28.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only a count of exactly 1 gives keepItUp; null, 0 and any count above 1 all give
        // wellDone.
        val textId = if (streakCount == 1) Res.string.keepItUp else Res.string.wellDone
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            color = SplsetFB,
            text = stringResource(textId),
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
            )
    }

}

@Composable
fun StreakRow(viewModel: GalveLorViewModel) {
    Row (
        modifier = Modifier.padding(0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ){
        // Shows the filled icon when today is a joy day and the unfilled one otherwise. A null
        // content description makes it decorative to accessibility services.
        Image(modifier = Modifier.size(50.dp),
            painter = painterResource(if (viewModel.getTodayState().bIsTodayJoyState) Res.drawable.jytFilled else Res.drawable.jytUnFilled
            ),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        // When allTimeJoyDays is null the count is hidden and the row shows just the icon; a value
        // of 0 is still displayed.
        if (viewModel.getAllTimeState().allTimeJoyDays != null) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically).padding(start = 8.dp),
                color = BckDrk1,
                text = viewModel.getAllTimeState().allTimeJoyDays.toString(),
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
