/*
 * Holds a nullable Boolean use that defaults to null, so an unset value stays distinct from false.
 */
package com.valdevio.dallalia.presentation.model.document

data class DocumentSettingData(
    val use : Boolean? = null
)
