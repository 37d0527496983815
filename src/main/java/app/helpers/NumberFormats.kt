package app.helpers

import java.text.DecimalFormat

abstract class NumberFormats {
    companion object {
        /**
         * 소수점 둘째 자리까지 (끝의 0은 생략), format2와 같은 패턴
         */
        @JvmField
        val formatter = DecimalFormat("###.##")

        /**
         * 소수점 둘째 자리까지의 문자열로 변환, null 또는 0이면 "0"
         */
        fun format2(value: Double?): String {
            if (value == null || value == 0.0) return "0"
            // Trailing zeros are dropped: 1.50 gives "1.5" and 2.0 gives "2".
            return DecimalFormat("###.##").format(value)
        }
    }
}
