/*
 * Passes a list of family members through a Parcel. The outer payload writes the list length, then
 * each Family writes itself inline. Reading takes that length and calls Family.createFromParcel
 * that many times. Both sides therefore depend on every Family reading exactly the five strings it
 * wrote.
 */
package com.valdevio.dallalia.feature.document.navigation.payload

import android.os.Parcel
import android.os.Parcelable

data class DocumentFamilyRelationPayload(
	val family: List<Family>
) : Parcelable {

	/**
	 * Only id is non-null. The other four fields may be null and travel as null strings.
	 */
	data class Family(
		val id: String,
		val name: String?,
		val gender: String?,
		val birthDate: String?,
		val familyType: String?
	) : Parcelable {

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(id)
			dest.writeString(name)
			dest.writeString(gender)
			dest.writeString(birthDate)
			dest.writeString(familyType)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<Family> {
			/**
			 * readString returns null where null was written, so the four nullable fields
			 * round-trip unchanged. Only id is asserted with !!.
			 */
			override fun createFromParcel(parcel: Parcel): Family {
				return Family(
					parcel.readString()!!,
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString()
				)
			}

			override fun newArray(size: Int): Array<Family?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(family.size)
		// Items are written directly rather than through writeParcelable, so no class name is
		// stored and the reader must already know the element type. An empty list writes only the
		// 0.
		family.forEach { it.writeToParcel(dest, flags) }
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<DocumentFamilyRelationPayload> {
		override fun createFromParcel(parcel: Parcel): DocumentFamilyRelationPayload {
			// With a size of 3, List calls createFromParcel three times in index order, consuming
			// items 0, 1 and 2 one after another.
			val size = parcel.readInt()
			val family = List(size) {
				Family.createFromParcel(parcel)
			}
			return DocumentFamilyRelationPayload(family)
		}

		override fun newArray(size: Int): Array<DocumentFamilyRelationPayload?> {
			return arrayOfNulls(size)
		}
	}
}
