/*
 * Sends a password held as a CharArray, an agreement flag and a paper id through a Parcel. It
 * replaces the data class's generated equality and hash with content-based versions.
 */
package com.valdevio.dallalia.feature.document.navigation.payload

import android.os.Parcel
import android.os.Parcelable

data class SolriViaDetailPayload(
	val password: CharArray = CharArray(0),
	val isAgree: Boolean = true,
	val paperId: String
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		dest: Parcel,
		flags: Int
	) {
		// writeCharArray stores the length before the chars, and createCharArray reads it back.
		// The default CharArray(0) writes a length of 0.
		dest.writeCharArray(password)
        dest.writeInt(if (isAgree) 1 else 0)
		dest.writeString(paperId)
	}

	companion object CREATOR : Parcelable.Creator<SolriViaDetailPayload> {
		override fun createFromParcel(parcel: Parcel): SolriViaDetailPayload {
			return SolriViaDetailPayload(
				parcel.createCharArray()!!,
				parcel.readInt() != 0,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<SolriViaDetailPayload?> {
			return arrayOfNulls(size)
		}
	}

	/**
	 * Generated data class equality would compare the arrays by reference, so payloads with
	 * identical password characters would differ. contentEquals compares them element by element.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as SolriViaDetailPayload

		if (!password.contentEquals(other.password)) return false
		if (isAgree != other.isAgree) return false
		if (paperId != other.paperId) return false

		return true
	}

	override fun hashCode(): Int {
		// Uses the same fields as equals. An empty password with isAgree true gives 31 * 1 + 1231
		// = 1262 before paperId is folded in.
		var result = password.contentHashCode()
		result = 31 * result + isAgree.hashCode()
		result = 31 * result + paperId.hashCode()
		return result
	}
}
