/*
 * Closed set of the two answers the SSN change dialog can send. Being Parcelable lets each fit
 * into the result Bundle.
 */
package com.valdevio.dallalia.ui.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ChangeSsnConfirmResult : Parcelable {
    @Parcelize
    object Cancel : ChangeSsnConfirmResult()

    @Parcelize
    object Change : ChangeSsnConfirmResult()
}
