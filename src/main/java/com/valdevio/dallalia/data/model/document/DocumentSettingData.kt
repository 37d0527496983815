/*
 * Holds one nullable use flag, so null stays distinct from false.
 */
package com.valdevio.dallalia.data.model.document

data class DocumentSettingData(
    val use: Boolean?
)
