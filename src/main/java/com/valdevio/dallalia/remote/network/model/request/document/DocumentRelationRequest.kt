/*
 * Wraps a list of family relation items, and the list itself cannot be null.
 */
package com.valdevio.dallalia.remote.network.model.request.document

data class DocumentRelationRequest(
    val items: List<DocumentRelationRequestItem>
)
