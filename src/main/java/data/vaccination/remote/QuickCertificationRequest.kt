/*
 * Builds the request body for a quick certification call. Gson writes the Module, Class and Job
 * strings and a nested Input object, using the Korean keys in the annotations instead of the
 * property names.
 */
package data.vaccination.remote

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import sd.JsonPayload

/**
 * 간편인증 요청
 */
data class QuickCertificationRequest(
    @SerializedName("Module")
    private val module: String,

    @SerializedName("Class")
    private val `class`: String,

    @SerializedName("Job")
    private val job: String,

    @SerializedName("Input")
    private val input: Input
) : JsonPayload {
    override fun toJson(): String {
        return Gson().toJson(this)
    }

    /**
     * telecom is nullable, and Gson leaves out null fields by default. A null carrier therefore
     * drops that key from Input instead of writing null.
     */
    data class Input(
        @SerializedName("로그인방식")
        private val method: String,

        @SerializedName("이름")
        private val name: String,

        @SerializedName("휴대폰번호")
        private val phoneNumber: String,

        @SerializedName("생년월일")
        private val birth: String,

        @SerializedName("통신사")
        private val telecom: String?,
    )
}
