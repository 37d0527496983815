/*
 * Holds a prescription's alarm settings, mutable and with defaults such as 08:00 for morning, and
 * carries them through a Parcel, so writeToParcel and createFromParcel must agree on field order
 * and encoding.
 */
package com.valdevio.dallalia.presentation.model.prescription

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.app.prescription.enumeration.AlarmStateType

import item.ItemData

data class Alarm (
    var alarmState : AlarmStateType = AlarmStateType.ON,
    var beforeAlarm : Boolean = false,
    var afterAlarm : Boolean = false,
    var morningEatTime : String = "08:00",
    var afternoonEatTime : String = "12:00",
    var eveningEatTime : String = "19:00",
    var sleepEatTime : String = ""
) : ItemData, Parcelable{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alarmState.name)
        // Booleans travel as ints, 1 for true and 0 for false; the reader maps any non-zero value
        // back to true.
        out.writeInt(if (beforeAlarm) 1 else 0)
        out.writeInt(if (afterAlarm) 1 else 0)
        out.writeString(morningEatTime)
        out.writeString(afternoonEatTime)
        out.writeString(eveningEatTime)
        out.writeString(sleepEatTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Alarm> {
        override fun createFromParcel(parcel: Parcel): Alarm {
            // Reads fields by position; valueOf throws if the stored name matches no
            // AlarmStateType constant, and each !! throws if a string slot held null.
            return Alarm(
                AlarmStateType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Alarm?> {
            return arrayOfNulls(size)
        }
    }
}
