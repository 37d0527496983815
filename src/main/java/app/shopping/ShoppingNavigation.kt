/*
 * Lets app.shopping refer to navigation.ShoppingNavigation by the same short name.
 */
package app.shopping

typealias ShoppingNavigation = navigation.ShoppingNavigation
