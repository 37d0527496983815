/*
 * Records the search text and the search type together with a Long date.
 */
package data.local

data class HospitalSearchRecentKeyword(
    val searchText: String,
    val searchType: String,
    val date: Long
)
