package model

/**
 * A value that a list row or an item view shows. Marker type: the views and adapters check the
 * concrete class of the item they are handed.
 */
interface ItemData
