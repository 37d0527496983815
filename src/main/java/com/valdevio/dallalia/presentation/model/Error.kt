/*
 * Holds an error's status, name, messages and optional code-and-reason extension; only message is
 * mutable.
 */
package com.valdevio.dallalia.presentation.model

data class Error(
    val status: Int,
    val name: String,
    var message: String,
    val alertMessage: String,
    val extensions: Extension?
) {
    data class Extension(val code: String, val reason: String)
}
