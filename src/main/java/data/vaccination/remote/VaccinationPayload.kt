/*
 * Models what a vaccination lookup can produce: two fieldless cases, NoOp and UnKnownError, and
 * two response shapes that Gson fills from JSON. Both responses wrap an Output with an optional
 * ErrorCode, an optional message and a Result whose single list sits under a Korean key. Every
 * member can also be written back to JSON through toJson.
 */
package data.vaccination.remote

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import sd.HealthRecord
import sd.JsonPayload

/**
 * 예방접종 조회 응답 페이로드
 */
sealed interface VaccinationPayload : JsonPayload {
    /**
     * Has no instance fields, so Gson writes it as an empty JSON object.
     */
    data object NoOp : VaccinationPayload {
        override fun toJson(): String {
            return Gson().toJson(this)
        }

        override fun toString(): String {
            return "NoOp"
        }
    }

    /**
     * Serializes as an empty object, like NoOp. It is a separate case that a when over this sealed
     * interface must handle on its own.
     */
    data object UnKnownError : VaccinationPayload {
        override fun toJson(): String {
            return Gson().toJson(this)
        }

        override fun toString(): String {
            return "UnKnownError"
        }
    }

    data class VaccinationScheduleResponse(
        @SerializedName("Output")
        var output: Output,
    ) : VaccinationPayload {
        override fun toJson(): String {
            return Gson().toJson(this)
        }

        /**
         * errorCode is null when the key is absent or when the code matches no constant. result is
         * non-null in Kotlin, but Gson sets fields by reflection, so a missing Result can still
         * leave it null at runtime.
         */
        data class Output(
            @SerializedName("ErrorCode")
            var errorCode: ErrorCode? = null,

            @SerializedName("ErrorMessage")
            var errorMessage: String? = null,

            @SerializedName("Result")
            var result: Result,
        ) {
            data class Result(
                @SerializedName("아이예방접종일정보기")
                var schedules: List<HealthRecord.VaccinationSchedule>,
            )
        }
    }

    /**
     * Carries the request's Input alongside the Output. The input is private, so only the output
     * can be read from outside.
     */
    data class VaccinationHistoryResponse(
        @SerializedName("Input")
        private var input: Input,

        @SerializedName("Output")
        var output: Output,
    ) : VaccinationPayload {
        override fun toJson(): String {
            return Gson().toJson(this)
        }

        data class Input(
            @SerializedName("이름")
            private var name: String,

            @SerializedName("주민등록번호")
            private var socialNumber: String,
        )

        /**
         * The same nullability applies as in the schedule output: errorCode may be null, and Gson
         * can leave result null if the JSON lacks it.
         */
        data class Output(
            @SerializedName("ErrorCode")
            var errorCode: ErrorCode? = null,

            @SerializedName("ErrorMessage")
            var errorMessage: String? = null,

            @SerializedName("Result")
            var result: Result,
        ) {
            data class Result(
                @SerializedName("아이예방접종내역조회")
                var histories: List<History>,
            ) {
                /**
                 * One entry per person. socialNumber is private, while name and items can be read
                 * by callers.
                 */
                data class History(
                    @SerializedName("이름")
                    var name: String,

                    @SerializedName("주민등록번호")
                    private var socialNumber: String,

                    @SerializedName("예방접종내역상세")
                    var items: List<Item>,
                ) {
                    /**
                     * Groups records by target disease: virus holds that disease's label, and
                     * vaccineMethod lists the individual dose records for it.
                     */
                    data class Item(
                        @SerializedName("대상감염병")
                        var virus: String,

                        @SerializedName("백신종류및방법")
                        var vaccineMethod: List<Method>,
                    ) {
                        /**
                         * Per-dose record in which only date, center and vaccineName are public.
                         * Every field, including the dose number and the date, arrives as a plain
                         * string, so callers receive them unparsed.
                         */
                        data class Method(
                            @SerializedName("접종명")
                            private var name: String,

                            @SerializedName("접종차수")
                            private var vaccineCount: String,

                            @SerializedName("접종일자")
                            var date: String,

                            @SerializedName("접종기관")
                            var center: String,

                            @SerializedName("백신명")
                            var vaccineName: String,

                            @SerializedName("제조사")
                            private var company: String,

                            @SerializedName("로트번호")
                            private var lotCode: String,
                        )
                    }
                }
            }
        }
    }
}
