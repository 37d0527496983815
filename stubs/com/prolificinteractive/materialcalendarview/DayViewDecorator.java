/*
 * Stand-in for com.prolificinteractive:material-calendarview (not served here): written from this
 * app's callers. Decides which days get a decoration and applies it through the facade.
 */
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
