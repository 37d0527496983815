package app.remote.repository

import app.coroutine.runCatchingSuspend
import app.remote.api.AppContentApi
import app.remote.api.GrowthEvent
import app.remote.api.IntegrityApi
import app.remote.api.IntelligenceVersionApi
import app.remote.api.LogApi
import app.remote.api.PushApi
import com.valdevio.dallalia.remote.network.model.request.push.PushSubscribeRequest
import com.valdevio.dallalia.shared.model.splash.IntegrityEntity
import remote.SplashApi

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

    override suspend fun getConfig(): Result<AppConfig> {
        return cdnService.getReceptionMessages()
    }

    override suspend fun getVersion(version: String): Result<AppVersion> {
        return homeService.getVersion(version = version)
    }

    override suspend fun getPolicy(): Result<ServerStatus> {
        return cdnService.getServerStatus()
    }

    override suspend fun getNoticeList(): Result<RemoteConfig> {
        return cdnService.getRemoteConfig()
    }

    /**
     * The notice id is sent as pushIdx, and nothing is returned. Unlike checkIntegrity, any
     * exception thrown here reaches the caller unwrapped.
     */
    override suspend fun getNotice(noticeId: String) {
        pushService.postPushOpenCount(
            pushIdx = noticeId,
        )
    }

    /**
     * Failures from submitIntegrity come back as a failed Result through runCatchingSuspend
     * instead of being thrown, so callers only inspect the Result.
     */
    override suspend fun checkIntegrity(request: IntegrityEntity.Request): Result<Unit> =
        runCatchingSuspend { splashService.submitIntegrity(request) }

    override suspend fun registerDevice(token: String, isEnabled: Boolean, type: String): Result<Unit> =
        runCatchingSuspend {
            // The type argument is sent as the request's os field. Failures are caught into the
            // returned Result.
            pushService.subscribePush(
                request = PushSubscribeRequest(
                    token = token,
                    isEnabled = isEnabled,
                    os = type
                )
            )
        }

    override suspend fun getServerStatus(): Result<ServerStatus> {
        return cdnService.getSplashBanner()
    }
}
