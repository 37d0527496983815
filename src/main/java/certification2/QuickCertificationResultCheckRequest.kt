/*
 * Builds a request body with only the Module, Class and Job keys and no Input, serialized by a new
 * default Gson on each toJson call.
 */
package certification2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class QuickCertificationResultCheckRequest(
    @SerializedName("Module") val module: String,
    @SerializedName("Class") val `class`: String,
    @SerializedName("Job") val job: String,
) : ApiMessage {
    override fun toJson(): String {
        return Gson().toJson(this@QuickCertificationResultCheckRequest)
    }
}
