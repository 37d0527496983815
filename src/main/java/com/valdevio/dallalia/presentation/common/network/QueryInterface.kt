package com.valdevio.dallalia.presentation.common.network

/**
 * Holds query parameters as string pairs; queryMap is nullable and may be unset.
 */
interface QueryInterface {

    // 쿼리 맵
    var queryMap: Map<String, String>?

    // 쿼리 삭제
    fun removeValue(key: String)

    // 쿼리 조회
    fun getValue(key: String): String

    // 쿼리 존재 여부 판단
    fun hasValue(key: String): Boolean

    // 쿼리 맵 추가
    fun addQueryMap(newMap: Map<String, String>)

    // 쿼리 맵 초기화
    fun clear()

}
