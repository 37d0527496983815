/*
 * Holds satisfaction items that Gson splits into two lists by the JSON keys "BAD" and "GOOD", plus
 * a lastUpdatedAt string.
 */
package com.valdevio.dallalia.shared.model.review

import com.google.gson.annotations.SerializedName

sealed class ReviewSatisfactionInfoEntity {
    data class Response(
        @SerializedName("BAD")
        val badSatisfactionList: List<SatisfactionItem>,

        @SerializedName("GOOD")
        val goodSatisfactionList: List<SatisfactionItem>,

        val lastUpdatedAt: String
    ) : ReviewSatisfactionInfoEntity()
}
