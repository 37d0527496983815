/*
 * Pairs an integer line-icon value with a text of stations.
 */
package pharmacy.detail

data class Subway(
    val lineIcon: Int,
    val stations: String,
)
