/*
 * Makes model.ItemData usable in this package under the same name.
 */
package items

typealias ItemData = model.ItemData
