/*
 * Holds a row's text plus checkbox and arrow flags, both false by default.
 */
package com.valdevio.dallalia.presentation.common.entity

data class SingleLineListItem(
    val useCheckBox: Boolean = false,
    val content: String,
    val showArrow: Boolean = false
)
