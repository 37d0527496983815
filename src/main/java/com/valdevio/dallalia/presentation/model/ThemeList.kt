/*
 * Bundles two optional lists of themes and writes them to a Parcel. The features list is written
 * first, then the specialities list, each as a flag, a count and then every Theme through its own
 * writeToParcel. The Creator reads back that same sequence and rebuilds each entry with
 * Theme.CREATOR.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class ThemeList(
    val features: ArrayList<Theme>?,
    val specialities: ArrayList<Theme>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemeList> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only a 0 flag and no count, which keeps null apart from empty: an
        // empty list writes 1 and then 0.
        if (features == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(features.size)
            for (i in features) {
                i.writeToParcel(dest, flags)
            }
        }
        if (specialities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(specialities.size)
            for (i in specialities) {
                i.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ThemeList> {
        override fun createFromParcel(parcel: Parcel): ThemeList {
            val features: ArrayList<Theme>?
            val specialities: ArrayList<Theme>?
            // Each list is written as a presence flag followed by its size
            if (parcel.readInt() == 0) {
                features = null
            } else {
                val size = parcel.readInt()
                // The list is presized to the count it reads. For a count of 3, the loop reads
                // exactly three Theme records before the specialities flag is read, so a wrong
                // count would misalign every later read.
                features = ArrayList<Theme>(size).apply {
                    repeat(size) {
                        add(Theme.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            if (parcel.readInt() == 0) {
                specialities = null
            } else {
                val size = parcel.readInt()
                specialities = ArrayList<Theme>(size).apply {
                    repeat(size) {
                        add(Theme.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return ThemeList(features, specialities)
        }

        override fun newArray(i: Int): Array<ThemeList?> = arrayOfNulls(i)
    }
}
