/*
 * Pairs an AlarmTimeEnum with a chosen time string as a list item that can cross a Parcel,
 * optionally carrying a processor that emits (string, item) pairs.
 */
package com.valdevio.dallalia.presentation.model.prescription

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.app.prescription.alarm.enumeration.AlarmTimeEnum


import io.reactivex.processors.BehaviorProcessor

import item.ItemData

data class PrescriptionAlarmTypeItem (
    val type: AlarmTimeEnum,
    var selectedTime : String
) : ItemData, Parcelable {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and writeToParcel does
     * not write it; a parceled copy comes back with null here.
     */
    var updateSubject : BehaviorProcessor<Pair<String, PrescriptionAlarmTypeItem>>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(selectedTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrescriptionAlarmTypeItem> {
        override fun createFromParcel(parcel: Parcel): PrescriptionAlarmTypeItem {
            return PrescriptionAlarmTypeItem(
                AlarmTimeEnum.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PrescriptionAlarmTypeItem?> {
            return arrayOfNulls(size)
        }
    }

}
