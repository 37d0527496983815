/*
 * Builds a password reset request body as a map with string keys.
 */
package com.valdevio.dallalia.remote.network.model.user

class UserResetPassword {
    companion object{
        /**
         * buildMap keeps insertion order, so the keys come out in the order they are put here.
         */
        fun create(type : String, di : String,  name : String,  phoneNumber : String,  timeStamp : String,  hmac : String) = buildMap {
            put("\$index", type)
            put("di", di)
            put("name", name)
            put("phone", phoneNumber)
            put("timestamp", timeStamp)
            put("hmac", hmac)
        }
    }
}
