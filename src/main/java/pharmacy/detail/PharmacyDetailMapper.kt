package pharmacy.detail

import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.subway.SubWayEntity
import p4.DrawableRes

class PharmacyDetailMapper {

    fun toBadges(data: DrugStore.Detail) = PharmacyBadges(
        when {
            // Both flags give both badges, all-day first, and they are shown in the order listed.
            data.allDay && data.isUseAutoFac -> listOf(
                BadgeType(DrawableRes.badgeAllDay),
                BadgeType(DrawableRes.badgeAutoFac)
            )
            data.allDay -> listOf(BadgeType(DrawableRes.badgeAllDay))
            data.isUseAutoFac -> listOf(BadgeType(DrawableRes.badgeAutoFac))
            else -> emptyList()
        }
    )

    /**
     * A day missing either its start or end time shows as closed. A null or empty list gives no
     * schedules.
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
        // The index is that value minus one, so the value is read as 1-based. A list shorter than
        // the value throws IndexOutOfBoundsException.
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
     * Null or unlisted codes fall back to the default line drawable.
     */
    fun mapCodeToType(code: String?): Int =
        when (code) {
            "1" -> DrawableRes.subwayLine1
            "2" -> DrawableRes.subwayLine2
            "3" -> DrawableRes.subwayLine3
            "4" -> DrawableRes.subwayLine4
            "5" -> DrawableRes.subwayLine5
            "6" -> DrawableRes.subwayLine6
            "7" -> DrawableRes.subwayLine7
            "8" -> DrawableRes.subwayLine8
            "9" -> DrawableRes.subwayLine9
            "41" -> DrawableRes.subwayLine41
            "42" -> DrawableRes.subwayLine42
            "43" -> DrawableRes.subwayLine43
            "71" -> DrawableRes.subwayLine71
            "72" -> DrawableRes.subwayLine72
            "73" -> DrawableRes.subwayLine73
            "74" -> DrawableRes.subwayLine74
            "101" -> DrawableRes.subwayLine101
            "102" -> DrawableRes.subwayLine102
            "107" -> DrawableRes.subwayLine107
            "108" -> DrawableRes.subwayLine108
            "109" -> DrawableRes.subwayLine109
            "112" -> DrawableRes.subwayLine112
            "113" -> DrawableRes.subwayLine113
            "114" -> DrawableRes.subwayLine114
            "115" -> DrawableRes.subwayLine115
            "116" -> DrawableRes.subwayLine116
            "21" -> DrawableRes.subwayLine21
            "22" -> DrawableRes.subwayLine22
            "31" -> DrawableRes.subwayLine31
            "51" -> DrawableRes.subwayLine51
            "78" -> DrawableRes.subwayLine78
            "79" -> DrawableRes.subwayLine79
            "110" -> DrawableRes.subwayLine110
            "104" -> DrawableRes.subwayLine104
            else -> DrawableRes.subwayLineDefault
        }

}
