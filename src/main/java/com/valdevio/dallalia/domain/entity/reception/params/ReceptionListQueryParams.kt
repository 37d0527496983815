/*
 * Builds the query parameters for a reception list request, adding each filter only when it is
 * set. Skip and limit are always sent, by default 0 and 10.
 */
package com.valdevio.dallalia.domain.entity.reception.params

data class ReceptionListQueryParams(
    val familyMemberId: String?,
    val state: String?,
    val startDate: String?,
    val endDate: String?,
    val skip: Int = 0,
    val limit: Int = 10,
) {
    /**
     * Swaps each slash for a hyphen, so yyyy/MM/dd becomes yyyy-MM-dd; other text passes through
     * unchanged.
     */
    private fun String.convertDateForServer(): String{
        return this.replace("/", "-")
    }

    fun createQueryMap(): Map<String, String> {
        // LinkedHashMap keeps the keys in the order they are put.
        return LinkedHashMap<String, String>().apply {
            familyMemberId?.let { put("familyMemberId", it) }
            state?.let { put("state", it) }
            startDate?.let { put("startDate", it.convertDateForServer()) }
            endDate?.let { put("endDate", it.convertDateForServer()) }
            put("skip", skip.toString())
            put("limit", limit.toString())
        }
    }
}
