/*
 * Holds a family member's profile for display and for passing between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the
 * same order, because a Parcel is read back strictly in sequence. Each nullable nested object is
 * written behind an int marker, 0 for null and 1 for present, so the reader knows whether to
 * decode it. birthStr and phoneStr build display text from birthDate and phone and expect both to
 * be set. ALL is a ready-made entry named 전체.
 */
package com.valdevio.dallalia.presentation.app.family.list.entity

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.SpecialSymbolType
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.Gender
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.Phone
import com.valdevio.dallalia.presentation.model.user.Address
import java.util.Date

data class FamilyParcelable(
    val id: String = "",
    val name: String? = "",
    val phone: Phone? = null,
    val birthDate: BirthDate? = null,
    val gender: String? = null,
    val address: Address? = null,
    val profileImage: Image? = null,

    val updatedAt: Date? = null,
    val createdAt: Date? = null,

    var isSelected: Boolean = false,

    // 조회 가능 여부
    var checkable: Boolean = true,

    var nationalInfo: Int = 0,

    var isUser: Boolean = false,

    val familyType: String? = null,

    val ssn: String = ""
) : Parcelable {

    /**
     * Converts the raw gender string through Gender on every access; its value can be null, so the
     * Korean notation read from it is nullable.
     */
    private val genderType get() = Gender(gender).value

    val birthStr: String
        get() {
            // Requires birthDate to be set, because the !! throws when it is null.
            val builder = StringBuilder(birthDate!!.getFormat(SpecialSymbolType.SLASH))
            if (gender != null) {
                builder
                    .append(" (")
                    .append(genderType?.krNotation)
                    .append(")")
            }
            // Falls back to 정보없음 only when the formatted date is empty and no gender part was
            // appended.
            return if (builder.isEmpty()) "정보없음" else builder.toString()
        }

    /**
     * Requires phone to be set; gives "" when the phone value is null or empty, or when formatting
     * returns null.
     */
    val phoneStr: String
        get() = if (phone!!.value.isNullOrEmpty()) "" else phone!!.getFormat(SpecialSymbolType.HYPHEN_MINUS) ?: ""

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel, so adding, removing or
     * reordering a field means changing both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (phone == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            phone.writeToParcel(parcel, flags)
        }
        if (birthDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            birthDate.writeToParcel(parcel, flags)
        }
        parcel.writeString(gender)
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
        if (profileImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profileImage.writeToParcel(parcel, flags)
        }
        // Dates go through writeSerializable, which also accepts null, so they need no presence
        // marker.
        parcel.writeSerializable(updatedAt)
        parcel.writeSerializable(createdAt)
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (checkable) 1 else 0)
        parcel.writeInt(nationalInfo)
        parcel.writeInt(if (isUser) 1 else 0)
        parcel.writeString(familyType)
        parcel.writeString(ssn)
    }

    companion object {
        /**
         * Only id and name are set here, so phone and birthDate stay null and calling birthStr or
         * phoneStr on this entry would throw.
         */
        val ALL = FamilyParcelable(
            id = "None",
            name = "전체",
        )

        @JvmField
        val CREATOR: Parcelable.Creator<FamilyParcelable> =
            object : Parcelable.Creator<FamilyParcelable> {
                // Reads the fields in the same order they were written; id and ssn are non-null
                // properties, so they are unwrapped with !!.
                override fun createFromParcel(parcel: Parcel): FamilyParcelable {
                    return FamilyParcelable(
                        id = parcel.readString()!!,
                        name = parcel.readString(),
                        phone = if (parcel.readInt() == 0) null else Phone.CREATOR.createFromParcel(
                            parcel
                        ),
                        birthDate = if (parcel.readInt() == 0) null else BirthDate.CREATOR.createFromParcel(
                            parcel
                        ),
                        gender = parcel.readString(),
                        address = if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(
                            parcel
                        ),
                        profileImage = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(
                            parcel
                        ),
                        updatedAt = parcel.readSerializable() as Date?,
                        createdAt = parcel.readSerializable() as Date?,
                        isSelected = parcel.readInt() != 0,
                        checkable = parcel.readInt() != 0,
                        nationalInfo = parcel.readInt(),
                        isUser = parcel.readInt() != 0,
                        familyType = parcel.readString(),
                        ssn = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<FamilyParcelable?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
