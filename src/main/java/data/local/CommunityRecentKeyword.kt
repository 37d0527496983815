/*
 * Pairs a keyword text with a Long date, and equality compares both fields.
 */
package data.local

data class CommunityRecentKeyword(
    val text : String,
    val date : Long
)
