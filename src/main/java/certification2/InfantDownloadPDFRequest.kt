/*
 * Builds the JSON body of a PDF download request: Gson writes the module, class and job routing
 * values under the Module, Class and Job keys, and a nested Input object whose fields carry the
 * escaped keys given in their annotations.
 */
package certification2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class InfantDownloadPDFRequest(
    @SerializedName("Module") val module: String,
    @SerializedName("Class") val `class`: String,
    @SerializedName("Job") val job: String,
    @SerializedName("Input") val input: Input,
) : ApiMessage {
    /**
     * A default Gson is created on each call, so a null completeDate is left out of the output
     * rather than written as null.
     */
    override fun toJson() = Gson().toJson(this@InfantDownloadPDFRequest)

    data class Input(
        @SerializedName("\ubcf4\uc548\ubb38\uc790\uc790\ub3d9\uc81c\ucd9c") val isAutoSecurity: String,
        @SerializedName("\uc774\ub984") val name: String,
        @SerializedName("\uc8fc\ubbfc\ub4f1\ub85d\ubc88\ud638") val birth: String,
        @SerializedName("\uac80\uc9c4\uc885\ub958") val title: String,
        @SerializedName("\uac80\uc9c4\uc5f0\ub3c4") val completeYear: String,
        @SerializedName("\uac80\uc9c4\uc77c\uc790") val completeDate: String?,
        @SerializedName("\uac80\uc9c4\uae30\uad00\uba85") val hospitalName: String,
        @SerializedName("\ud30c\uc77c\uc800\uc7a5") val fileType: String = "1",
        @SerializedName("\uc870\ud68c\uad6c\ubd84") val requestType: String = "11",
    )
}
