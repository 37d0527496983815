/*
 * Search kinds, each tied to a screen name; several kinds share one screen name.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class SearchType(val screenName: String) {
    HOSPITAL_NAME("병원찾기메뉴_검색버튼"), HOSPITAL_TAG("병원찾기메뉴_검색버튼"),
    DRUGSTORE_NAME("약국찾기메뉴_검색버튼"), HOSPITAL_NAME_ENG("hospital_map"),
    HOSPITAL_TAG_ENG("hospital_map"), DRUGSTORE_NAME_ENG("drugstore_map")
}
