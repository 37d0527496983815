/*
 * Models a list entry as either a real insurer record or a name-only placeholder.
 */
package com.valdevio.dallalia.data.model.insurance

sealed class InsuranceItem {
    data class Data(
        val _id: String,
        val name: String,
        val icon: String,
        val available: Boolean
    ) : InsuranceItem()

    /**
     * Carries no ID, icon or availability; the name defaults to a fixed Korean label.
     */
    data class Empty(
        val name: String = "다른 보험사 선택"
    ) : InsuranceItem()
}
