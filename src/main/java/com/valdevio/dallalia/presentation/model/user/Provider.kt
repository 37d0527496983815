/*
 * Serializable UI model for a linked provider's name and optional creation time, with a blank
 * empty value.
 */
package com.valdevio.dallalia.presentation.model.user

import java.io.Serializable

sealed class Provider: Serializable {
    data class Response(
        val name: String,
        val createdAt: String?
    ):Provider(){
        companion object{
            fun empty(): Response{
                return Response("", null)
            }
        }
    }
}
