package location

/**
 * Icon kinds of a search address (SearchAddress.addressIconResource); DEFAULT is a place with no icon of its own.
 */
object AddressType {
    const val DEFAULT = 0
}
