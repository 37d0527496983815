/*
 * Lets code in package common refer to model.ItemData as ItemData.
 */
package common

typealias ItemData = model.ItemData
