package app.community3

import timeformat.CommunityTimeConverter
import Wr.B_2
import Wr.C_2
import Wr.b_2
import Wr.g_2
import Wr.k_2
import Wr.o_2
import Wr.p_2
import com.valdevio.dallalia.shared.enumeration.community.CommunityTimeType

class CommunityTimeFormatter : CommunityTimeConverter {

    override fun convert(createdAt: String, currentTime: String?): CommunityTimeType {
        val parseTime = b_2.c0(createdAt)

        val compareTime = if (!currentTime.isNullOrEmpty()) {
            b_2.c0(currentTime)
        } else b_2.b0()

        val minutesDiff = o_2.o(parseTime, compareTime).m()
        val hoursDiff = k_2.o(parseTime, compareTime).m()
        val daysDiff = g_2.n(parseTime, compareTime).p()
        val weekDiff = B_2.o(parseTime, compareTime).m()
        val monthDiff = p_2.o(parseTime, compareTime).m()
        val yearDiff = C_2.o(parseTime, compareTime).m()

        // Branches are checked in order. Under 31 minutes is NOW, so MINUTE covers only 31–59.
        // Days 8–30 show the week count, and days 31–364 show the month count.
        return when {
            minutesDiff < 31 -> CommunityTimeType.NOW("방금")
            minutesDiff < 60 -> CommunityTimeType.MINUTE(("${minutesDiff}분 전"))
            hoursDiff < 24 -> CommunityTimeType.HOUR(("${hoursDiff}시간 전"))
            daysDiff < 8 -> CommunityTimeType.DAY(("${daysDiff}일 전"))
            (daysDiff) < 31 -> CommunityTimeType.WEEK(("${weekDiff}주 전"))
            daysDiff < 365 -> CommunityTimeType.MONTH(("${monthDiff}달 전"))
            else -> CommunityTimeType.YEAR(("${yearDiff}년 전"))
        }
    }
}
