/*
 * Selectable disease option; empty() returns an unselected entry with an empty, non-null name.
 */
package com.valdevio.dallalia.presentation.model.insurance

/**
 * Disease 데이터 클래스입니다.
 */
data class DiseaseData(
    val name: String?,
    var isSelected: Boolean = false
) {
    companion object {
        fun empty(): DiseaseData {
            return DiseaseData(
                name = ""
            )
        }
    }
}
