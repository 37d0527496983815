/*
 * Holds one infant examination's id, title, type, number, version, state and message texts. Type,
 * number and state are always required, while the rest may be null; it extends AbsUpdateModel and
 * is usable as item data.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

import com.valdevio.dallalia.presentation.app.infant_examination.enumeration.InfantExaminationState
import com.valdevio.dallalia.presentation.app.infant_examination.enumeration.InfantExaminationType

data class InfantExamination(
    val id: String?,
    val title: String?,
    val type: InfantExaminationType,
    val number: String,
    val version: String?,
    val state: InfantExaminationState,
    val messageTitle: String?,
    val message: String?
) : AbsUpdateModel(), ItemData
