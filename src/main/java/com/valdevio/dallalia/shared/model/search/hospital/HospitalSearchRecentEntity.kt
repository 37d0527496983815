/*
 * Holds one recent search entry: its type, the keyword and a Long date.
 */
package com.valdevio.dallalia.shared.model.search.hospital

sealed class HospitalSearchRecentEntity {

    data class Response(
        val type: String, // 타입
        val keyword: String, // 키워드
        val date: Long // 날짜
    ) : HospitalSearchRecentEntity()
}
