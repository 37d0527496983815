/*
 * Lets code in D7 use model.ItemData under the same short name.
 */
package D7

typealias ItemData = model.ItemData
