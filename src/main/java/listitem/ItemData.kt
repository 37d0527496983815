/*
 * Makes model.ItemData usable in this package under the same name.
 */
package listitem

typealias ItemData = model.ItemData
