/*
 * Turns a stored PaperEntity into a MedicalPaper, copying each field across by name.
 */
package document.mapper

import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType
import com.valdevio.dallalia.shared.model.document.PaperEntity

/**
 * PaperType.valueOf throws IllegalArgumentException unless type exactly matches a constant name.
 */
fun PaperEntity.toMedicalPaper() = MedicalPaper(
    type = PaperType.valueOf(type),
    paperId = paperId,
    isDecrypted = isDecrypted,
    isValid = isValid,
    isVisible = isVisible,
    sort = sort,
)
