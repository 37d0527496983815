/*
 * Holds one hospital subject entry, usable as an ItemData item, and writes it to a Parcel as four
 * strings in a fixed order that the private constructor reads back.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import item.ItemData

/**
 * 병원 진료과목
 */
data class HospitalSubjectItem(
    @SerializedName("_id")
    val id: String,
    val name: String?,
    val fullName: String?,
    var image: String?
) : ItemData, Parcelable {
    /**
     * Only id is forced non-null on reading; the !! throws if that slot is null, while name,
     * fullName and image may come back null.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        name = parcel.readString(),
        fullName = parcel.readString(),
        image = parcel.readString()
    )

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(fullName)
        out.writeString(image)
    }

    companion object CREATOR : Parcelable.Creator<HospitalSubjectItem> {
        override fun createFromParcel(`in`: Parcel) = HospitalSubjectItem(`in`)
        override fun newArray(size: Int) = arrayOfNulls<HospitalSubjectItem>(size)
    }
}
