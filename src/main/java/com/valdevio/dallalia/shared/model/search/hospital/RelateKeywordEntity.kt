/*
 * Holds one related-keyword result for Gson deserialization, with its type, keyword and search
 * keyword.
 */
package com.valdevio.dallalia.shared.model.search.hospital

import com.google.gson.annotations.SerializedName

sealed class RelateKeywordEntity {

    data class Response(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String, // 아이디
        val keyword: String, // 키워드
        val searchKeyword: String, // 검색 키워드
        val type: String // 타입
    ) : RelateKeywordEntity()
}
