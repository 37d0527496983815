/*
 * Splits the outcome of an upload into Int-keyed String results and Int-keyed Throwable failures.
 */
package com.valdevio.dallalia.shared.model.community

sealed class UploadApiResult {
    data class Response(
        val successList: Map<Int, String>,
        val failList: Map<Int, Throwable>
    ) : UploadApiResult() {
        companion object {
            /**
             * EMPTY holds no successes and no failures.
             */
            val EMPTY = Response(emptyMap(), emptyMap())
        }
    }
}
