/*
 * Pairs an optional date string with the callback that receives the picked date.
 */
package com.valdevio.dallalia.presentation.common.entity

data class DatePickerDialogEntity(
    val dataPickerCallback: (data: String) -> Unit,
    val date: String?,
)
