/*
 * Makes navigation.ShoppingNavigation usable as shopping.ShoppingNavigation; both names denote one
 * type.
 */
package shopping

typealias ShoppingNavigation = navigation.ShoppingNavigation
