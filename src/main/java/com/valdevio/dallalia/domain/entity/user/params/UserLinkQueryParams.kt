/*
 * Packs five string fields into a query map keyed by field name.
 */
package com.valdevio.dallalia.domain.entity.user.params

data class UserLinkQueryParams(
    val name: String,
    val phone: String,
    val di: String,
    val timestamp: String,
    val hmac: String,
) {

    companion object {
        fun emptyQueryParams() = UserLinkQueryParams("", "", "", "", "",)
    }

    /**
     * Each call builds a new map whose keys match the property names exactly, returned as the
     * read-only Map type.
     */
    fun createQueryMap(): Map<String, String> = mutableMapOf<String, String>().apply {
        this["name"] = name
        this["phone"] = phone
        this["di"] = di
        this["timestamp"] = timestamp
        this["hmac"] = hmac
    }
}
