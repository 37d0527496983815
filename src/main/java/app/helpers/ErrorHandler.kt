/*
 * Turns a Throwable into the server's Error model and a message for the user. HTTP failures are
 * parsed from their JSON error body. Timeouts and unknown hosts give null without logging, and any
 * other throwable is sent to CrashlyticsManager and also gives null. A null Error falls back to
 * one fixed generic message, and toErrorEntity copies a non-null Error into the shared response
 * entity.
 */
package app.helpers

import com.valdevio.dallalia.presentation.model.APIError
import com.valdevio.dallalia.presentation.model.CrashlyticsManager
import com.valdevio.dallalia.presentation.model.Error
import com.valdevio.dallalia.shared.model.base.ErrorEntity
import com.google.gson.Gson
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import logging.Logger2
import retrofit2.HttpException

/**
 * 에러 메시지 및 데이터 핸들러
 */
object ErrorHandler {
    fun Throwable.userMessage(): String = messageOf(toError())

    fun Throwable.toError(): Error? = mapError(this, null)

    fun Throwable.toErrorEntity(): ErrorEntity.Response? = toErrorEntity(this, null)

    /**
     * 에러 처리 메시지
     */
    fun messageOf(error: Error?): String {
        return error?.message ?: "일시적인 장애 또는 네트워크 문제일 수 있습니다.\n잠시 후 다시 이용해주세요."
    }

    /**
     * 에러코드 400
     */
    fun isBadRequest(error: Error?): Boolean {
        return error?.status == 400
    }

    /**
     * 에러코드 404
     */
    fun isNotFound(error: Error?): Boolean {
        return error?.status == 404
    }

    /**
     * 에러 처리메시지
     */
    fun messageFor(throwable: Throwable, tag: String? = null): String = messageOf(mapError(throwable, tag))

    /**
     * 에러 Object
     */
    fun mapError(throwable: Throwable, tag: String? = null): Error? {
        // The tag only labels the crash log that is sent for unexpected throwables.
        val className = "LoggedClassName : $tag"
        return when (throwable) {
            is HttpException -> parseHttpError(throwable)
            is SocketTimeoutException, is UnknownHostException -> null
            else -> {
                CrashlyticsManager.sendLog(throwable, className)
                null
            }
        }
    }


    /**
     * 에러 Jsobn Data
     */
    fun toErrorEntity(throwable: Throwable, tag: String? = null): ErrorEntity.Response? {
        // No mapped error means no entity, and the extensions block is copied only when present.
        val err = mapError(throwable, tag) ?: return null
        return ErrorEntity.Response(
            err.status,
            err.name,
            err.message,
            err.alertMessage,
            err.extensions?.let { ErrorEntity.Response.Extension(it.code, it.reason) }
        )
    }

    /**
     * HTTP 에러 파싱
     */
    private fun parseHttpError(e: HttpException): Error? {
        val response = e.response()
        // string() consumes the body, so it is read once here and the same text is reused for
        // logging and parsing.
        val errorBody = response?.errorBody()?.string()
        val errorCode = response?.code()
        val errorMsg = response?.message()

        Logger2.logError("error code : $errorCode\nmessage : $errorMsg\nerrorBody : $errorBody")

        // Empty bodies and bodies containing "<html>" are not parsed and give null.
        if (errorBody.isNullOrEmpty() || errorBody.contains("<html>")) return null

        return try {
            val errorEntity: APIError = Gson().fromJson(errorBody, APIError::class.java)
            errorEntity.error
        } catch (_: Exception) {
            // Malformed or unexpected JSON gives null, so callers show the generic message.
            null
        }
    }
}
