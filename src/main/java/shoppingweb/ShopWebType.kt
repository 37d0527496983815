/*
 * Makes webtype.ShoppingWebType usable as ShopWebType; the alias adds no new type.
 */
package shoppingweb

typealias ShopWebType = webtype.ShoppingWebType
