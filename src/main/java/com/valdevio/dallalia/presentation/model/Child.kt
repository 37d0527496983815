/*
 * Represents a family member who is not the account user, parsed from JSON and passed between
 * Android components as a Parcelable. Phone, birth date, expected date, gender and image are
 * stored in raw form and wrapped into BirthDate, Phone, Gender and Image values each time a
 * property is read. writeToParcel and createFromParcel must keep the same field order, with a
 * presence int before each nullable nested parcelable.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.user.Address
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Child(
	@SerializedName(value = "_id", alternate = ["id"])
	override val id: String,
	override val name: String?,
	@SerializedName("phone")
	private val phoneNumber: String?,
	@SerializedName("birthDate")
	val childBirthDate: String?,
	@SerializedName("gender")
	private val genderCode: String?,
	override val address: Address?,
	@SerializedName("profileImage")
	private val image: Image?,
	private val edc: String? = null,
	override val createdAt: Date?,
	override val updatedAt: Date?,
	override var isSelected: Boolean = false,
	override var checkable: Boolean = true,
	override var nationalInfo: Int = 0,
	override var familyType: String?,
) : AbsUser(), Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(name)
		dest.writeString(phoneNumber)
		dest.writeString(childBirthDate)
		dest.writeString(genderCode)
		// Nullable parcelables are preceded by a presence flag
		if (address == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			address.writeToParcel(dest, flags)
		}
		if (image == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			image.writeToParcel(dest, flags)
		}
		dest.writeString(edc)
		// Dates go through Java serialization; a null date reads back as null, which the Date?
		// cast accepts.
		dest.writeSerializable(createdAt)
		dest.writeSerializable(updatedAt)
		dest.writeInt(if (isSelected) 1 else 0)
		dest.writeInt(if (checkable) 1 else 0)
		dest.writeInt(nationalInfo)
		dest.writeString(familyType)
	}

	companion object CREATOR : Parcelable.Creator<Child> {
		/**
		 * Mirrors writeToParcel field for field. For example, a missing address writes 0, so
		 * reading sees 0 and yields null without consuming any Address data.
		 */
		override fun createFromParcel(parcel: Parcel) = Child(
			parcel.readString()!!,
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			if (parcel.readInt() != 0) Address.CREATOR.createFromParcel(parcel) else null,
			if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
			parcel.readString(),
			parcel.readSerializable() as Date?,
			parcel.readSerializable() as Date?,
			parcel.readInt() != 0,
			parcel.readInt() != 0,
			parcel.readInt(),
			parcel.readString(),
		)

		override fun newArray(size: Int): Array<Child?> {
			return arrayOfNulls(size)
		}
	}

	/**
	 * These derived properties build a new wrapper on every access instead of caching one.
	 */
	override val birthDate get() = BirthDate(childBirthDate)
	val expectedBirthDate get() = BirthDate(edc)
	override val gender get() = Gender(genderCode).value
	override val phone get() = Phone(phoneNumber)
	/**
	 * Rebuilds the Image from its url alone, so a missing image still gives a non-null Image whose
	 * url is null.
	 */
	override val profileImage get() = Image(image?.url)
	/**
	 * Always false for a Child.
	 */
	override val isUser get() = false
}
