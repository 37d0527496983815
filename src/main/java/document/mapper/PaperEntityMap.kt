/*
 * Reverses toMedicalPaper, turning a MedicalPaper into a PaperEntity.
 */
package document.mapper

import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.shared.model.document.PaperEntity

fun MedicalPaper.toPaperEntity(): PaperEntity {
    // A null isValid is stored as true, and type is saved as its enum name, which toMedicalPaper
    // reads back.
    return PaperEntity(
        isDecrypted = isDecrypted,
        isValid = isValid ?: true,
        isVisible = isVisible,
        paperId = paperId,
        sort = sort,
        type = type.name
    )
}
