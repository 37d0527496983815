/*
 * Models the JSON replies of several infant-related API jobs as one sealed family, so callers can
 * handle each reply kind in an exhaustive when expression. Most variants wrap an optional Output
 * holding an error code, a message and, where present, a Result. @SerializedName maps the Kotlin
 * properties to the wire keys. Every variant turns itself back into JSON through a fresh Gson
 * instance, and UnKnownError carries no data at all.
 */
package certification2

import sd.HealthRecord.NationalCheckUp
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import data.vaccination.remote.ErrorCode

sealed interface InfantApiResponse : ApiMessage {

    /**
     * Reply to the check-up result lookup. It echoes the submitted Input beside an Output that may
     * be absent.
     */
    data class InfantResultResponse(
        @SerializedName("Input")
        val input: Input,
        @SerializedName("Output")
        val output: Output?
    ) : InfantApiResponse {

        data class Input(
            @SerializedName("보안문자자동제출")
            var isAutoSecurity: String,
            @SerializedName("이름")
            var name: String,
            @SerializedName("주민등록번호")
            var birth: String,
        )

        data class Output(
            @SerializedName("Result")
            val result: Result?,
            @SerializedName("ErrorCode")
            val errorCode: ErrorCode?,
            @SerializedName("ErrorMessage")
            val errorMessage: String?,
            val code: String?
        ) {

            data class Result(
                @SerializedName("검진결과")
                var infantResultList: List<InfantResult>?
            ) {
                data class InfantResult(
                    @SerializedName("검진기관명")
                    var hospitalName: String,
                    @SerializedName("검진일자")
                    var completeDate: String,
                    @SerializedName("검진종류")
                    var title: String
                )
            }
        }

        override fun toJson(): String {
            return Gson().toJson(this)
        }
    }

    /**
     * Reply listing infant relation history. Unlike InfantResultResponse, code sits beside Output
     * at the top level, not inside it.
     */
    data class InfantRelationResponse(
        @SerializedName("Output")
        val output: Output?,
        val code: String?
    ) : InfantApiResponse {

        data class Output(
            @SerializedName("Result")
            var result: Result?,
            @SerializedName("ErrorCode")
            var errorCode: ErrorCode,
            @SerializedName("ErrorMessage")
            var errorMessage: String?
        ){
            data class Result(
                @SerializedName("영유아관계확인이력조회")
                var items : List<Infant>?
            ){
                data class Infant(
                    @SerializedName("영유아성명")
                    var name : String,
                    @SerializedName("영유아주민등록번호")
                    var socialSecurityNumber : String,
                    @SerializedName("진행상황")
                    var status : String
                )
            }
        }

        override fun toJson(): String {
            return Gson().toJson(this)
        }
    }

    /**
     * Reply to a relation application. It carries only the error fields and no Result.
     */
    data class InfantRelationApplicationResponse(
        @SerializedName("Output")
        var output: Output?
    ) : InfantApiResponse {

        data class Output(
            @SerializedName("ErrorCode")
            var errorCode: ErrorCode,
            @SerializedName("ErrorMessage")
            var errorMessage: String?
        )
        override fun toJson(): String {
            return Gson().toJson(this)
        }
    }

    data class InfantCheckUpResponse(
        @SerializedName("Output")
        var output: Output?
    ) : InfantApiResponse {

        data class Output(
            @SerializedName("Result")
            var result: Result?,
            @SerializedName("ErrorCode")
            var errorCode: ErrorCode?,
            @SerializedName("ErrorMessage")
            var errorMessage: String?
        )

        /**
         * Result is a sibling of Output here, not nested in it. The key "req" appears at three
         * levels: this field, Request.request and Input.request.
         */
        data class Result(
            @SerializedName("검진대상목록")
            var infantTargetList: List<NationalCheckUp>?,
            @SerializedName("CallBackfunc")
            var callbackFunc: String?,
            @SerializedName("req")
            var request: Request?
        ) {

            data class Request(
                @SerializedName("Input")
                var input: Input,
                @SerializedName("req")
                var request : List<Any>?
            ) {

                data class Input(
                    @SerializedName("req")
                    var request: String
                )

            }

        }

        override fun toJson(): String {
            return Gson().toJson(this)
        }
    }

    /**
     * Has no instance fields, so toJson produces {}.
     */
    data object UnKnownError : InfantApiResponse {

        override fun toJson(): String {
            return Gson().toJson(this)
        }
    }
}
