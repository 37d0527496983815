package com.valdevio.dallalia.presentation.common.network

/**
 * Holds query parameters as string pairs; the map is read and replaced through getQueryMap/setQueryMap.
 */
interface QueryInterface {

    // 쿼리 맵
    fun getQueryMap(): Map<String, String>

    fun setQueryMap(newMap: HashMap<String, String>)

    // 쿼리 삭제
    fun removeValue(key: String)

    // 쿼리 조회
    fun getValue(key: String): String?

    // 쿼리 존재 여부 판단
    fun hasValue(key: String): Boolean

    // 쿼리 맵 추가
    fun addQueryMap(newMap: HashMap<String, String>)

    // 쿼리 맵 초기화
    fun clear()

}
