/*
 * Turns a pharmacy detail record and its day-of-week and subway responses into the display models
 * for the detail screen: badge drawables, a weekly schedule list, today's schedule line, and
 * subway lines with their stations. The methods are independent and keep no state, so they can be
 * called in any order. A null or empty list gives an empty model or an empty string. Icons come
 * back as R.drawable resource ids.
 */
package pharmacy.detail

import com.valdevio.dallalia.R
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.subway.SubWayEntity

class PharmacyDetailMapper {

    fun toBadges(data: DrugStore.Detail) = PharmacyBadges(
        when {
            // The both-flags branch must come first, because `when` takes the first match and
            // either single-flag branch would otherwise hide the second badge; when both apply,
            // all-day always comes before auto-fac.
            data.allDay && data.isUseAutoFac -> listOf(
                BadgeType(R.drawable.badgeAllDay),
                BadgeType(R.drawable.badgeAutoFac)
            )
            data.allDay -> listOf(BadgeType(R.drawable.badgeAllDay))
            data.isUseAutoFac -> listOf(BadgeType(R.drawable.badgeAutoFac))
            else -> emptyList()
        }
    )

    /**
     * Each entry becomes one Schedule in list order. A day missing either its start or its end
     * time gets the fixed closed-day label; otherwise it reads like "09:00 ~ 18:00".
     */
    fun toSchedules(list: List<DayOfWeekEntity.Response>?): OpeningSchedules =
        if (!list.isNullOrEmpty()) OpeningSchedules(
            list.map { it ->
                Schedule(
                    it.parseDayOfWeekKOR(),
                    if (it.startTime.isNullOrEmpty() || it.endTime.isNullOrEmpty()) {
                        "휴무일"
                    } else {
                        "${it.startTime} ~ ${it.endTime}"
                    }
                )
            }) else OpeningSchedules(emptyList())

    fun toTodayScheduleText(
        list: List<DayOfWeekEntity.Response>?,
    ): String = if (!list.isNullOrEmpty()) {
        // dayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so the list must hold seven entries
        // in Monday-first order; on a Sunday index 6 is read. The date comes from the system
        // default clock.
        val response = list[java.time.LocalDate.now().dayOfWeek.value - 1]
        "${response.parseDayOfWeekKOR()} ${
            if (response.startTime.isNullOrEmpty() || response.endTime.isNullOrEmpty()) {
                "휴무일"
            } else {
                "${response.startTime} ~ ${response.endTime}"
            }
        }"
    } else
        ""

    fun toSubways(list: List<SubWayEntity.Response>?): LocationDetailState {
        return if (null == list) LocationDetailState(emptyList())
        else
            LocationDetailState(
                list.flatMap { subInfo ->
                    subInfo.line?.map { lineInfo ->
                        Pair(lineInfo, subInfo.title)
                    } ?: emptyList()
                }.groupBy({ it.first }, { it.second }).map { (info, titles) ->
                    Subway(lineIcon = mapCodeToType(info.code), stations = titles.joinToString(", "))
                }
            )
    }

    /**
     * Any code not listed, including null, falls back to the default line icon.
     */
    fun mapCodeToType(code: String?): Int =
        when (code) {
            "1" -> R.drawable.subwayLine1
            "2" -> R.drawable.subwayLine2
            "3" -> R.drawable.subwayLine3
            "4" -> R.drawable.subwayLine4
            "5" -> R.drawable.subwayLine5
            "6" -> R.drawable.subwayLine6
            "7" -> R.drawable.subwayLine7
            "8" -> R.drawable.subwayLine8
            "9" -> R.drawable.subwayLine9
            "41" -> R.drawable.subwayLine41
            "42" -> R.drawable.subwayLine42
            "43" -> R.drawable.subwayLine43
            "71" -> R.drawable.subwayLine71
            "72" -> R.drawable.subwayLine72
            "73" -> R.drawable.subwayLine73
            "74" -> R.drawable.subwayLine74
            "101" -> R.drawable.subwayLine101
            "102" -> R.drawable.subwayLine102
            "107" -> R.drawable.subwayLine107
            "108" -> R.drawable.subwayLine108
            "109" -> R.drawable.subwayLine109
            "112" -> R.drawable.subwayLine112
            "113" -> R.drawable.subwayLine113
            "114" -> R.drawable.subwayLine114
            "115" -> R.drawable.subwayLine115
            "116" -> R.drawable.subwayLine116
            "21" -> R.drawable.subwayLine21
            "22" -> R.drawable.subwayLine22
            "31" -> R.drawable.subwayLine31
            "51" -> R.drawable.subwayLine51
            "78" -> R.drawable.subwayLine78
            "79" -> R.drawable.subwayLine79
            "110" -> R.drawable.subwayLine110
            "104" -> R.drawable.subwayLine104
            else -> R.drawable.subwayLineDefault
        }

}
