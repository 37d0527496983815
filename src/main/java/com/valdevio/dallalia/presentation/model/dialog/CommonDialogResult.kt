/*
 * Parcelable dialog outcome with two singleton cases, positive or negative, so it can be put in a
 * Bundle.
 */
package com.valdevio.dallalia.presentation.model.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class CommonDialogResult : Parcelable {

    @Parcelize
    object PositiveResult: CommonDialogResult()

    @Parcelize
    object NegativeResult: CommonDialogResult()
}
