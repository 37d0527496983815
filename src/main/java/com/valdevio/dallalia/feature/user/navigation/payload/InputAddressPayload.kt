/*
 * Holds an address id and an edit mode and moves them through a Parcel; the mode travels as its
 * enum name and is restored with valueOf. equals and hashCode are written by hand over both
 * fields, so two payloads with the same id and mode compare equal.
 */
package com.valdevio.dallalia.feature.user.navigation.payload

import android.os.Parcel
import android.os.Parcelable

class InputAddressPayload(
    val addressId: String = "",
    val state: InputAddressState = InputAddressState.CREATE_HOME
) : Parcelable {
    enum class InputAddressState {
        CREATE_HOME,
        CREATE_OTHER,
        UPDATE,
        MODIFY,
        FAMILY_MANAGE_MODIFY
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputAddressPayload) return false
        if (addressId != other.addressId) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Combines the two fields with the usual 31 multiplier, over the same fields equals compares.
     */
    override fun hashCode(): Int = addressId.hashCode() * 31 + state.hashCode()

    override fun toString(): String = "InputAddressPayload(addressId=$addressId, state=$state)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressId)
        // Storing the name rather than the ordinal means reordering constants keeps old parcels
        // readable, while renaming one makes valueOf throw on read.
        dest.writeString(state.name)
    }

    class InputAddressPayloadCreator : Parcelable.Creator<InputAddressPayload> {
        override fun createFromParcel(parcel: Parcel): InputAddressPayload =
            InputAddressPayload(parcel.readString()!!, InputAddressState.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<InputAddressPayload?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputAddressPayload> = InputAddressPayloadCreator()
    }
}
