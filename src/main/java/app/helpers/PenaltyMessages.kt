/*
 * Builds Korean guidance texts for a penalty notice from its PenaltyType and the server's penalty
 * state. describe picks one sentence per type and fills in counts and a period word from
 * describeType. getGuideTitle gives the matching heading, and buildDetailText makes a two-line
 * text whose header is bolded. The when expressions must cover every enum value, so a new type has
 * to be added to each of them.
 */
package app.helpers

import android.text.SpannableStringBuilder
import app.shared.datetime.DateUtils
import app.ui.makeBold
import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import org.joda.time.DateTime

class PenaltyMessages(
    val penaltyType: PenaltyType,
    private val penaltyData: PenaltyStateEntity.Response,
) {
    /**
     * Receipt types use a fixed word for the period, while both reservation types use the server's
     * applyPenaltyDay with the day suffix; for example, 3 gives "3일".
     */
    private fun describeType(type: PenaltyType): String {
        return when (type) {
            PenaltyType.RECEIPT_WARNING -> "당일"
            PenaltyType.RECEIPT_PENALTY -> "자정"
            PenaltyType.RESERVATION_WARNING, PenaltyType.RESERVATION_PENALTY -> "${penaltyData.applyPenaltyDay}일"
        }
    }

    fun describe(): String {
        return when (penaltyType) {
            PenaltyType.RECEIPT_WARNING -> "접수 페널티 ${penaltyData.applyPenaltyCount}회가 발생한 ${describeType(penaltyType)}은 접수·예약을 사용할 수 없습니다."
            PenaltyType.RECEIPT_PENALTY -> "병원 미방문(No-Show)으로 접수 페널티 ${penaltyData.applyPenaltyCount}회가 누적되어 ${describeType(penaltyType)}까지 접수·예약을 사용할 수 없습니다."
            // Only this sentence also uses applyPenaltyDueDate.
            PenaltyType.RESERVATION_WARNING -> "예약 페널티가 ${penaltyData.applyPenaltyDueDate}일간 ${penaltyData.applyPenaltyCount}회 누적되면 ${describeType(penaltyType)}간 접수·예약을 사용할 수 없습니다."
            PenaltyType.RESERVATION_PENALTY -> "병원 미방문(No-Show)으로 예약 페널티 ${penaltyData.applyPenaltyCount}회가 누적되어 ${describeType(penaltyType)}간 접수·예약을 사용할 수 없습니다."
        }
    }

    fun getGuideTitle(): String {
        return when (penaltyType) {
            PenaltyType.RECEIPT_WARNING -> "접수 페널티 현황 안내"
            PenaltyType.RECEIPT_PENALTY -> "접수 페널티 적용 안내"
            PenaltyType.RESERVATION_WARNING -> "예약 페널티 현황 안내"
            PenaltyType.RESERVATION_PENALTY -> "예약 페널티 적용 안내"
        }
    }

    fun buildDetailText(): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        when (penaltyType) {
            PenaltyType.RECEIPT_WARNING -> {
                // makeBold(0) runs while only the header line is in the builder, before the reason
                // line is appended.
                text.append("접수 페널티 ${penaltyData.cancelCount}회\n").makeBold(0)
                text.append("사유 : 병원 미방문(No-Show)")
            }
            PenaltyType.RECEIPT_PENALTY, PenaltyType.RESERVATION_PENALTY -> {
                text.append("접수·예약 이용제한\n").makeBold(0)
                // dismissPenaltyDate is wrapped in a Joda DateTime and formatted to minutes by
                // DateUtils as the end of the restriction.
                text.append("${
                    DateUtils.toDateTimeMinutes(DateTime(penaltyData.dismissPenaltyDate))
                }까지")
            }
            PenaltyType.RESERVATION_WARNING -> {
                text.append("예약 페널티 ${penaltyData.cancelCount}회\n").makeBold(0)
                text.append("사유 : 병원 미방문(No-Show)")
            }
        }
        return text
    }
}
