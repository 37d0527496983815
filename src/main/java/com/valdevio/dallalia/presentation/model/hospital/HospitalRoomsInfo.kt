/*
 * Holds a hospital's rooms as one expandable group entry and sends it through an Android Parcel.
 * The private Parcel constructor must read exactly what writeToParcel writes, in the same order:
 * four strings, the expanded flag as an int, then a room count followed by each room's own parcel
 * data. CREATOR rebuilds instances from that data.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

class HospitalRoomsInfo(
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean,
    val rooms: ArrayList<HospitalRoomItem> = arrayListOf()
) : AbsHospitalItem(), Parcelable {
    /**
     * Fills the %d in the label with the current number of rooms, so three rooms give 3.
     */
    fun createTitle() = String.format("총 진료실 %d개", rooms.size)

    private constructor(parcel: Parcel) : this(
        groupType = parcel.readString()!!,
        littleTitle = parcel.readString()!!,
        title = parcel.readString(),
        subTitle = parcel.readString(),
        isExpanded = parcel.readInt() != 0,
        rooms = ArrayList<HospitalRoomItem>().apply {
            // The count comes before the rooms so the loop knows how many room records follow; a
            // count of zero leaves the list empty.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(HospitalRoomItem.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupType)
        out.writeString(littleTitle)
        out.writeString(title)
        out.writeString(subTitle)
        // The flag is stored as 1 or 0 because the constructor reads it back with readInt() != 0.
        out.writeInt(if (isExpanded) 1 else 0)
        out.writeInt(rooms.size)
        rooms.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<HospitalRoomsInfo> {
        override fun createFromParcel(`in`: Parcel) = HospitalRoomsInfo(`in`)
        override fun newArray(size: Int) = arrayOfNulls<HospitalRoomsInfo>(size)
    }
}
