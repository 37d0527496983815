/*
 * Models health records read with Gson as a sealed HealthRecord with two kinds: a vaccination
 * schedule of per-disease items with per-dose entries, and a national check-up notice.
 * SerializedName ties each property to its JSON key, so renaming a Kotlin property leaves parsing
 * unchanged.
 */
package sd

import com.google.gson.annotations.SerializedName

sealed class HealthRecord {
    /**
     * Kept nullable at this level because NationalCheckUp allows a missing name while
     * VaccinationSchedule declares it non-null.
     */
    abstract val name: String?
    abstract val socialNumber: String
    data class VaccinationSchedule(
        @SerializedName("보호자") val parentName: String,
        @SerializedName("이름") override val name: String,
        @SerializedName("나이") val age: String,
        @SerializedName("주민등록번호") override val socialNumber: String,
        @SerializedName("예방접종일정상세") val items: List<Item>
    ): HealthRecord() {
        data class Item(
            @SerializedName("대상감염병") val virus: String,
            @SerializedName("접종명") val name: String,
            @SerializedName("백신종류및방법") val vaccineMethod: List<Method>,
        ) {
            /**
             * Dose status, count and date stay raw strings, with no parsing into numbers or dates.
             */
            data class Method(
                @SerializedName("접종여부") val status: String,
                @SerializedName("접종차수") val vaccineCount: String,
                @SerializedName("접종일자") val date: String,
            )
        }
    }

    data class NationalCheckUp(
        @SerializedName("이름") override val name: String?,
        @SerializedName("주민등록번호") override val socialNumber: String,
        @SerializedName("검진시기") val date: String,
        @SerializedName("구분") val type: String,
        @SerializedName("검진기간") val period: String,
        @SerializedName("통보처") val notice: String,
        @SerializedName("수검유무") val result: CheckUpStatus?
    ): HealthRecord() {
        /**
         * Constants are matched by their SerializedName values; Gson gives null for a value
         * matching no constant, which is why result is nullable.
         */
        enum class CheckUpStatus {
            @SerializedName("기간경과") EXPIRED,
            @SerializedName("완료") COMPLETED,
            @SerializedName("대상") EXPECTED

            ;

        }
    }
}
