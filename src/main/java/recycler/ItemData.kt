/*
 * Lets ItemAdapter and this package use model.ItemData unqualified.
 */
package recycler

typealias ItemData = model.ItemData
