/*
 * The two my-info tabs, favorites and recently viewed, with Korean titles.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class MyInfoType(val title: String) {
    FAVORITE("관심 정보"),
    RECENT("최근 본 정보")
}
