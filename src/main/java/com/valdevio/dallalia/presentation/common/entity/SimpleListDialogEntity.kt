/*
 * Immutable settings for a simple list dialog; only itemClickListener and body must be given, and
 * every other property defaults to null.
 */
package com.valdevio.dallalia.presentation.common.entity

import listitem.ItemClickListener
import com.valdevio.dallalia.extension.android.bindadapter.ItemView

data class SimpleListDialogEntity(
    val title: String? = null,
    val itemClickListener : ItemClickListener,
    val body: List<String>,
    val negative: String? = null,
    val negativeListener: (()->Unit)? = null,
    val itemLayout: Class<out ItemView>? = null
)
