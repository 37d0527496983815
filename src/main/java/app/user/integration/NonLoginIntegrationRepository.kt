/*
 * Implements DravaVanApi by forwarding each call to UserApi.UserIdentityApi and mapping its
 * parameters onto the service's named arguments. requestCertification and registerDravaVan run
 * inside runCatchingSuspend, so their failures come back wrapped. verifyCertification calls the
 * service directly, so its exceptions propagate. The methods share no state, so they can be called
 * in any order.
 */
package app.user.integration

import app.dormant.api.DravaVanApi
import com.valdevio.dallalia.shared.model.user.DravaVanEntity
import coroutine.runCatchingSuspend
import app.remote.api.UserApi

class NonLoginIntegrationRepository(
    private val accountIntegrationService: UserApi.UserIdentityApi
) : DravaVanApi {
    /**
     * The name argument is sent as nonLoginUserName, and the request body is passed on unchanged.
     */
    override suspend fun requestCertification(
        name: String,
        body: DravaVanEntity.NonLoginRequestBody
    ) = runCatchingSuspend {
        accountIntegrationService.verifyUserName(
            nonLoginUserName = name,
            body = body
        )
    }

    /**
     * Unlike the other calls here, this is not wrapped in runCatchingSuspend, so anything
     * restoreDravaVan throws reaches the caller. query.phone is sent as cellphone and
     * query.timestamp as ts.
     */
    override suspend fun confirmCertification(
        name: String,
        query: DravaVanEntity.NonLoginCertificationQuery
    ) = accountIntegrationService.restoreDravaVan(
        nonLoginUserName = name,
        name = query.name,
        cellphone = query.phone,
        di = query.di,
        ts = query.timestamp,
        hmac = query.hmac
    )

    /**
     * All six arguments pass by name to revokeAuthToken, and a failure of that call comes back
     * inside the wrapped result instead of being thrown.
     */
    override suspend fun registerDravaVan(
        name: String,
        phone: String,
        di: String,
        signature: String,
        timestamp: Double,
        hmac: String
    ) = runCatchingSuspend {
        accountIntegrationService.revokeAuthToken(
            name = name,
            phone = phone,
            di = di,
            signature = signature,
            timestamp = timestamp,
            hmac = hmac
        )
    }

    /**
     * Not wrapped, so an exception from findUserByIdentity reaches the caller. Only the items of
     * the response are returned, and its other fields are dropped.
     */
    override suspend fun verifyCertification(query: DravaVanEntity.NonLoginCertificationQuery) =
        accountIntegrationService.findUserByIdentity(
            name = query.name,
            phone = query.phone,
            di = query.di,
            timestamp = query.timestamp,
            hmac = query.hmac
        ).items
}
