/*
 * Immutable value holding one drug store's contact details, liked state and service flags.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.state

data class DrugStore(
    val title: String,
    val id: String,
    val tel: String,
    val likedByMe: Boolean,
    val message: String = "",
    val isAllDay: Boolean,
    val isUse2DCode: Boolean,
    val isUseAutoFac: Boolean
)
