/*
 * Turns a document relation body into its request form by mapping each item's familyMemberId and
 * familyType into a request item, keeping list order.
 */
package document.mapper3

import com.valdevio.dallalia.data.model.document.DocumentRelationBodyData
import com.valdevio.dallalia.data.model.document.DocumentRelationBodyDataItem
import com.valdevio.dallalia.remote.network.model.request.document.DocumentRelationRequest
import com.valdevio.dallalia.remote.network.model.request.document.DocumentRelationRequestItem

/**
 * Positional arguments follow constructor order.
 */
fun DocumentRelationBodyDataItem.toRelationRequestItem() =
    DocumentRelationRequestItem(familyMemberId, familyType)

fun DocumentRelationBodyData.toDocumentRelationRequest() =
    DocumentRelationRequest(items.toRelationRequestItemList())

fun List<DocumentRelationBodyDataItem>.toRelationRequestItemList() =
    map { it.toRelationRequestItem() }
