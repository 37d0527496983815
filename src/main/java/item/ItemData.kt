/*
 * Makes model.ItemData usable in this package under the same name.
 */
package item

typealias ItemData = model.ItemData
