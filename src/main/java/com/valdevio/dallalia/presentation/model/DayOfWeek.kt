/*
 * Holds one opening-hours entry from the server: start and end time strings, a night flag and a
 * day key, which it turns into a Korean label. It is passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR must read them back in
 * that same order.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 서버 요일 모델링
 */
data class DayOfWeek(var startTime: String?, var endTime: String?, var night: Boolean = false, var day: String?) : Parcelable {

    /**
     * 요일 표시 문자열
     */
    val dayOfWeekTxt: String get() {
        // An unknown or null key gives an empty label.
        return when (day) {
            "monday" -> "월요일"
            "tuesday" -> "화요일"
            "wednesday" -> "수요일"
            "thursday" -> "목요일"
            "friday" -> "금요일"
            "saturday" -> "토요일"
            "sunday" -> "일요일"
            "holiday" -> "공휴일"
            "lunch" -> "점심시간"
            "dinner" -> "저녁시간"
            else -> ""
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // The Boolean is stored as an int, 1 for true, and reading treats any nonzero value as
        // true.
        parcel.writeInt(if (night) 1 else 0)
        parcel.writeString(day)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DayOfWeek> {
            override fun createFromParcel(parcel: Parcel): DayOfWeek {
                return DayOfWeek(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DayOfWeek?> {
                return arrayOfNulls(size)
            }
        }
    }
}
