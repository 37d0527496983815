/*
 * Models the reply to a PDF download request as a sealed set of two cases. One is a parsed reply
 * that echoes the sent Input fields and carries an Output with a result list, an error code and
 * message, or both. The other is a fixed object for an unknown error. Because the interface is
 * sealed, a when over it needs only these two branches.
 */
package certification2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import data.vaccination.remote.ErrorCode

sealed interface InfantDownloadResponse : ApiMessage {

    data class InfantDownloadPDFResponse(
        @SerializedName("Input") val input: Input,
        @SerializedName("Output") val output: Output?,
    ) : InfantDownloadResponse {
        override fun toJson(): String {
            return Gson().toJson(this@InfantDownloadPDFResponse)
        }

        /**
         * Mirrors the request's Input, but every field here is typed non-null; Gson fills fields
         * by reflection without checking Kotlin nullability, so a missing key still arrives as
         * null at runtime.
         */
        data class Input(
            @SerializedName("\ubcf4\uc548\ubb38\uc790\uc790\ub3d9\uc81c\ucd9c") val isAutoSecurity: String,
            @SerializedName("\uc774\ub984") val name: String,
            @SerializedName("\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638") val birth: String,
            @SerializedName("\uac80\uc9c4\uc885\ub958") val title: String,
            @SerializedName("\uac80\uc9c4\uc5f0\ub3c4") val completeYear: String,
            @SerializedName("\uac80\uc9c4\uc77c\uc790") val completeDate: String,
            @SerializedName("\uac80\uc9c4\uae30\uad00\uba85") val hospitalName: String,
            @SerializedName("\ud30c\uc77c\uc800\uc7a5") val fileType: String,
            @SerializedName("\uc870\ud68c\uad6c\ubd84") val requestType: String,
        )

        /**
         * All three fields are nullable, so one reply may hold a result, an error, both or
         * neither; nothing here decides which one wins.
         */
        data class Output(
            @SerializedName("Result") val result: Result?,
            @SerializedName("ErrorCode") val errorCode: ErrorCode?,
            @SerializedName("ErrorMessage") val errorMessage: String?,
        ) {

            /**
             * The list itself is nullable, so a reply without this key gives null rather than an
             * empty list.
             */
            data class Result(
                @SerializedName("\uac80\uc9c4\uacb0\uacfc") val resultList: List<InfantResult>?,
            ) {
                data class InfantResult(
                    @SerializedName("\uac80\uc9c4\uacb0\uacfcPDF") val pdfBase64Data: String,
                    @SerializedName("\ubb38\uc11c\ubc88\ud638") val fileNumber: String,
                    @SerializedName("\uc694\uc591\uae30\uad00\uae30\ud638") val yNum: String,
                    @SerializedName("\uac80\uc9c4\uae30\uad00\uba85") val hospitalName: String,
                    @SerializedName("\uc758\uc0ac\uba85") val doctorName: String,
                    @SerializedName("\uac80\uc9c4\uc77c") val completeDate: String,
                    @SerializedName("\uba74\ud5c8\ubc88\ud638") val licenceNumber: String,
                    @SerializedName("\uc18c\uacac\ubc0f\uc870\uce58\uc0ac\ud56d") val state: String,
                    @SerializedName("\uac80\uc0ac\ub0b4\uc5ed") val resultList: List<IntentItemResultData>,
                ) {
                    data class IntentItemResultData(
                        @SerializedName("\uad6c\ubd84") val type: String,
                        @SerializedName("\uac80\uc0ac\ud56d\ubaa9") val title: String,
                        @SerializedName("\uacb0\uacfc") val result: String,
                        @SerializedName("\ud310\uc815") val state: String,
                    )
                }
            }

        }
    }

    data object UnknownErrorResponse : InfantDownloadResponse {
        override fun toJson(): String {
            return Gson().toJson(this@UnknownErrorResponse)
        }

        /**
         * Replaces the generated toString so logs show a fixed label; toJson above turns this
         * field-less object into an empty JSON object.
         */
        override fun toString(): String {
            return "UnKnownError"
        }
    }

}
