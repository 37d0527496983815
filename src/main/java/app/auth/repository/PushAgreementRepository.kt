package app.auth.repository

import app.auth2.TokenStorage
import app.coroutine.runCatchingSuspend
import app.mapper.login.toLoginAgreementRequest
import app.remote.api.AuthAgreementApi
import app.remote.api.PushApi
import com.valdevio.dallalia.data.model.setting.AgreementPolicyData
import com.valdevio.dallalia.shared.model.setting.ADPushEntity
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity
import com.valdevio.dallalia.shared.model.user.AgreementEntity
import io.reactivex.rxjava3.core.Completable

class PushAgreementRepository(
    private val pushService: PushApi,
    private val loginService: AuthAgreementApi,
    private val cloudMessageTokenDataSource: TokenStorage
) : PushAgreementDataSource {

    override fun fetchPushSettings() = pushService.getPushSettings()

    override fun updateDdocdocPush(body: PushSettingEntity.Request.DdocdocPushEntity): Completable =
        pushService.updatePushSettings(body = body)

    override fun getCloudMessageToken(): String {
        // The FCM id is kept in TokenStorage's access-token slot. Callers get "" instead of null
        // when none is saved.
        return cloudMessageTokenDataSource.getAccessToken() ?: ""
    }

    override fun saveCloudMessageToken(fcmId: String) {
        cloudMessageTokenDataSource.setAccessToken(fcmId)
    }

    override fun clearCloudMessageToken() {
        cloudMessageTokenDataSource.clear()
    }

    override suspend fun saveMarketingAgreement(request: MarketingAgreeEntity.Request) = runCatchingSuspend {
        loginService.postMarketingAgreement(request = request)
    }

    override suspend fun saveLoginAgreement(data: AgreementPolicyData) = runCatchingSuspend {
        loginService.postAgreement(request = data.toLoginAgreementRequest())
    }

    override suspend fun updateAdPushSetting(request: ADPushEntity.Request) = runCatchingSuspend {
        // With no stored token, an empty fcmId is still sent; the request is not skipped.
        pushService.updateADPushSubscription(body = request, fcmId = cloudMessageTokenDataSource.getAccessToken() ?: "")
    }

    /**
     * Throws NoSuchElementException when no "MARKETING" entry comes back. The list is fetched
     * again on every call.
     */
    override suspend fun getMarketingAgreement(): AgreementEntity = loginService.getAgreements().first { it.type == "MARKETING" }

    /**
     * Same rule for "THE_THIRD": a missing entry throws rather than returning null.
     */
    override suspend fun getThirdPartyAgreement(): AgreementEntity = loginService.getAgreements().first { it.type == "THE_THIRD" }
}
