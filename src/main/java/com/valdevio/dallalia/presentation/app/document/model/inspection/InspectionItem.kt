/*
 * Models the kinds of rows an inspection list can show, so a `when` over them can be exhaustive;
 * only the data row carries a value, and the title row is a single shared object with no fields.
 */
package com.valdevio.dallalia.presentation.app.document.model.inspection

sealed class InspectionItem {
    data class InspectionData(
        val name: String? = null,
        val value: String,
        val ref: String? = null,
        val isFullText: Boolean
    ) : InspectionItem()
    data class InspectionName(
        val inspectionName: String
    ) : InspectionItem()
    object InspectionTitle : InspectionItem()
}
