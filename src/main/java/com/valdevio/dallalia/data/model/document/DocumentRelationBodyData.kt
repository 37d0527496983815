/*
 * Wraps a list of DocumentRelationBodyDataItem entries as one body value.
 */
package com.valdevio.dallalia.data.model.document

data class DocumentRelationBodyData(
    val items: List<DocumentRelationBodyDataItem>
)
