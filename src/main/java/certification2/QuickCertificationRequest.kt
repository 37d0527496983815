/*
 * Builds the JSON body of a certification request from the Module, Class and Job routing values
 * and an Input holding method, name, phoneNumber, birth and telecom, each under its annotated
 * escaped key.
 */
package certification2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class QuickCertificationRequest(
    @SerializedName("Module") val module: String,
    @SerializedName("Class") val `class`: String,
    @SerializedName("Job") val job: String,
    @SerializedName("Input") val input: Input,
) : ApiMessage {
    override fun toJson(): String {
        return Gson().toJson(this@QuickCertificationRequest)
    }

    /**
     * telecom is the only nullable field here; when it is null, the default Gson leaves its key
     * out of the JSON entirely.
     */
    data class Input(
        @SerializedName("\ub85c\uadf8\uc778\ubc29\uc2dd") val method: String,
        @SerializedName("\uc131\uba85") val name: String,
        @SerializedName("\ud578\ub4dc\ud3f0\ubc88\ud638") val phoneNumber: String,
        @SerializedName("\uc0dd\ub144\uc6d4\uc77c") val birth: String,
        @SerializedName("\ud1b5\uc2e0\uc0ac") val telecom: String?,
    )
}
