/*
 * Moves a reception id and a hospital title between screens as a Parcel. Both are written and read
 * in that order and read back with !!, matching their non-null types.
 */
package com.valdevio.dallalia.feature.document.navigation.payload

import android.os.Parcel
import android.os.Parcelable

data class DocumentPapersPayload(
	val receptionId: String,
	val hospitalTitle: String
) : Parcelable {
    override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) {
		dest.writeString(receptionId)
		dest.writeString(hospitalTitle)
	}

    override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DocumentPapersPayload> {
		override fun createFromParcel(parcel: Parcel): DocumentPapersPayload {
			return DocumentPapersPayload(
				parcel.readString()!!,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<DocumentPapersPayload?> {
			return arrayOfNulls(size)
		}
	}
}
