/*
 * A mutable settings record holding an on/off state string, two boolean flags and four time-of-day
 * strings, which can be passed between Android components as a Parcelable. It can be built with
 * the field defaults, from explicit values, or read back from a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order, since the Parcel stores values by position
 * and not by name.
 */
package com.valdevio.dallalia.presentation.model.qrcode

import android.os.Parcel
import android.os.Parcelable
import item.ItemData

class Alarm() : ItemData, Parcelable {

    var alarmState: String = "ON"
    var beforeAlarm: Boolean = false
    var afterAlarm: Boolean = false
    var morningEatTime : String = "08:00"
    var afternoonEatTime : String = "12:00"
    var eveningEatTime : String = "19:00"
    var sleepEatTime : String = ""


    /**
     * Calls the no-argument constructor first, so every field starts at its default before being
     * overwritten with the given values.
     */
    constructor(
        alarmState: String,
        beforeAlarm: Boolean,
        afterAlarm: Boolean,
        morningEatTime: String,
        afternoonEatTime: String,
        eveningEatTime: String,
        sleepEatTime: String
    ) : this() {
        this.alarmState = alarmState
        this.beforeAlarm = beforeAlarm
        this.afterAlarm = afterAlarm
        this.morningEatTime = morningEatTime
        this.afternoonEatTime = afternoonEatTime
        this.eveningEatTime = eveningEatTime
        this.sleepEatTime = sleepEatTime
    }

    /**
     * Reads each value at the position writeToParcel wrote it, so reordering either side
     * misassigns fields. Each !! throws if the Parcel holds a null string at that position.
     */
    constructor(parcel: Parcel) : this() {
        alarmState = parcel.readString()!!
        // Each boolean travels as one byte, where 1 means true and 0 means false. Any nonzero byte
        // reads back as true.
        beforeAlarm = parcel.readByte() != 0.toByte()
        afterAlarm = parcel.readByte() != 0.toByte()
        morningEatTime = parcel.readString()!!
        afternoonEatTime = parcel.readString()!!
        eveningEatTime = parcel.readString()!!
        sleepEatTime = parcel.readString()!!
    }



    override fun toString(): String {
        return "Alarm{" +
                "alarmState='" + alarmState + '\'' +
                ", beforeAlarm=" + beforeAlarm +
                ", afterAlarm=" + afterAlarm +
                ", morningEatTime='" + morningEatTime + '\'' +
                ", afternoonEatTime='" + afternoonEatTime + '\'' +
                ", eveningEatTime='" + eveningEatTime + '\'' +
                ", sleepEatTime='" + sleepEatTime + '\'' +
                '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alarmState)
        parcel.writeByte(if (beforeAlarm) 1 else 0)
        parcel.writeByte(if (afterAlarm) 1 else 0)
        parcel.writeString(morningEatTime)
        parcel.writeString(afternoonEatTime)
        parcel.writeString(eveningEatTime)
        parcel.writeString(sleepEatTime)
    }

    /**
     * Returns 0 because the written Parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Alarm> = object : Parcelable.Creator<Alarm> {
            override fun createFromParcel(parcel: Parcel): Alarm {
                return Alarm(parcel)
            }

            override fun newArray(size: Int): Array<Alarm?> {
                return arrayOfNulls(size)
            }
        }
    }
}
