/*
 * Holds one day label and its opening-time text as plain strings.
 */
package pharmacy.detail

data class Schedule(
    val day: String,
    val openingTime: String,
)
