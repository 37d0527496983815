/*
 * Holds styled state and optional amount text; viewClick(View) runs the optional action when set,
 * otherwise does nothing.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import android.text.SpannableStringBuilder
import android.view.View

data class CompletedBottomInfo(val state: SpannableStringBuilder, val amount: SpannableStringBuilder?, val viewClick:(()->Unit)?) {
    fun viewClick(view: View)
    {
        viewClick?.invoke()
    }
}
