/*
 * Implements AccountLinkRepository by passing each call unchanged to the injected SessionApi and
 * returning its result, with no state of its own.
 */
package data.repository

import app.dormant.api.SessionApi
import repository.AccountLinkRepository
import io.reactivex.rxjava3.core.Completable

class AccountLinkRepositoryImpl(private val accountLinkRemoteDataSource: SessionApi) : AccountLinkRepository {
    override suspend fun sendCertificationCode(fullPhoneNumber: String, publicKey: String) =
        accountLinkRemoteDataSource.requestToken(fullPhoneNumber, publicKey)

    /**
     * Unlike the two suspend methods, this one is not a suspend function. It returns the
     * SessionApi Completable, and the caller subscribes to it and handles its errors.
     */
    override fun confirmCertification(email: String, password: String, repeatPassword: String): Completable {
        return accountLinkRemoteDataSource.revokeToken(email, password, repeatPassword)
    }

    override suspend fun checkCertificationStatus(ci: String, secureId: String) =
        accountLinkRemoteDataSource.refreshToken(ci, secureId)
}
