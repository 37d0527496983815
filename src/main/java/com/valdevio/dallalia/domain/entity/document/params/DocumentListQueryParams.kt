/*
 * Holds the filters for a document list request and flattens them with createQueryMap into string
 * key/value pairs. Any nullable filter left null is left out of the map entirely rather than sent
 * as an empty value.
 */
package com.valdevio.dallalia.domain.entity.document.params

import com.valdevio.dallalia.domain.entity.checkup.params.PaperType

data class DocumentListQueryParams(
    var userDi: String,
    var familyMemberId: String? = null,
    var receptionId: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var patientAmount: Int? = null,
    var skip: Int = 0,
    var limit: Int = 20,
    var sort: Int? = null,
    val type: PaperType? = null,
    var hospitalName: String? = null,
    var keyword: String? = null,
    var year: Int? = null,
    var month: Int? = null,
) {
    /**
     * userDi, skip and limit are always present. With the defaults, the map starts as {userDi,
     * skip=0, limit=20}, and each optional key set below is added on top of that.
     */
    fun createQueryMap(): Map<String, String> = mutableMapOf<String, String>(
        "userDi" to userDi,
        "skip" to skip.toString(),
        "limit" to limit.toString(),
    ).apply {
        familyMemberId?.let { this["familyMemberId"] = it }
        receptionId?.let { this["receptionId"] = it }
        startDate?.let { this["startDate"] = it }
        endDate?.let { this["endDate"] = it }
        patientAmount?.let { this["patientAmount"] = it.toString() }
        sort?.let { this["sort"] = it.toString() }
        // The enum constant's name is sent, not its ordinal, so renaming a PaperType constant
        // changes the value sent.
        type?.let { this["type"] = it.name }
        hospitalName?.let { this["hospitalName"] = it }
        keyword?.let { this["keyword"] = it }
        year?.let { this["year"] = it.toString() }
        month?.let { this["month"] = it.toString() }
    }
}
