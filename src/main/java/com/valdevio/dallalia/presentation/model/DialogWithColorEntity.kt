/*
 * Pairs a title with an Int color value as a list item.
 */
package com.valdevio.dallalia.presentation.model

import ja.ItemData

data class DialogWithColorEntity(
    val title: String,
    val color: Int
) : ItemData
