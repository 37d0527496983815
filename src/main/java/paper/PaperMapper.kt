/*
 * Converts document PaperEntity records into PaperItem presentation models, copying six fields
 * unchanged; the list version keeps order and size.
 */
package paper

import com.valdevio.dallalia.presentation.model.document.PaperItem
import com.valdevio.dallalia.shared.model.document.PaperEntity

fun PaperEntity.toPaperItem(): PaperItem =
  PaperItem(
    isDecrypted=isDecrypted,
    isValid=isValid,
    isVisible=isVisible,
    paperId=paperId,
    sort=sort,
    type=type
  )

fun List<PaperEntity>.toPaperItems(): List<PaperItem> = map { it.toPaperItem() }
