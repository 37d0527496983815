/*
 * Holds one receipt unit's settings, live state and queue figures, and turns them into display
 * text. stateText gives a short status label with bold spans and reads the stored waitCountOption.
 * getStateTextForSimplyReceipt and getStateSubInfoForSimplyReceipt give a main line and a sub line
 * for the simple-receipt flow, and take the wait option as an argument. getStateSubInfo gives a
 * plainer secondary line, and getMemoStringBuilder merges the pause message with the memo. Every
 * text method rebuilds its result from constructor fields on each call and changes no state.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import android.os.Parcelable
import android.text.SpannableStringBuilder
import app.shared.datetime.ScheduleHelper
import app.ui.makeBold
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.PeakTime
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.TelemedicineEnv
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores only the primary-constructor properties, so values declared in the
 * class body are not part of the parcel.
 */
@Parcelize
data class ReceiptTelvoLin(
    override val unitKey: String,
    override val unitTitle: String,
    val useReceipt: Boolean,
    val treatWaiting: Int,
    override val memo: String?,
    override val subject: String?,
    val useAvgWaitTime: Boolean,
    val avgWaitTime: Double,
    val symptomList: List<Symptom>?,
    val schedule: ReceiptSchedule,
    val state: ReceiptState?,
    val stateMessage: String?,
    val receiptPauseMessage: String?,
    val peakTime: PeakTime?,
    val closedThisWeek: MutableList<String>,
    var waitCountOption: WaitCountOption?,
    override val useMedicalQuestionnaire: List<HospitalMedicalType>? = null,
    override var isSelected: Boolean = false,
    override val useTelemedicine: Boolean = false,
    override val usePayment: Boolean = false,
    override val telemedicineEnv: TelemedicineEnv?,
    val autoCancel: AutoCancelEntity.Response?,
    override val usePaper: Boolean,
    val temporaryScheduleReason: String? = null
) : ReceptionTelvoLin(), Parcelable {

    /**
     * Common ending for every non-empty result of getStateSubInfoForSimplyReceipt. It is a body
     * property, so it is not parcelled and each instance gets it again on construction.
     */
    private val DEFAULT_RECEIPT_DESCRIPTION = "바로접수해주세요."

    /**
     * Returns an empty builder when there is no pause text to show and the memo is null or empty.
     */
    fun getMemoStringBuilder(): StringBuilder {
        return StringBuilder().also { sb ->
            if (state == ReceiptState.PAUSE && !receiptPauseMessage.isNullOrEmpty()) {
                // Two-character backslash-n sequences become real newlines. For example, pause
                // "A\nB" (escaped) with memo "C" gives A, newline, B, a blank line, then C.
                sb.append(receiptPauseMessage.replace("\\n", "\n"))
                // The blank-line separator is added only when a memo will follow, so a pause
                // message shown alone has no trailing newlines.
                if (!memo.isNullOrEmpty()) sb.append("\n\n")
            }
            if (!memo.isNullOrEmpty()) sb.append(memo.replace("\\n", "\n"))
        }
    }

    /**
     * Builds a fresh builder on every access. Any state not matched below falls to stateMessage.
     */
    override val stateText: SpannableStringBuilder get() {
        return SpannableStringBuilder().also { ssb ->
            when (state) {
                ReceiptState.HOLIDAY, ReceiptState.CLOSE_DAY, ReceiptState.HOSPITAL_CLOSE_DAY ->
                    ssb.append("오늘 휴진")
                ReceiptState.LUNCH_TIME ->
                    ssb.append("오늘 오전 접수 마감")
                ReceiptState.DINNER_TIME ->
                    ssb.append("오늘 오후 접수 마감")
                ReceiptState.PEAKTIME_RECEIPT_LIMIT ->
                    ssb.append("${if (!peakTime?.afterEnableTime.isNullOrEmpty()) "현재" else "오늘"} 모바일접수 마감")
                ReceiptState.AVAILABLE_TIME_BEFORE ->
                    ssb.append(if (schedule.startTime != null) "%s부터 접수가능".format(schedule.startTime) else "오늘 접수 시작 전")
                ReceiptState.AVAILABLE_TIME_AFTER ->
                    ssb.append("오늘 접수 마감")
                ReceiptState.POSSIBILITY ->
                    when (waitCountOption) {
                        WaitCountOption.WAIT_TIME -> {
                            ssb.append("대기시간 ")
                            // The length before the value is appended marks where the bold part
                            // starts, so the label prefix stays regular.
                            val boldStart: Int = ssb.length
                            // The wait time is the queue length times the average, e.g. 4 waiting
                            // * 7.5 = 30.0, which is passed to `formatMinutes`.
                            ssb.append(ScheduleHelper.formatMinutes(treatWaiting * avgWaitTime))
                            ssb.makeBold(boldStart)
                        }
                        WaitCountOption.WAIT_COUNT -> {
                            // A zero queue shows a fixed phrase, bolded from offset 0, instead of
                            // a count.
                            if (treatWaiting == 0) {
                                ssb.append("바로 진료 가능")
                                ssb.makeBold(0)
                            } else {
                                ssb.append("대기")
                                val boldStart: Int = ssb.length
                                // The count keeps a leading space inside the bold part. For
                                // example, 12 becomes " 12" plus the suffix in the literal.
                                ssb.append(" %d명".format(treatWaiting))
                                ssb.makeBold(boldStart)
                            }
                        }
                        WaitCountOption.UNDER_FIVE -> {
                            // The threshold includes 5. A queue of 5 shows the fixed literal, and
                            // a queue of 6 shows the count.
                            if (treatWaiting <= 5) {
                                ssb.append("30분 이내")
                                ssb.makeBold(0)
                                ssb.append(" 진료 가능")
                            } else {
                                ssb.append("대기자 수")
                                val boldStart: Int = ssb.length
                                ssb.append(" %d명".format(treatWaiting))
                                ssb.makeBold(boldStart)
                            }
                        }
                        // NONE leaves the builder empty, just as the null branch below does.
                        WaitCountOption.NONE -> {
                            ssb.append("")
                        }
                        null -> Unit
                    }
                ReceiptState.PAUSE ->
                    ssb.append("모바일접수 마감")
                // Both states share one label.
                ReceiptState.SERVICE_DISABLE,
                ReceiptState.DISCONNECT_AGENT ->
                    ssb.append("접수 불가")
                ReceiptState.VISIT_ONLY ->
                    ssb.append("오늘 현장접수만 가능")
                else -> ssb.append(stateMessage.orEmpty())
            }
        }
    }

    /**
     * 간편접수 전용 메세지 생성함수
     */
    fun getStateTextForSimplyReceipt(waitCountOption: WaitCountOption): SpannableStringBuilder {
        // The parameter shadows the waitCountOption property, so the stored value is ignored here.
        // Because the parameter is non-null, the inner when needs no null branch.
        return SpannableStringBuilder().also { ssb ->
            when (state) {
                ReceiptState.HOLIDAY ->
                    ssb.append("오늘은 병원 휴진입니다.\n(공휴일 휴진)")
                ReceiptState.CLOSE_DAY, ReceiptState.HOSPITAL_CLOSE_DAY ->
                    ssb.append("오늘은 병원 휴진입니다.\n(이번 주 ${closedThisWeek.joinToString { ScheduleHelper.dayOfWeekKor(it).substring(0, 1) }} 휴진)")
                ReceiptState.LUNCH_TIME -> {
                    val sub = schedule?.lunch.let { lunch ->
                        lunch?.endTime?.let { "%s부터 가능".format(it) }
                    }
                    ssb.append("오전 접수가 마감되었습니다.\n" + sub.orEmpty())
                }
                ReceiptState.DINNER_TIME -> {
                    // If dinner or its endTime is null, sub is null and orEmpty drops it, so the
                    // message ends with its newline.
                    val sub = schedule.dinner?.let { lunch ->
                        lunch.endTime?.let { "%s부터 가능".format(it) }
                    }
                    ssb.append("오후 접수가 마감되었습니다.\n" + sub.orEmpty())
                }
                ReceiptState.PEAKTIME_RECEIPT_LIMIT -> {
                    val stateText = if (!peakTime?.afterEnableTime.isNullOrEmpty()) "현재" else "오늘"
                    // The leading newline and parentheses come only with a non-null
                    // afterEnableTime. The word in the line below follows the same rule as
                    // stateText.
                    val sub = peakTime?.afterEnableTime?.let { "\n(%s부터 가능)".format(it) }

                    ssb.append("$stateText 진료가 마감되었습니다.".plus(sub.orEmpty()))
                }
                ReceiptState.AVAILABLE_TIME_BEFORE -> {
                    // Both times must be non-empty. Otherwise the suffix is empty and the text
                    // ends with its newline.
                    val sub = if (!schedule.startTime.isNullOrEmpty() && !schedule.endTime.isNullOrEmpty()) {
                        "(%s~%s)".format(schedule.startTime, schedule.endTime)
                    } else {
                        ""
                    }
                    ssb.append("오늘 진료 시작 전입니다.\n".plus(sub))
                }
                ReceiptState.AVAILABLE_TIME_AFTER -> {
                    val sub = if (!schedule.startTime.isNullOrEmpty() && !schedule.endTime.isNullOrEmpty()) {
                        "(%s~%s 진료)".format(schedule.startTime, schedule.endTime)
                    } else {
                        ""
                    }
                    ssb.append("오늘 접수가 마감되었습니다.\n".plus(sub))
                }
                ReceiptState.POSSIBILITY ->
                    when (waitCountOption) {
                        WaitCountOption.WAIT_TIME -> {
                            // The exact 0.0 test holds when either the queue or the average is
                            // zero. For example, 0 waiting × 7.5 gives 0.0, which shows the
                            // immediate message.
                            if (treatWaiting*avgWaitTime == 0.toDouble()) {
                                ssb.append("바로 진료 가능합니다.")
                            } else {
                                // Formats the same product that the zero check tested.
                                ssb.append("현재 " + ScheduleHelper.formatMinutes(treatWaiting * avgWaitTime) + " 대기시간이 예상됩니다.")
                            }
                        }
                        WaitCountOption.WAIT_COUNT -> {
                            if (treatWaiting == 0) {
                                ssb.append("바로 진료 가능합니다.")
                            } else {
                                // String concatenation renders the Int count directly, with no
                                // format call.
                                ssb.append("대기자 수가 " + treatWaiting + "명입니다.")
                            }
                        }
                        WaitCountOption.UNDER_FIVE -> {
                            if (treatWaiting <= 5) {
                                ssb.append("30분 이내 진료가 가능합니다.")
                            } else {
                                ssb.append("대기자 수가 " + treatWaiting + "명입니다.")
                            }
                        }
                        WaitCountOption.NONE -> {
                            ssb.append("")
                        }
                    }

                else -> ssb.append(stateMessage.orEmpty())
            }
        }
    }

    /**
     * 간편접수 전용 서브정보 생성함수
     */
    fun getStateSubInfoForSimplyReceipt(waitCountOption: WaitCountOption): String {
        // Gives the line shown under getStateTextForSimplyReceipt. Closed-day states use one
        // prefix, and the time-limited states share another. States not listed give an empty
        // string.
        return when (state) {
            ReceiptState.HOLIDAY -> {
                "진료일에 다시 ".plus(DEFAULT_RECEIPT_DESCRIPTION)
            }
            ReceiptState.CLOSE_DAY, ReceiptState.HOSPITAL_CLOSE_DAY ->
                "진료일에 다시 ".plus(DEFAULT_RECEIPT_DESCRIPTION)
            ReceiptState.LUNCH_TIME ->
                "진료 시간에 다시 ".plus(DEFAULT_RECEIPT_DESCRIPTION)
            ReceiptState.DINNER_TIME ->
                "진료 시간에 다시 ".plus(DEFAULT_RECEIPT_DESCRIPTION)
            ReceiptState.PEAKTIME_RECEIPT_LIMIT ->
                "진료 시간에 다시 ".plus(DEFAULT_RECEIPT_DESCRIPTION)
            ReceiptState.AVAILABLE_TIME_BEFORE ->
                "진료 시간에 다시 ".plus(DEFAULT_RECEIPT_DESCRIPTION)
            ReceiptState.AVAILABLE_TIME_AFTER ->
                "진료 시간에 다시 ".plus(DEFAULT_RECEIPT_DESCRIPTION)
            ReceiptState.POSSIBILITY ->
                    when (waitCountOption) {
                        WaitCountOption.WAIT_TIME -> {
                            // This is the same zero test as the main text, so the sub line agrees
                            // with it on when a visit can be immediate.
                            if (treatWaiting*avgWaitTime == 0.toDouble()) {
                                "지금 병원에 방문 가능할 시,\n".plus(DEFAULT_RECEIPT_DESCRIPTION)
                            } else {
                                // For example, 4 waiting × 7.5 gives 30.0, which formatMinutes
                                // renders before the fixed ending.
                                ScheduleHelper.formatMinutes(treatWaiting * avgWaitTime) + " 이내에 병원에 방문 가능할 시,\n" + DEFAULT_RECEIPT_DESCRIPTION
                            }
                        }
                        WaitCountOption.WAIT_COUNT -> {
                            if (treatWaiting == 0) {
                                "지금 병원에 방문 가능할 시,\n".plus(DEFAULT_RECEIPT_DESCRIPTION)
                            } else {
                                "본인의 진료차례 전 방문 가능할 시,\n".plus(DEFAULT_RECEIPT_DESCRIPTION)
                            }
                        }
                        WaitCountOption.UNDER_FIVE -> {
                            if (treatWaiting <= 5) {
                                "30분 이내 방문 가능할 시,\n".plus(DEFAULT_RECEIPT_DESCRIPTION)
                            } else {
                                "본인의 진료차례 전 방문 가능할 시,\n".plus(DEFAULT_RECEIPT_DESCRIPTION)
                            }
                        }
                        // NONE returns an empty string without DEFAULT_RECEIPT_DESCRIPTION, so
                        // nothing is shown.
                        WaitCountOption.NONE -> {
                            ""
                        }
                    }
            else -> ""
        }
    }

    /**
     * Can return null as well as "". Null comes from the lunch, dinner and peak-time branches when
     * their time is missing, and "" comes from the other unmatched or incomplete cases, so callers
     * must handle both.
     */
    fun getStateSubInfo(): String? {
        return when (state) {
            ReceiptState.HOLIDAY -> "공휴일 휴진"
            // With no closed days listed, this returns an empty string instead of a day list.
            ReceiptState.CLOSE_DAY, ReceiptState.HOSPITAL_CLOSE_DAY -> if (closedThisWeek.isNotEmpty()) {
                "이번 주 ${closedThisWeek.joinToString { ScheduleHelper.dayOfWeekKor(it).substring(0, 1) }}요일 휴진"
            } else {
                ""
            }
            ReceiptState.LUNCH_TIME ->
                schedule.lunch.endTime?.let { "%s부터 가능".format(it) }
            ReceiptState.DINNER_TIME ->
                schedule.dinner.endTime?.let { "%s부터 가능".format(it) }
            ReceiptState.PEAKTIME_RECEIPT_LIMIT ->
                peakTime?.afterEnableTime?.let { "%s부터 가능".format(it) }
            // Both states show the same range, and only when start and end are both non-empty.
            ReceiptState.AVAILABLE_TIME_BEFORE, ReceiptState.AVAILABLE_TIME_AFTER ->
                if (!schedule.startTime.isNullOrEmpty() && !schedule.endTime.isNullOrEmpty()) {
                    "%s~%s".format(schedule.startTime, schedule.endTime)
                } else {
                    ""
                }
            else -> ""
        }
    }
}
