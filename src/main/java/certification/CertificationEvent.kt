/*
 * Defines the events a certification flow can report: two marker objects and two result payloads
 * that Gson fills from JSON with top-level keys "Input" and "Output". Both result types nest the
 * same way. Input holds the submitted login method and identity fields under Korean-labelled keys.
 * Output carries an ErrorCode, a message, a Result and a raw code string, and Result wraps a
 * callback name plus an untyped message list. Only the infant Output adds a method that matches an
 * enum constant's serialized name against code.
 */
package certification

import certification2.ApiMessage
import com.google.gson.annotations.SerializedName
import data.vaccination.remote.ErrorCode
import java.lang.reflect.Field

sealed interface CertificationEvent {
    data object RegisterListener : CertificationEvent
    data object UnKnownError : CertificationEvent
    /**
     * Input and Output are nullable, so a JSON body missing either key yields null rather than
     * failing.
     */
    data class VaccinationCertificationResult(
        @SerializedName(value = "Input")
        val input: Input?,
        @SerializedName(value = "Output")
        val output: Output?
    ) : CertificationEvent {
        data class Input(
            @SerializedName(value = "로그인방식")
            var method: String,
            @SerializedName(value = "성명")
            var name: String,
            @SerializedName(value = "핸드폰번호")
            var phoneNumber: String,
            @SerializedName(value = "생년월일")
            var birth: String
        )

        data class Output(
            @SerializedName(value = "ErrorCode")
            val errorCode: ErrorCode?,
            @SerializedName(value = "ErrorMessage")
            val errorMessage: String?,
            @SerializedName(value = "Result")
            val result: Result?,
            val code: String?
        ) {
            data class Result(
                @SerializedName(value = "CallBackfunc")
                var callbackFunc: String?,
                @SerializedName(value = "req")
                var messages: Request?
            ) {
                /**
                 * Result's "req" key holds this object, which reads its own "req" key, so the
                 * expected shape is {"req":{"req":[...]}}.
                 */
                data class Request(
                    @SerializedName(value = "req")
                    var messages: List<Any?>?
                )
            }

        }
    }
    data class InfantCertificationResult(
        @SerializedName(value = "Input")
        val input: Input?,
        @SerializedName(value = "Output")
        val output: Output?
    ) : CertificationEvent {
        data class Input(
            @SerializedName(value = "로그인방식")
            var method: String,
            @SerializedName(value = "성명")
            var name: String,
            @SerializedName(value = "핸드폰번호")
            var phoneNumber: String,
            @SerializedName(value = "생년월일")
            var birth: String
        )

        data class Output(
            @SerializedName(value = "ErrorCode")
            val errorCode: ErrorCode?,
            @SerializedName(value = "ErrorMessage")
            val errorMessage: String?,
            @SerializedName(value = "Result")
            val result: Result?,
            val code: String?
        ) {
            // Returns the serialized name (or alternate) of the enum constant that matches code.
            fun resolveEnumName(enumConstant: Enum<*>): String? {
                try {
                    // Kotlin enum constants compile to public static fields named after the
                    // constant, so getField finds the field carrying its annotation.
                    val enumField: Field = enumConstant.javaClass.getField(enumConstant.name)
                    val gsa: SerializedName? = enumField.getAnnotation(SerializedName::class.java)

                    if (gsa != null) {
                        val gsaName = gsa.value

                        // For a constant annotated value "A" with alternate "B", code "A" returns
                        // "A", code "B" returns "B", and any other code falls through to null.
                        if (gsaName == code) {
                            return gsaName
                        } else {
                            if (code in gsa.alternate) return code
                        }
                    }
                } catch (e: NoSuchFieldException) {
                    // A lookup failure is printed and ends in the null return below.
                    e.printStackTrace()
                }
                return null
            }

            data class Result(
                @SerializedName(value = "CallBackfunc")
                var callbackFunc: String?,
                @SerializedName(value = "req")
                var messages: Request
            ) {

                data class Request(
                    @SerializedName(value = "req")
                    var messages: List<Any?>?
                )

            }
        }
    }
}
