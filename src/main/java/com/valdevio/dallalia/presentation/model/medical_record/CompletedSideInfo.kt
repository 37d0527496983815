/*
 * Holds a side button's title, background, two enable flags and the action run on click.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import android.graphics.drawable.Drawable
import android.view.View

data class CompletedSideInfo(
    val btnTitle : String,
    val btnBg : Drawable?,
    val isEnable : Boolean,
    val realEnable : Boolean,
    val clickFunc : () -> Unit,
) {
    /**
     * The View argument is ignored; only clickFunc runs.
     */
    fun sideButtonClick(view : View) {
        clickFunc()
    }
}
