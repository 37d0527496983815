/*
 * Builds the request body for the vaccination history lookup. Gson writes it as Module, Class, Job
 * and an optional Input that holds a name and a registration number under Korean keys.
 */
package data.vaccination.remote

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import sd.JsonPayload

/**
 * 이력 조회 요청
 */
data class VaccinationHistoryRequest(
    @SerializedName("Module")
    private val module: String,

    @SerializedName("Class")
    private val `class`: String,

    @SerializedName("Job")
    private val job: String,

    @SerializedName("Input")
    private val input: Input?,
) : JsonPayload {
    /**
     * With Gson's default settings a null input is omitted, so the JSON then holds only the three
     * routing strings.
     */
    override fun toJson(): String {
        return Gson().toJson(this)
    }

    data class Input(
        @SerializedName("이름")
        private val name: String,

        @SerializedName("주민등록번호")
        private val securityNumber: String,
    )
}
