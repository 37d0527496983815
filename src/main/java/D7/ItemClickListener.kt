/*
 * Lets code in D7 name the row-click callback adapter.ItemClickListener unqualified.
 */
package D7

typealias ItemClickListener = adapter.ItemClickListener
