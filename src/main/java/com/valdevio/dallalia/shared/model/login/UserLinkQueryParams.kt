/*
 * Holds the query values for a user link and turns them into a string map keyed by the field
 * names.
 */
package com.valdevio.dallalia.shared.model.login

data class UserLinkQueryParams(
    val name: String,
    val phone: String,
    val di: String,
    val timestamp: String,
    val hmac: String
) {

    companion object {
        val EMPTY = UserLinkQueryParams(
            name = "",
            phone = "",
            di = "",
            timestamp = "",
            hmac = ""
        )
    }

    fun createQueryMap(): Map<String, String> {
        // Each call builds a new map; mutableMapOf keeps insertion order, so keys come out as
        // name, phone, di, timestamp, hmac.
        return mutableMapOf<String, String>().apply {
            put("name", name)
            put("phone", phone)
            put("di", di)
            put("timestamp", timestamp)
            put("hmac", hmac)
        }
    }
}
