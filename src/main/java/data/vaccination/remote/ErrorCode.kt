/*
 * Maps the server's error code strings onto enum constants when Gson parses a response. Each
 * constant accepts its value string plus any alternate strings, so several server codes collapse
 * into one case that callers branch on.
 */
package data.vaccination.remote

import com.google.gson.annotations.SerializedName

/**
 * 응답 에러 코드
 */
enum class ErrorCode {
    @SerializedName("00000000")
    SUCCESS,

    @SerializedName(
        value = "80002F20",
        alternate = ["80004133", "80004132", "80004128"]
    )
    EXPIRED_TOKEN,

    @SerializedName("80002213")
    NOT_EXIST_VACCINATION_HISTORY,

    @SerializedName("80004132")
    NOT_CERTIFICATION,

    @SerializedName(
        value = "80002F31",
        alternate = ["80002F3F", "80004114", "8000E200", "8000FFFF", "80002F10"]
    )
    WRONG_GOVERNMENT_ERROR,

    @SerializedName(
        value = "80002232", alternate = [
            "42110000",
            "80002232",
            "800033E0",
            "80004017",
        ]
    )
    WRONG_INFANT_APPLICATION,

    /**
     * Ten strings decode to this constant; for example, "8000C391" arrives as
     * WRONG_USER_INFORMATION.
     */
    @SerializedName(
        value = "80007810", alternate = [
            "80007811",
            "8000B122",
            "8000C390",
            "8000C391",
            "8000D824",
            "8000D825",
            "80004122",
            "80004015",
            "80002230",
        ]
    )
    WRONG_USER_INFORMATION,

    @SerializedName("80002233")
    NOT_REGISTER_SOCIAL_SECURITY_NUMBER,

    @SerializedName(
        value = "80004016",
        alternate = ["80004113"],
    )
    /**
     * Gson's enum adapter yields null for a code that appears in none of these annotations, and
     * the nullable errorCode fields in the response outputs allow that.
     */
    NOT_REGISTER_USER,
}
