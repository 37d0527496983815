/*
 * Lets code in app.adapter use adapter.CalendarAdapter unqualified.
 */
package app.adapter

typealias CalendarAdapter = adapter.CalendarAdapter
