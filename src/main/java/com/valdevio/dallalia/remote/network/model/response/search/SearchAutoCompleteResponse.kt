/*
 * Carries one autocomplete suggestion: a nullable keyword plus two optional tags.
 */
package com.valdevio.dallalia.remote.network.model.response.search

/**
 * Only type is mutable; both tags default to null.
 */
data class SearchAutoCompleteResponse(

    /*검색어*/
    val keyword : String?,

    var type : String? = null,

    val searchHowFlowType: String? = null

)
