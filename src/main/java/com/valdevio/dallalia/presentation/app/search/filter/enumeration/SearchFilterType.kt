/*
 * Search filter categories, each paired with an integer type number from 0 to 7.
 */
package com.valdevio.dallalia.presentation.app.search.filter.enumeration

// 필터 type
enum class SearchFilterType(val typeNumber: Int) {
    OPEN(0),
    SERVICE(1),
    PARKING(2),
    SPECIALIST(3),
    HISTORY(4),
    THEME(5),
    FACILITY(6),
    EQUIPMENT(7)
}
