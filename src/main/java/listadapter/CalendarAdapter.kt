/*
 * Makes adapter.CalendarAdapter usable in this package under the same name.
 */
package listadapter

typealias CalendarAdapter = adapter.CalendarAdapter
