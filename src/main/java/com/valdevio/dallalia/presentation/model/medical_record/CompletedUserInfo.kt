/*
 * Holds a user's name, optional profile and gender, and an optional click action.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import android.view.View

data class CompletedUserInfo(
    val name : String,
    val profile : String?,
    val gender : String?,
    val isUser : Boolean,
    val viewClick: (() -> Unit)?,
) {
    /**
     * Does nothing when viewClick is null; the View is not read.
     */
    fun viewClick(view : View)  {
        viewClick?.invoke()
    }
}
