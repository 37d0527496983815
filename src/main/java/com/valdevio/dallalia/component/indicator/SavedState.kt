/*
 * Holds a view's saved instance state plus a single page index, so that the indicator's page
 * survives recreation. writeToParcel appends the page after the superclass data, and the Parcel
 * constructor reads it back in that same order.
 */
package com.valdevio.dallalia.component.indicator

import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class SavedState : View.BaseSavedState {
    var page = 0

    constructor(superState: Parcelable?) : super(superState)

    private constructor(source: Parcel) : super(source) {
        page = source.readInt()
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        super.writeToParcel(dest, flags)
        dest.writeInt(page)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedState> =
            object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
    }
}
