/*
 * Lets adapter code use model.ItemData, the row data type, unqualified.
 */
package adapter

typealias ItemData = model.ItemData
