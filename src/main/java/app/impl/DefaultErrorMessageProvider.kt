/*
 * Turns throwables into user-facing messages and flags by delegating to ErrorHandler. mapToFailure
 * and mapToFlow both map the throwable once and pair the same message with a different check: bad
 * request or not found. getDefaultMessage returns a fixed Korean notice about a temporary fault or
 * network problem.
 */
package app.impl

import app.helpers.ErrorHandler
import com.valdevio.dallalia.shared.model.base.ErrorEntity
import app.config.ErrorMessageProvider

class DefaultErrorMessageProvider : ErrorMessageProvider {
    override fun getDefaultMessage(): String {
        return "일시적인 장애 또는 네트워크 문제일 수 있습니다.\n잠시 후 다시 이용해주세요."
    }

    override fun mapToFailure(throwable: Throwable): Pair<Boolean,String>{
        val error = ErrorHandler.mapError(throwable)
        return Pair(
            ErrorHandler.isBadRequest(error),
            ErrorHandler.messageOf(error)
        )
    }

    override fun mapToFlow(throwable: Throwable): Pair<Boolean,String> {
        val error = ErrorHandler.mapError(throwable)
        return Pair(
            ErrorHandler.isNotFound(error),
            ErrorHandler.messageOf(error)
        )
    }

    override fun getMessageFor(throwable: Throwable) =
        ErrorHandler.messageFor(throwable)


    override fun toErrorResponse(throwable: Throwable) : ErrorEntity.Response? {
        return ErrorHandler.toErrorEntity(throwable)
    }
}
