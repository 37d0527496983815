/*
 * Holds a string id, title and type, plus latitude and longitude as doubles.
 */
package data.local

data class Address(
    val id: String,
    val title: String,
    val type: String,
    val lat: Double,
    val lng: Double
)
