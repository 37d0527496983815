/*
 * Adapts the UserApi remote source to the PasswordResetApi contract: each method converts domain
 * UserResetPasswordEntity values into request data through the mapper extensions and forwards them
 * in a single remote call, whose result it returns unchanged.
 */
package app.data.repository

import app.mapper.user.toChangePasswordData
import app.mapper.user.toResetPasswordBody
import app.mapper.user.toResetPasswordPath
import app.mapper.user.toResetPasswordQuery
import app.remote.PasswordResetApi
import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity
import remote.UserApi

class UserPasswordRepositoryImpl(private val remoteDataSource: UserApi) : PasswordResetApi {
    override suspend fun changePassword(body: UserResetPasswordEntity.PasswordBody.Known) = remoteDataSource.changePassword(body.toChangePasswordData())
    /**
     * Path, query and body are each mapped on their own and passed to resetPassword in that
     * positional order.
     */
    override suspend fun resetForgotPassword(
        path: UserResetPasswordEntity.Path,
        query: UserResetPasswordEntity.Query,
        body: UserResetPasswordEntity.PasswordBody.Forgot
    ) = remoteDataSource.resetPassword(
            path.toResetPasswordPath(),
            query.toResetPasswordQuery(),
            body.toResetPasswordBody()
        )
}
