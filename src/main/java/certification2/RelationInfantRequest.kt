/*
 * Builds a request body that names a Module, Class and Job. Its Input describes the infant and the
 * caller's contact and relation, and Gson serializes the whole body.
 */
package certification2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class RelationInfantRequest(
    @SerializedName("Module")
    val module: String,
    @SerializedName("Class")
    val `class`: String,
    @SerializedName("Job")
    val job: String,
    @SerializedName("Input")
    val input: Input?
) : ApiMessage {

    data class Input(
        @SerializedName("연락처")
        val phone: String?,
        @SerializedName("영유아성명")
        val name: String,
        @SerializedName("관계")
        val relation: String?,
        @SerializedName("영유아주민등록번호")
        val securityNumber: String
    )

    override fun toJson(): String {
        return Gson().toJson(this)
    }

}
