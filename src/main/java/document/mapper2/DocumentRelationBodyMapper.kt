/*
 * Converts document-relation request entities from the domain layer back into data-layer bodies,
 * the reverse direction of the document mappers. Each item's familyMemberId and familyType are
 * copied in list order.
 */
package document.mapper2

import com.valdevio.dallalia.data.model.document.DocumentRelationBodyData
import com.valdevio.dallalia.data.model.document.DocumentRelationBodyDataItem
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntity
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntityItem

fun DocumentRelationBodyEntityItem.toDocumentRelationBodyDataItem() =
    DocumentRelationBodyDataItem(
        familyMemberId = familyMemberId,
        familyType = familyType
    )

@JvmName("toDocumentRelationBodyDataItems")
fun List<DocumentRelationBodyEntityItem>.toDocumentRelationBodyDataItems() =
    map { it.toDocumentRelationBodyDataItem() }

fun DocumentRelationBodyEntity.toDocumentRelationBodyData() =
    DocumentRelationBodyData(
        items = items.toDocumentRelationBodyDataItems()
    )
