/*
 * Converts stored recent-search keywords into HospitalSearchRecentEntity responses, one per
 * keyword and in the same order.
 */
package app.search.hospital

import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity
import data.local.HospitalSearchRecentKeyword

fun List<HospitalSearchRecentKeyword>.toResponses(): List<HospitalSearchRecentEntity.Response> {
    return this.map { it.toResponse() }
}

/**
 * searchType becomes type, searchText becomes keyword, and date is copied unchanged.
 */
fun HospitalSearchRecentKeyword.toResponse(): HospitalSearchRecentEntity.Response {
    return HospitalSearchRecentEntity.Response(
        type = this.searchType,
        keyword = this.searchText,
        date = this.date
    )
}
