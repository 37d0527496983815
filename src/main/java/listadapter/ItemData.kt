/*
 * Makes model.ItemData usable in this package under the same name.
 */
package listadapter

typealias ItemData = model.ItemData
