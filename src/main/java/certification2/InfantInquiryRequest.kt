/*
 * Builds the JSON body of an inquiry request; Input defaults to null, and a default Gson drops
 * null fields, so such a body then holds only Module, Class and Job.
 */
package certification2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class InfantInquiryRequest(
    @SerializedName("Module") val module: String,
    @SerializedName("Class") val `class`: String,
    @SerializedName("Job") val job: String,
    @SerializedName("Input") val input: Input? = null,
) : ApiMessage {
    override fun toJson(): String {
        return Gson().toJson(this@InfantInquiryRequest)
    }

    data class Input(
        @SerializedName("\uc774\ub984") val name: String,
        @SerializedName("\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638") val securityNumber: String,
    )


}
