/*
 * Lets package push refer to model.ItemData by its short name.
 */
package push

typealias ItemData = model.ItemData
