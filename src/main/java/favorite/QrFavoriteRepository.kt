package favorite

/**
 * The family member whose QR code the user marked as favourite: read it, or store a user id.
 */
interface QrFavoriteRepository {
    fun get(): String?
    fun post(userId: String)
}
