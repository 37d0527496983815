/*
 * Makes model.ItemData usable in this package under the same name.
 */
package ja

typealias ItemData = model.ItemData
