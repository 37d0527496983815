/*
 * Selectable injury kind; empty() gives an unselected entry whose name is empty rather than null.
 */
package com.valdevio.dallalia.presentation.model.insurance

/**
 * Injury(부상) 종류 데이터 클래스입니다.
 */
data class InjuryType(
    val name: String?,
    var isSelected: Boolean = false
) {
    companion object {
        fun empty(): InjuryType {
            return InjuryType(
                name = ""
            )
        }
    }
}
