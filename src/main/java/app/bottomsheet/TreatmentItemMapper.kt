/*
 * Turns one ReceiptTreatment into a TreatmentItem for display. toDisplayItem switches on the
 * treatment's receipt state and builds an EnabledItem with a waiting badge only for POSSIBILITY,
 * and a DisabledItem with state-specific summary texts for every other state. Two private helpers
 * supply the shared text: buildClosedDaysText formats the weekly closed days, and buildReasonText
 * picks the temporary note. Every branch passes that note through, with null turned into an empty
 * string. The class holds no state, so one instance can map any number of items in any order.
 */
package app.bottomsheet

import com.valdevio.dallalia.shared.enumeration.receipt.ReceiptTreatmentState
import com.valdevio.dallalia.shared.model.receipt.ReceiptTreatment

class TreatmentItemMapper {

    /**
     * Joins the weekly closed days into one sentence with ", " between entries but not after the
     * last, so days [월, 수] give "이번주 월, 수요일 휴진". Only the CLOSE_DAY and HOSPITAL_CLOSE_DAY
     * branches call it.
     */
    private fun buildClosedDaysText(treatment: ReceiptTreatment): String {
        // 휴진정보가 없거나 임시 휴무일의 경우에는 ""
        if (treatment.schedule.koreanWeeklyCloseDays.isEmpty()
            || treatment.schedule.dayOfWeek.equals("temporary", ignoreCase = true))
            // An empty result means nothing is shown. That happens when there are no weekly close
            // days, or when dayOfWeek is "temporary" in any letter case, so a temporary schedule
            // never lists the weekly days.
            return ""

        // OOOO, OOOO, OOOO 요일 휴진
        val closedDays = StringBuilder("이번주 ")
        treatment.schedule.koreanWeeklyCloseDays.forEachIndexed { index, day ->
            if (index == treatment.schedule.koreanWeeklyCloseDays.lastIndex)
                closedDays.append(day)
            else closedDays.append("$day, ")
        }
        closedDays.append("요일 휴진")

        return closedDays.toString()
    }

    /**
     * A non-empty temporary schedule reason wins in every state. Otherwise the pause message is
     * used, but only when the state is PAUSE. Any other case returns null, which each caller
     * replaces with an empty string.
     */
    private fun buildReasonText(treatment: ReceiptTreatment): String? {
        // 임시 휴무일의 경우 사유
        return when {
            // isNullOrEmpty treats null and "" alike, so an empty reason falls through to the
            // pause check instead of being returned.
            !treatment.schedule.temporaryScheduleReason.isNullOrEmpty() -> {
                treatment.schedule.temporaryScheduleReason
            }
            // 임시 중지의 경우 사유
            treatment.state == ReceiptTreatmentState.PAUSE -> {
                treatment.receiptPause.message
            }
            else -> {
                null
            }
        }
    }

    /**
     * Each branch copies unitKey and unitTitle unchanged. The branches differ only in the item
     * type and in how summary and summaryDescription are filled.
     */
    fun toDisplayItem(item: ReceiptTreatment): TreatmentItem {
        return when (item.state) {
            // 접수 가능한 경우
            ReceiptTreatmentState.POSSIBILITY -> {
                TreatmentItem.EnabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    temporaryDescription = buildReasonText(item) ?: "",
                    badge = when {
                        // The range 1..Int.MAX_VALUE matches every positive count, so 3 gives a
                        // Waiting badge with text "3명". A count of 0 gives NoWaitBadge, and any
                        // negative count falls to HiddenBadge.
                        item.treatWaiting.treatWaiting in 1..Int.MAX_VALUE -> {
                            TreatmentItem.EnabledItem.TreatmentBadge.Waiting("${item.treatWaiting.treatWaiting}명")
                        }
                        item.treatWaiting.treatWaiting == 0 -> {
                            TreatmentItem.EnabledItem.TreatmentBadge.NoWaitBadge
                        }
                        else -> {
                            TreatmentItem.EnabledItem.TreatmentBadge.HiddenBadge
                        }
                    }
                )
            }

            // 접수 불가능한 경우
            ReceiptTreatmentState.SERVICE_DISABLE -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "접수 불가",
                    summaryDescription = "",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            // Holidays use a fixed description rather than the weekly closed-day list.
            ReceiptTreatmentState.HOLIDAY -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "오늘 휴진",
                    summaryDescription = "공휴일 휴진",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            // This branch and HOSPITAL_CLOSE_DAY build identical items. summaryDescription is
            // empty when buildClosedDaysText finds no weekly days or a temporary schedule.
            ReceiptTreatmentState.CLOSE_DAY -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "오늘 휴진",
                    summaryDescription = buildClosedDaysText(item),
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            ReceiptTreatmentState.HOSPITAL_CLOSE_DAY -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "오늘 휴진",
                    summaryDescription = buildClosedDaysText(item),
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            // The summary names the start time, and the description shows the whole window. For
            // example, startTime 09:00 and endTime 18:00 give "09:00 ~ 18:00".
            ReceiptTreatmentState.AVAILABLE_TIME_BEFORE -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "${item.schedule.startTime}부터 접수가능",
                    summaryDescription = "${item.schedule.startTime} ~ ${item.schedule.endTime}",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            ReceiptTreatmentState.AVAILABLE_TIME_AFTER -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "오늘 접수 마감",
                    summaryDescription = "${item.schedule.startTime} ~ ${item.schedule.endTime}",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            ReceiptTreatmentState.VISIT_ONLY -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "오늘 현장접수만 가능",
                    summaryDescription = "",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            // The note here is the pause message, unless a temporary schedule reason is set, which
            // then takes its place.
            ReceiptTreatmentState.PAUSE -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "모바일접수 마감",
                    summaryDescription = "",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            // The lunch and dinner branches name the end of the break as the time when receipt
            // becomes possible again.
            ReceiptTreatmentState.LUNCH_TIME -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "오늘 오전 접수 마감",
                    summaryDescription = "${item.schedule.lunchEndTime}부터 가능",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            ReceiptTreatmentState.DINNER_TIME -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "오늘 오후 접수 마감",
                    summaryDescription = "${item.schedule.dinnerEndTime}부터 가능",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            ReceiptTreatmentState.PEAKTIME_RECEIPT_LIMIT -> {
                // When peakTimeEndTime is null, no resume time is known, so the summary says
                // mobile receipt is closed for today and the description stays empty. Otherwise
                // the summary says it is closed for now and the description names the end time.
                val (summary, summaryDescription) = if (item.schedule.peakTimeEndTime == null)
                    "오늘 모바일접수 마감" to ""
                else
                    "현재 모바일접수 마감" to "${item.schedule.peakTimeEndTime}부터 가능"
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = summary,
                    summaryDescription = summaryDescription,
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            // This branch shows the same text as SERVICE_DISABLE.
            ReceiptTreatmentState.DISCONNECT_AGENT -> {
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "접수 불가",
                    summaryDescription = "",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }

            else -> {
                // Any state not listed above still maps to a DisabledItem, with empty summaries
                // and only the temporary note.
                TreatmentItem.DisabledItem(
                    unitKey = item.unitKey,
                    title = item.unitTitle,
                    summary = "",
                    summaryDescription = "",
                    temporaryDescription = buildReasonText(item) ?: ""
                )
            }
        }
    }
}
