/*
 * Describes one day's entry as a start time, an end time, a night flag and a weekday. The weekday
 * enum maps each lowercase serialized Gson name to a constant with a number. Sunday through
 * Saturday become Korean display labels.
 */
package com.valdevio.dallalia.shared.model.day

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Locale

sealed class DayOfWeekEntity : Serializable {
    data class Response(
        val startTime: String?,
        val endTime: String?,
        val night: Boolean = false,
        val day: DayOfWeek?
    ) : DayOfWeekEntity() {
        enum class DayOfWeek(
            val dayName: String,
            val dayOfWeek: Int
        ) {
            @SerializedName("monday")
            MONDAY("monday", 1),

            @SerializedName("tuesday")
            TUESDAY("tuesday", 2),

            @SerializedName("wednesday")
            WEDNESDAY("wednesday", 3),

            @SerializedName("thursday")
            THURSDAY("thursday", 4),

            @SerializedName("friday")
            FRIDAY("friday", 5),

            @SerializedName("saturday")
            SATURDAY("saturday", 6),

            @SerializedName("sunday")
            SUNDAY("sunday", 7),

            @SerializedName("holiday")
            HOLIDAY("holiday", -1);

            companion object {
                /**
                 * Matching ignores case, so "Friday" returns FRIDAY; a name with no match makes
                 * first() throw NoSuchElementException rather than return null.
                 */
                fun from(dayName: String) =
                    values().first { it.dayName.equals(dayName, ignoreCase = true) }
            }
        }

        /**
         * A null day yields an empty string instead of failing.
         */
        fun parseDayOfWeekKOR(): String =
            when (day?.dayName?.lowercase(Locale.ROOT)) {
                "holiday" -> "공휴일"
                "sunday" -> "일요일"
                "monday" -> "월요일"
                "tuesday" -> "화요일"
                "wednesday" -> "수요일"
                "thursday" -> "목요일"
                "friday" -> "금요일"
                "saturday" -> "토요일"
                "lunch" -> "점심시간"
                "dinner" -> "저녁시간"
                else -> ""
            }
    }
}
