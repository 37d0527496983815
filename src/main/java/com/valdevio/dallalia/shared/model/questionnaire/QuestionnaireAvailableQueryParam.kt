/*
 * Holds the filters for a questionnaire availability query and flattens them into a string map of
 * query parameters.
 */
package com.valdevio.dallalia.shared.model.questionnaire

data class QuestionnaireAvailableQueryParam(
    val hospitalId: String,
    val useMedicalQuestionnaire: Boolean,
    val unitKey: String?,
    val receiptType: String,
    val userId: String?,
    val familyMemberId: String?,
    val symptomCategoryId: String?,
    val age: Int,
    val reservationDate: String?
) {
    /**
     * Required fields always become entries; nullable ones are added only when non-null and
     * non-empty.
     */
    fun createQueryMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["hospitalId"] = hospitalId
        // Non-string values are stringified, e.g. true becomes "true".
        map["useMedicalQuestionnaire"] = useMedicalQuestionnaire.toString()
        // Null and empty count alike: unitKey "" yields no unitKey key at all.
        if (unitKey?.isNotEmpty() == true) {
            map["unitKey"] = unitKey
        }
        map["receiptType"] = receiptType
        if (userId?.isNotEmpty() == true) {
            map["userId"] = userId
        }
        if (familyMemberId?.isNotEmpty() == true) {
            map["familyMemberId"] = familyMemberId
        }
        if (symptomCategoryId?.isNotEmpty() == true) {
            map["symptomCategoryId"] = symptomCategoryId
        }
        // Age is always sent, e.g. 0 becomes "0".
        map["age"] = age.toString()
        if (reservationDate?.isNotEmpty() == true) {
            map["reservationDate"] = reservationDate
        }
        return map
    }
}
