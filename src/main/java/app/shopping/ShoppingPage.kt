/*
 * Lets app.shopping refer to webtype.ShoppingWebType as ShoppingPage.
 */
package app.shopping

typealias ShoppingPage = webtype.ShoppingWebType
