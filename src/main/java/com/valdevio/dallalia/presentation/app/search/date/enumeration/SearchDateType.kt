/*
 * Lists the search date kinds, TODAY or SELECT_DATE, which SearchDate carries as its type.
 */
package com.valdevio.dallalia.presentation.app.search.date.enumeration

enum class SearchDateType {
    TODAY,
    SELECT_DATE
}
