/*
 * Carries a reception id, a policy flag and a paper id between screens by flattening them into a
 * Parcel and rebuilding them in the same order.
 */
package com.valdevio.dallalia.feature.document.navigation.payload

import android.os.Parcel
import android.os.Parcelable

data class DocumentBrowserPasswordPayload(
	val receptionId: String = "",
	val isPolicyRequired: Boolean = false,
	val paperId: String = ""
) : Parcelable {


	override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) {
		dest.writeString(receptionId)
		// The Boolean travels as an int, 1 for true and 0 for false.
		dest.writeInt(if (isPolicyRequired) 1 else 0)
		dest.writeString(paperId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DocumentBrowserPasswordPayload> {
		override fun createFromParcel(parcel: Parcel): DocumentBrowserPasswordPayload {
			// Reads follow the write order exactly: string, int, string. Any nonzero int counts as
			// true.
			return DocumentBrowserPasswordPayload(
				parcel.readString()!!,
				parcel.readInt() != 0,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<DocumentBrowserPasswordPayload?> {
			return arrayOfNulls(size)
		}
	}
}
