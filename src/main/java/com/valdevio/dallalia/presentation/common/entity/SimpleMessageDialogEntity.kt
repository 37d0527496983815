/*
 * Immutable settings for a simple message dialog; message and positive are required, while title,
 * negative, all three listeners and isCancelable default to null.
 */
package com.valdevio.dallalia.presentation.common.entity

import android.content.DialogInterface
import android.view.View

data class SimpleMessageDialogEntity(
    val title: String? = null,
    val message : String,
    val positive: String,
    val positiveClickListener: View.OnClickListener? = null,
    val negative: String? = null,
    val negativeClickListener: View.OnClickListener? = null,
    val cancelListener: DialogInterface.OnCancelListener? = null,
    val isCancelable: Boolean? = null
)
