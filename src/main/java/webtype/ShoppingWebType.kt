package webtype

/**
 * The page that the shop web screen opens with.
 */
enum class ShoppingWebType {
    NORMAL,
    ORDER_COMPLETE,
}
