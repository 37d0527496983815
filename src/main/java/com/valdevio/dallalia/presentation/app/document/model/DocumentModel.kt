/*
 * Maps a PaperItem into a MedicalPaper, resetting the edit-mode and checked UI flags to false.
 */
package com.valdevio.dallalia.presentation.app.document.model

import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalPaper
import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType
import com.valdevio.dallalia.presentation.model.document.PaperItem

/**
 * PaperType.valueOf throws IllegalArgumentException when type matches no enum constant name
 * exactly.
 */
internal fun PaperItem.paperItemToData() = MedicalPaper(
    type = PaperType.valueOf(type),
    paperId = paperId,
    isDecrypted = isDecrypted,
    isValid = isValid,
    isVisible = isVisible,
    sort = sort,
    isEditMode = false,
    isChecked = false
)
