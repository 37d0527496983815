/*
 * Two parcelable singleton outcomes of the withdraw dialog, carried in a Bundle as fragment
 * results.
 */
package com.valdevio.dallalia.ui.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WithDrawDialogResult : Parcelable {
    @Parcelize
    object Cancel : WithDrawDialogResult()

    @Parcelize
    object WithDraw : WithDrawDialogResult()
}
