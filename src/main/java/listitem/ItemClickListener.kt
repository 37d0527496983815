/*
 * Makes adapter.ItemClickListener usable from package listitem under the same name.
 */
package listitem

typealias ItemClickListener = adapter.ItemClickListener
