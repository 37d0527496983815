/*
 * Lets code in app.adapter refer to model.ItemData unqualified.
 */
package app.adapter

typealias ItemData = model.ItemData
