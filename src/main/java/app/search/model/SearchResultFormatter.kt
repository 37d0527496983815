/*
 * Turns hospital search responses into list rows and their display strings. toSearchItems walks
 * the responses in order and fills each SearchListItem by calling formatBusinessHours,
 * distanceText, subtitle and itemType. subtitle and itemType check the same conditions in the same
 * order, so a row's badge icon matches its bottom text. The object holds no fields, but it reads
 * the clock through DateTime.now() and measures distance with Android's Location.
 */
package app.search.model

import android.location.Location
import app.shared.datetime.ScheduleHelper
import org.joda.time.DateTime
import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchHospitalEntity
import java.text.DecimalFormat
import resources.R

/**
 * 검색 결과 목록 아이템의 표시 문자열/값을 만드는 formatter.
 * Context/Resources/View 에 의존하지 않는다.
 */
object SearchResultFormatter {

    /**
     * 영업시간 표시 문자열. holiday=true 면 HOLIDAY day 의 시간, 아니면 오늘 요일.
     * 비어있거나 시작/종료 시간이 누락된 경우 빈 문자열.
     */
    fun formatBusinessHours(schedules: List<DayOfWeekEntity.Response>?, holiday: Boolean): String {
        schedules ?: return ""
        if (schedules.isEmpty()) return ""

        // Compares each entry's day.dayOfWeek with Joda's current ISO day number, Monday 1 to
        // Sunday 7. An entry with a null day never matches.
        val matcher: (DayOfWeekEntity.Response) -> Boolean = if (holiday) {
            { it.day == DayOfWeekEntity.Response.DayOfWeek.HOLIDAY }
        } else {
            { val day = it.day; day != null && day.dayOfWeek == DateTime.now().dayOfWeek }
        }

        // Only the first matching entry is used, and a later entry for the same day is ignored.
        val match = schedules.firstOrNull(matcher) ?: return ""
        val start = match.startTime
        val end = match.endTime
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) return ""
        // For example, startTime "09:00" and endTime "18:00" give the parseDayOfWeekKOR() text
        // followed by " 09:00~18:00".
        return "${match.parseDayOfWeekKOR()} ${match.startTime}~${match.endTime}"
    }

    /**
     * 사용자 좌표 → 병원 좌표까지의 직선 거리 문자열 (1000m 초과 시 km).
     */
    fun distanceText(userLatitude: Double, userLongitude: Double, position: PositionEntity.Response): String {
        val result = FloatArray(1)
        // distanceBetween writes the distance in meters into result[0].
        Location.distanceBetween(userLatitude, userLongitude, position.lat, position.lng, result)
        val distance = result[0]
        // Rounds half up: 999.6 gives "1000m", exactly 1000 stays "1000m", 1499 gives "1km" and
        // 1500 gives "2km".
        return if (distance > 1000) {
            "${Math.round(distance / 1000.0)}km"
        } else {
            "${Math.round(distance)}m"
        }
    }

    fun billText(medicalBill: SearchHospitalEntity.Response.MedicalBill): String {
        val cost = if (medicalBill.whetherConsult) {
            "상담 필요"
        } else {
            // Groups thousands and appends 원, with the separator taken from the default locale.
            // cost goes through toInt() first, so 15000 gives "15,000원" and the result reads
            // "<name> 15,000원".
            val myFormat = DecimalFormat("###,###,###원")
            myFormat.format(medicalBill.cost.toInt())
        }
        return String.format("%s %s", medicalBill.name, cost)
    }

    /**
     * 서브타이틀 표시 우선순위: 1. 대기인원/시간 2. 예약 가능 증상 3. 진료비.
     * 모두 해당하지 않으면 null.
     */
    fun subtitle(response: SearchHospitalEntity.Response): String? {
        val treatment = response.treatment
        // A receipt with a null treatment falls through to the reservation and bill checks instead
        // of returning null.
        if (response.isRealReceipt && treatment != null) {
            return waitingStatus(treatment)
        } else {
            if (response.isRealReservation) {
                val symptoms = response.symptomList
                if (symptoms?.isNotEmpty() == true) {
                    return reservationText(symptoms)
                }
            }

            val bills = response.medicalBills
            if (bills?.name?.isNotEmpty() == true) {
                return billText(bills)
            }
        }
        return null
    }

    fun toSearchItems(
        list: List<SearchHospitalEntity.Response>,
        userLatitude: Double,
        userLongitude: Double
    ): List<SearchListItem> {
        // Keeps input order and size. mainDepartment falls back from name to fullName to "", and
        // missing badges or theme features give empty lists.
        val items = ArrayList<SearchListItem>(list.size)
        for (response in list) {
            items.add(
                SearchListItem(
                    id = response.id,
                    serviceTypeList = response.serviceBadges?.map { it.type.name } ?: listOf(),
                    position = response.position,
                    title = response.title,
                    todaySchedule = formatBusinessHours(response.schedules, response.holiday),
                    mainDepartment = response.mainDepartment.let { it?.name ?: it?.fullName ?: "" },
                    distance = distanceText(userLatitude, userLongitude, response.position),
                    address = response.bCodeAddress,
                    themeList = response.theme?.features?.map { it.title } ?: emptyList(),
                    bottomBadgeResource = itemType(response),
                    bottomText = subtitle(response)
                )
            )
        }
        return items
    }

    /**
     * Repeats subtitle's checks in the same order, so 0, meaning no badge, comes exactly when
     * subtitle returns null.
     */
    private fun itemType(response: SearchHospitalEntity.Response): Int {
        return if (response.isRealReceipt && response.treatment != null) {
            R.drawable.receipt
        } else if (response.isRealReservation
            && response.symptomList?.isNotEmpty() == true
        ) {
            R.drawable.reservation
        } else if (response.medicalBills?.name?.isNotEmpty() == true) {
            R.drawable.bill
        } else {
            0
        }
    }

    /**
     * Needs a non-empty list, which subtitle ensures. Three symptoms A, B, C give "A, B 외 1개 예약
     * 가능", and two give "A, B 예약 가능".
     */
    private fun reservationText(symptoms: List<SymptomEntity.Response>): String {
        if (symptoms.size > 2) {
            return String.format(
                "%s, %s 외 %s개 예약 가능",
                symptoms[0].name, symptoms[1].name, symptoms.size - 2
            )
        } else if (symptoms.size == 2) {
            val text = symptoms.joinToString(", ") { symptom -> symptom.name }
            return String.format("%s 예약 가능", text)
        } else {
            return String.format("%s 예약 가능", symptoms[0].name)
        }
    }

    private fun waitingStatus(treatment: SearchHospitalEntity.Response.HospitalTreatment): String {
        // Any option other than the three named ones gives a fixed text for up to 5 waiting and
        // the count above that, so 6 gives "대기자 수 6명".
        return when (treatment.waitCountOption) {
            WaitCountOption.NONE -> "현재 모바일접수 가능"

            // The wait passed to ScheduleHelper.formatMinutes is treatWaiting times avgWaitTime,
            // so 3 × 10 = 30. Zero waiting gives the immediate-care text instead.
            WaitCountOption.WAIT_TIME -> if (treatment.treatWaiting != 0) {
                "대기시간 %s".format(
                    ScheduleHelper.formatMinutes(treatment.treatWaiting * treatment.avgWaitTime)
                )
            } else "바로 진료 가능"

            WaitCountOption.WAIT_COUNT -> if (treatment.treatWaiting != 0) {
                "대기 %d명".format(treatment.treatWaiting)
            } else "바로 진료 가능"

            else -> if (treatment.treatWaiting <= 5) {
                "30분 이내 진료 가능"
            } else {
                "대기자 수 %d명".format(treatment.treatWaiting)
            }
        }
    }
}
