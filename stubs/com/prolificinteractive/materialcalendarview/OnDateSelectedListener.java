/*
 * Stand-in for com.prolificinteractive:material-calendarview (not served here): written from this
 * app's callers. Told when a tap selects a day.
 */
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

public interface OnDateSelectedListener {

    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
