/*
 * Serializes only the Module, Class and Job strings with Gson to check the result of a quick
 * certification. Unlike the first request, it sends no Input object.
 */
package data.vaccination.remote

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import certification2.ApiMessage

/**
 * 간편인증 결과 확인 요청
 */
data class QuickCertificationResultCheckRequest(
    @SerializedName("Module")
    private val module: String,

    @SerializedName("Class")
    private val `class`: String,

    @SerializedName("Job")
    private val job: String,
) : ApiMessage {
    override fun toJson(): String {
        return Gson().toJson(this)
    }
}
