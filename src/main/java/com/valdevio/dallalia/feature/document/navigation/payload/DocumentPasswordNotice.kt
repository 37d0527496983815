/*
 * Packs a title and a description, both defaulting to empty, into a Parcel and restores them in
 * the same order.
 */
package com.valdevio.dallalia.feature.document.navigation.payload

import android.os.Parcel
import android.os.Parcelable

data class DocumentPasswordNotice(
	val title: String = "",
	val description: String = ""
) : Parcelable {
	override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) {
		dest.writeString(title)
		dest.writeString(description)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DocumentPasswordNotice> {
		override fun createFromParcel(parcel: Parcel): DocumentPasswordNotice {
			// Both fields are strings, so swapping these reads would silently exchange title and
			// description.
			return DocumentPasswordNotice(
				parcel.readString()!!,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<DocumentPasswordNotice?> {
			return arrayOfNulls(size)
		}
	}
}
