package com.sydalin.garrotec.shared.calendar;

import com.kizitonwose.calendar.compose.CalendarState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.internal.ContextScope;

/**
 * Wraps a callback as a Function0; invoke runs the callback and then makes the coroutine call that
 * actionType selects.
 */
public final class CalendarScrollAction implements Function0 {
    // Selects which calendar coroutine is launched after the callback runs
    public final int actionType;
    public final Function0 callback;
    public final ContextScope scope;
    public final CalendarState state;

    public CalendarScrollAction(Function0 callback, ContextScope contextScope, CalendarState calendarState, int actionType) {
        this.actionType = actionType;
        this.callback = callback;
        this.scope = contextScope;
        this.state = calendarState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionType) {
            case 0:
                // The callback runs first, synchronously, before the month scroll is launched in
                // both branches: 0 goes back a month, anything else forward.
                this.callback.invoke();
                CalendarViewKt.scrollCalendarByMonths(this.scope, this.state, -1);
                return Unit.INSTANCE;
            // Every actionType other than 0, including negative values, takes this branch.
            default:
                this.callback.invoke();
                CalendarViewKt.scrollCalendarByMonths(this.scope, this.state, 1);
                return Unit.INSTANCE;
        }
    }
}
