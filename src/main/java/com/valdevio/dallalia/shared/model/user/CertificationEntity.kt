/*
 * Defines the data shapes exchanged around identity certification: payloads for sign-up,
 * main-account linking and password recovery, plus the certification result, request and response
 * records. All share one sealed parent, so a `when` over CertificationEntity can be exhaustive
 * without an else branch. Each payload's `of()` factory builds an instance with every field set to
 * an empty string.
 */
package com.valdevio.dallalia.shared.model.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets any subtype be written with Java serialization; each property type must also
 * be serializable, which String and the nested Provider satisfy.
 */
sealed class CertificationEntity : Serializable {
    data class SignUpPayload(
        val userDi: String,
        val name: String,
        val email: String,
        val ci: String,
        val hmac: String,
        val timestamp: String,
        val phone: String,
        val nationalInfo: String,
        val birthDate: String,
        val gender: String
    ) : CertificationEntity() {

        companion object {
            /**
             * Arguments are positional, so adding or reordering a constructor field means updating
             * this count of ten strings.
             */
            fun of(): SignUpPayload = SignUpPayload("", "", "", "", "", "", "", "", "", "")
        }

    }

    data class MainAccountLinkPayload(
        val name: String,
        val di: String,
        val ci: String,
        val hmac: String,
        val timestamp: String,
        val phone: String,
        val nationalInfo: String,
        val birthDate: String,
        val gender: String
    ) : CertificationEntity() {

        companion object {
            fun of(): MainAccountLinkPayload = MainAccountLinkPayload("", "", "", "", "", "", "", "", "")
        }

    }

    data class FindPasswordPayload(
        val userId: String,
        val userDi: String,
        val name: String,
        val email: String,
        val ci: String,
        val hmac: String,
        val timestamp: String,
        val phone: String,
        val nationalInfo: String,
        val birthDate: String,
        val gender: String,
        val provider: String,
        val createdAt: String
    ) : CertificationEntity() {

        companion object {
            /**
             * Thirteen empty strings, one per constructor field in declaration order.
             */
            fun of(): FindPasswordPayload = FindPasswordPayload("", "", "", "", "", "", "", "", "", "", "", "", "")
        }

    }

    /**
     * Only birthDate, gender and name are non-null here, so mapping this into Request needs
     * explicit handling for null ci, di, nationalInfo and phone.
     */
    data class PassWebResponse(
        val birthDate: String,
        val gender: String,
        val name: String,
        val phone: String?,
        val ci: String?,
        val di: String?,
        val nationalInfo: String?,
        val hmac: String?,
        val timestamp: String?
    ) : CertificationEntity()

    data class Request(
        val name: String,
        val phone: String,
        val birthDate: String,
        val gender: String,
        val ci: String,
        val di: String,
        val nationalInfo: String,
        val hmac: String?,
        val timestamp: String?
    ) : CertificationEntity()

    data class Response(
        @SerializedName("_id")
        val id: String?,
        val birthDate: String,
        val gender: String,
        val name: String,
        val phone: String?,
        val ci: String?,
        val di: String?,
        val nationalInfo: String?,
        val hmac: String?,
        val timestamp: String?,
        val provider: String?,
        val email: String?,
        val createdAt: String?,
        val providers: List<Provider>?
    ) : CertificationEntity() {
        /**
         * Provider does not extend CertificationEntity but implements Serializable itself so that
         * serializing a Response with a providers list succeeds.
         */
        data class Provider(
            val name: String?,
            val createdAt: String?,
            val email: String?
        ) : Serializable
    }
}
