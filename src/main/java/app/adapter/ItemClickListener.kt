/*
 * Lets code in app.adapter use adapter.ItemClickListener unqualified.
 */
package app.adapter

typealias ItemClickListener = adapter.ItemClickListener
