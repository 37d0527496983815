/*
 * Holds what a dialog needs: a styled message and positive button label, plus an optional title,
 * negative button and listeners.
 */
package com.valdevio.dallalia.presentation.common.entity

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.view.View

data class SimpleSpannableDialogEntity(
    val title: String? = null,
    val message: SpannableStringBuilder,
    val positive: String,
    val positiveClickListener: View.OnClickListener? = null,
    val negative: String? = null,
    val negativeClickListener: View.OnClickListener? = null,
    val cancelListener: DialogInterface.OnCancelListener? = null
)
