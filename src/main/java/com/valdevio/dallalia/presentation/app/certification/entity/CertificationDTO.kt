/*
 * Holds a user's identity-certification record as a kotlinx-serializable data class, mapping the
 * JSON keys "_id", "gender" and "phone" onto differently named properties. Its toString prints the
 * fields as a readable JSON-like block, and the companion supplies a local-login instance with
 * every field blank.
 */
package com.valdevio.dallalia.presentation.app.certification.entity

import com.valdevio.dallalia.presentation.enumeration.LoginType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from incoming JSON, but name, birthDate, genderNumber,
 * phoneNum, ci, di and nationalInfo have none, so decoding fails without them.
 */
@Serializable
data class CertificationDTO(var loginType: LoginType? = null,
                            @SerialName(value = "_id") val id: String? = null,
                            val name: String,
                            val birthDate: String,
                            @SerialName(value = "gender") val genderNumber: String,
                            @SerialName(value = "phone") val phoneNum: String,
                            var email: String? = "",
                            val address: SignInAddress? = null,
                            val ci: String,
                            val di: String,
                            val nationalInfo: String,
                            var snsToken: String? = null,
                            val hmac: String? = null,
                            var timestamp: String? = null,
                            val createdAt: String? = null) {
    override fun toString(): String {
        // The id is left out of this text, values appear unquoted, and trimIndent removes the
        // shared leading indentation of the raw string.
        return """
            toStringResult
            class name ->     ${CertificationDTO::class.java.name} 
            ========================================
            
            {
              "loginType": $loginType,
              "name": $name,
              "birthDate": $birthDate,
              "genderNumber": $genderNumber,
              "phoneNum": $phoneNum,
              "email": $email,
              "address": $address,
              "ci": $ci,
              "di": $di,
              "nationalInfo": $nationalInfo,
              "snsToken": $snsToken,
              "hmac": $hmac,
              "timestamp": $timestamp,
              "createdAt": $createdAt
            }
            
            ========================================
        """.trimIndent()
    }

    companion object {
        /**
         * Every string field is set to "" rather than null, loginType is LOCAL, and address comes
         * from SignInAddress.empty().
         */
        fun getLocalLinkDTO() = CertificationDTO(
            loginType = LoginType.LOCAL,
            id = "",
            name = "",
            birthDate = "",
            genderNumber = "",
            phoneNum = "",
            email = "",
            address = SignInAddress.empty(),
            ci = "",
            di = "",
            nationalInfo = "",
            snsToken = "",
            hmac = "",
            timestamp = "",
            createdAt = ""
        )
    }
}
