/*
 * Pediatric pager tabs with titles and explicit positions 0 to 3, in declaration order.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class PediatricPagerType(val title: String, val position: Int) {
    FEED("건강피드", 0),
    INFANTCARE("검진/접종", 1),
    GROWTH("성장관리", 2),
    TEMPERATURE("체온관리", 3)
}
