/*
 * A hand-written Parcelable for alarm data. writeToParcel and CREATOR.createFromParcel must keep
 * exactly the same field order. The nullable list is encoded as a presence flag, then a count,
 * then each Long.
 */
package com.valdevio.dallalia.feature.prescription.navigation.model

import android.os.Parcel
import android.os.Parcelable

data class AlarmPayload(
    val ykiho: String,
    val publishNumber: String,
    val patientName: String,
    val maxDuration: Int,
    val createdAt: String?,
    val alarmList: List<Long>?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ykiho)
        dest.writeString(publishNumber)
        dest.writeString(patientName)
        dest.writeInt(maxDuration)
        dest.writeString(createdAt)
        // Flag 1 means a list follows. For example, listOf(10L, 20L) writes 1, 2, 10, 20, while
        // null writes only 0 and nothing after it.
        dest.writeInt(if (alarmList == null) 0 else 1)
        alarmList?.let {
            dest.writeInt(it.size)
            it.forEach { time -> dest.writeLong(time) }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlarmPayload> {
            override fun createFromParcel(parcel: Parcel) = AlarmPayload(
                ykiho = parcel.readString()!!,
                publishNumber = parcel.readString()!!,
                patientName = parcel.readString()!!,
                maxDuration = parcel.readInt(),
                createdAt = parcel.readString(),
                alarmList = parcel.readInt().let { hasAlarm ->
                    if (hasAlarm == 0) null else {
                        // The size is read only when the flag is non-zero, which mirrors the
                        // writer skipping it for a null list.
                        val size = parcel.readInt()
                        ArrayList<Long>(size).apply {
                            repeat(size) { add(parcel.readLong()) }
                        }
                    }
                }
            )

            override fun newArray(size: Int): Array<AlarmPayload?> = arrayOfNulls(size)
        }
    }
}
