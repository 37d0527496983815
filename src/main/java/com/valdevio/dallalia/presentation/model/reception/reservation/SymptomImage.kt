/*
 * Pairs a symptom name with a list of images that may contain nulls, and flattens both into a
 * Parcel by hand. writeToParcel writes the name, then the list size, then for each slot a 0 or 1
 * presence flag followed by that image's own fields when present. createFromParcel must read in
 * exactly this order, or every later value is misread.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.pediatric.PrivateImage

import model.ItemData

data class SymptomImage(val symptomName: String?, var images: ArrayList<PrivateImage?> = ArrayList()) : ItemData, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(symptomName)
        with(images) {
            parcel.writeInt(size)
            forEach { item ->
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The image is written inline with no class name, which is why
                    // createFromParcel calls PrivateImage.CREATOR directly.
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SymptomImage> {
        override fun createFromParcel(parcel: Parcel): SymptomImage {
            return SymptomImage(
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<PrivateImage?>(size).apply {
                        repeat(size) {
                            // each element is preceded by a presence flag
                            if (parcel.readInt() == 0) {
                                add(null)
                            } else {
                                add(PrivateImage.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SymptomImage?> {
            return arrayOfNulls(size)
        }
    }
}
