/*
 * Makes model.ItemData usable in this package under the same name.
 */
package itemlist

typealias ItemData = model.ItemData
