/*
 * Models a JSON request naming a module, class and job, with optional person details, and
 * serializes itself with Gson so it can be passed wherever a JsonPayload is expected.
 */
package data.vaccination.remote

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import sd.JsonPayload

data class VaccinationRequest(
    @SerializedName("Module")
    val module: String,
    @SerializedName("Class")
    private val `class`: String,
    @SerializedName("Job")
    val job: String,
    @SerializedName("Input")
    val input: Input? = null
) : JsonPayload {

    /**
     * Gson reads fields directly, so the private `class` value is still written out, and under
     * Gson's default settings a null input is left out of the JSON.
     */
    override fun toJson(): String = Gson().toJson(this)

    data class Input(
        @SerializedName("\uc544\uc774\uc774\ub984")
        val name: String,
        @SerializedName("\uc544\uc774\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638")
        val securityNumber: String,
        @SerializedName("\uad00\uacc4")
        val relation: String,
        @SerializedName("\ubb38\uc790\uc11c\ube44\uc2a4\uc5ec\ubd80")
        val serveMessage: String = "N",
        @SerializedName("\ud734\ub300\ud3f0\ubc88\ud638")
        val phone: String
    )

}
