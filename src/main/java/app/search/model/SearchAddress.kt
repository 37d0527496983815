/*
 * Holds one address search result: its icon resource, title and latitude/longitude.
 */
package app.search.model

data class SearchAddress(
    val addressIconResource: Int,
    val addressTitle: String,
    val addressLatitude: Double,
    val addressLongitude: Double
)
