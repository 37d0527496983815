/*
 * Models errors as a sealed hierarchy: Response holds an integer status, nullable message fields
 * and a nullable nested Extension.
 */
package com.valdevio.dallalia.shared.model.base

sealed class ErrorEntity {
    data class Response(
        val status: Int,
        val name: String?,
        val message: String?,
        val alertMessage: String?,
        val extensions: Extension?
    ) : ErrorEntity() {
        data class Extension(
            val code: String?,
            val reason: String?
        )
    }
}
