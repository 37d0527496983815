/*
 * Implements SettingApi by sending push-setting calls to PushApi and agreement calls to
 * AuthAgreementApi, and by keeping the cloud messaging token in TokenStorage. The Rx methods
 * return the remote Completable or stream unchanged, while the suspend writes run inside
 * runCatchingSuspend. The ad push update reads the stored token, so setPushToken should run before
 * it for a real token to be sent.
 */
package app.auth.repository

import app.auth2.TokenStorage
import app.coroutine.runCatchingSuspend
import app.mapper.login.toLoginAgreementRequest
import app.remote.api.AuthAgreementApi
import app.remote.api.PushApi
import app.agreement.mapper.toAgreementPolicyData
import app.remote.SettingApi
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.shared.model.setting.ADPushEntity
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity
import com.valdevio.dallalia.shared.model.user.AgreementEntity
import io.reactivex.rxjava3.core.Completable

class PushAgreementRepository(
    private val pushService: PushApi,
    private val loginService: AuthAgreementApi,
    private val cloudMessageTokenDataSource: TokenStorage
) : SettingApi {

    override fun getPushSettings() = pushService.getPushSettings()

    override fun updatePushSetting(body: PushSettingEntity.Request.DdocdocPushEntity): Completable =
        pushService.updatePushSettings(ddocdocSetting = body)

    override fun getPushToken(): String {
        // A missing stored token comes back as an empty string, not null.
        return cloudMessageTokenDataSource.getAccessToken() ?: ""
    }

    override fun setPushToken(fcmId: String) {
        cloudMessageTokenDataSource.setAccessToken(fcmId)
    }

    override fun clearLocalSettings() {
        cloudMessageTokenDataSource.clear()
    }

    override suspend fun updateMarketingAgreement(request: MarketingAgreeEntity.Request) = runCatchingSuspend {
        loginService.postMarketingAgreement(body = request)
    }

    override suspend fun agreeToPolicy(policy: AgreementPolicyEntity) = runCatchingSuspend {
        // The policy is mapped in two steps: first to agreement policy data, then to a login
        // agreement request.
        loginService.postAgreement(body = policy.toAgreementPolicyData().toLoginAgreementRequest())
    }

    override suspend fun updateAdPushSetting(request: ADPushEntity.Request) = runCatchingSuspend {
        // If no token was stored, an empty string is sent as the token.
        pushService.updateADPushSubscription(allowedADPush = request, token = cloudMessageTokenDataSource.getAccessToken() ?: "")
    }

    /**
     * This fetches every agreement and keeps the first of type MARKETING. first throws
     * NoSuchElementException when none matches, and that error is not caught here.
     */
    override suspend fun getUserSettings(): AgreementEntity = loginService.getAgreements().first { it.type == "MARKETING" }

    /**
     * This uses the same lookup with type THE_THIRD, so it throws the same way when no agreement
     * matches.
     */
    override suspend fun getMarketingAgreement(): AgreementEntity = loginService.getAgreements().first { it.type == "THE_THIRD" }
}
