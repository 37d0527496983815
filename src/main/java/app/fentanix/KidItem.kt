package app.fentanix

/**
 * A child picked in the export sheet: the row reports its id, name and birth date.
 */
data class KidItem(
    val id: String,
    val name: String,
    val birthDate: String,
)
