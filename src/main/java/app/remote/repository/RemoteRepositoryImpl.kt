/*
 * Implements SplashApi by forwarding each call to one of the injected remote services, with no
 * state or caching of its own. Most methods return the service response as is, so a failure
 * reaches the caller as an exception. checkIntegrity and updateAppConfig instead wrap the call
 * with runCatchingSuspend and return a Result<Unit>.
 */
package app.remote.repository

import app.coroutine.runCatchingSuspend
import app.remote.api.AppContentApi
import app.remote.api.GrowthEvent
import app.remote.api.IntegrityApi
import app.remote.api.IntelligenceVersionApi
import app.remote.api.LogApi
import app.remote.api.PushApi
import com.valdevio.dallalia.remote.network.model.request.push.PushSubscribeRequest
import app.remote.SplashApi
import com.google.gson.JsonObject
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.setting.VersionEntity
import com.valdevio.dallalia.shared.model.splash.IntegrityEntity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.valdevio.dallalia.shared.model.splash.ServerStatusEntity

/**
 * Remote Repository
 */
internal class RemoteRepositoryImpl(
	private val pushService             : PushApi,
	private val cdnService              : AppContentApi,
	private val homeService             : IntelligenceVersionApi,
	private val logService              : LogApi,
	private val googlePlayService       : GrowthEvent,
    private val splashService           : IntegrityApi
) : SplashApi {

    /**
     * The raw JsonObject from the content service is returned without parsing, so callers must
     * read its fields themselves.
     */
    override suspend fun getAppVersion(): JsonObject {
        return cdnService.getReceptionMessages()
    }

    /**
     * The version string is passed through to the version service unchanged.
     */
    override suspend fun getNotice(version: String): VersionEntity.Response {
        return homeService.getVersion(version = version)
    }

    override suspend fun getServerStatus(): ServerStatusEntity.Response {
        return cdnService.getServerStatus()
    }

    /**
     * The terms agreement is read from the content service's remote config response.
     */
    override suspend fun getTermsAgreement(): RemoteConfigEntity.Response {
        return cdnService.getRemoteConfig()
    }

    /**
     * The notice id is sent as pushId, and nothing is returned. Unlike checkIntegrity, any
     * exception thrown here reaches the caller unwrapped.
     */
    override suspend fun getSplashImage(noticeId: String) {
        pushService.postPushOpenCount(
            pushId = noticeId,
        )
    }

    /**
     * Any response from submitIntegrity is dropped, so a successful Result carries only Unit.
     */
    override suspend fun checkIntegrity(request: IntegrityEntity.Request): Result<Unit> =
        runCatchingSuspend { splashService.submitIntegrity(request) }

    /**
     * isEnabled is sent as the request's allowedADPush flag, alongside the token and deviceId.
     */
    override suspend fun updateAppConfig(token: String, isEnabled: Boolean, deviceId: String): Result<Unit> =
        runCatchingSuspend {
            // Failures are caught into the returned Result.
            pushService.subscribePush(
                token = PushSubscribeRequest(
                    token = token,
                    allowedADPush = isEnabled,
                    deviceId = deviceId
                )
            )
        }

    /**
     * The launch config is the content service's splash banner response, passed through unchanged.
     */
    override suspend fun getLaunchConfig(): BannerResultEntity<BannerEntity.Response> {
        return cdnService.getSplashBanner()
    }
}
