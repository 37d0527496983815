/*
 * Stand-in for com.prolificinteractive:material-calendarview (not served here): written from this
 * app's callers. Told when the shown month changes (date = its first day).
 */
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
