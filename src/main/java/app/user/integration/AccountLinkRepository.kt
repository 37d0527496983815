/*
 * Implements SessionApi over UserService. requestToken and refreshToken send the same SNS token
 * update through updateSnsLink inside runCatchingSuspend: requestToken turns the outcome into a
 * KakaoUserState, and refreshToken returns it as it is. revokeToken forwards local account
 * credentials to linkLocalAccountAsync.
 */
package app.user.integration

import app.dormant.api.SessionApi
import com.valdevio.dallalia.shared.model.login.LocalLinkEntity
import com.valdevio.dallalia.shared.model.login.SnsLinkEntity
import com.valdevio.dallalia.shared.model.user.KakaoUserState
import coroutine.runCatchingSuspend
import remote.UserService
import retrofit2.HttpException

class AccountLinkRepository(private val userService: UserService) : SessionApi {
    /**
     * A successful update yields NotLinked, and any other failure, including non-HTTP exceptions,
     * becomes Error(e), so failures the wrapper catches come back as a state rather than being
     * thrown.
     */
    override suspend fun requestToken(
        type: String,
        token: String
    ) = runCatchingSuspend {
        userService.updateSnsLink(type, SnsLinkEntity.Request.Body(token))
    }.fold(
        onSuccess = { KakaoUserState.NotLinked },
        onFailure = { e ->
            // HTTP 409 means the account is already linked
            if (e is HttpException && e.code() == 409) KakaoUserState.AlreadyLinked
            else KakaoUserState.Error(e)
        }
    )

    /**
     * Neither suspending nor wrapped, so it returns whatever linkLocalAccountAsync returns, and no
     * check is made here that password equals repeatPassword.
     */
    override fun revokeToken(
        email: String,
        password: String,
        repeatPassword: String
    ) = userService.linkLocalAccountAsync(
        body = LocalLinkEntity.Request.Body(email, password, repeatPassword)
    )

    /**
     * Returns the wrapped outcome itself, leaving the caller to interpret failures such as a 409.
     */
    override suspend fun refreshToken(
        type: String,
        token: String
    ) = runCatchingSuspend {
        userService.updateSnsLink(type, SnsLinkEntity.Request.Body(token))
    }
}
