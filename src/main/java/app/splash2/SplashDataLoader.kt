/*
 * Loads everything the splash screen needs by starting six requests at once and combining four of
 * their results into one success state, or an error state if any request throws. loadSplashData
 * runs each request with async inside one coroutineScope, waits for all of them, then casts each
 * result by its position in the list. selectBanner narrows the launch-config banners to one before
 * they are combined.
 */
package app.splash2

import app.remote.SplashApi
import app.settings.NotificationRepository
import app.shared.datetime.ScheduleHelper
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.setting.VersionEntity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.valdevio.dallalia.shared.model.splash.SplashApiEntity
import com.google.gson.JsonObject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class SplashDataLoader(
    private val splashRepository: SplashApi,
    private val cloudMessagingManager: NotificationRepository,
    private val allowedADPushLocalPreferenceUseCase: AllowedADPushLocalPreferenceUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val tokenUseCase: GetTokenUseCase,
) {

    fun loadSplashData(versionName: String): Flow<UiState<SplashApiEntity.Response>> = flow<UiState<SplashApiEntity.Response>> {
        coroutineScope {
            // The banner is picked inside this async block, so responses[0] already holds a single
            // banner or null rather than the whole result list.
            val bannerRequest = async { splashRepository.getLaunchConfig().let { @Suppress("UNCHECKED_CAST") selectBanner(it as BannerResultEntity<BannerEntity.Response>) } }
            val remoteConfigRequest = async { splashRepository.getTermsAgreement() }
            val versionRequest = async { splashRepository.getNotice(versionName) }
            val appVersionRequest = async { splashRepository.getAppVersion() }
            // first() takes only the first settings value emitted and then stops collecting.
            val allowedADPushRequest = async { cloudMessagingManager.observeSettings(allowedADPushLocalPreferenceUseCase.checkAllowedADPush()).first() }
            val myInfoRequest = async {
                // With no saved token this block yields Unit, because the if has no else, and no
                // user request is made.
                if (tokenUseCase.isTokenSaved) {
                    getUserUseCase.get()
                }
            }

            // If any request throws, awaitAll throws too and coroutineScope cancels the others, so
            // the exception reaches catch below and becomes UiState.Error.
            val responses = awaitAll(
                bannerRequest,
                remoteConfigRequest,
                versionRequest,
                appVersionRequest,
                allowedADPushRequest,
                myInfoRequest,
            )

            // Results are matched by index, so the order of arguments to awaitAll must stay in
            // step with these casts.
            val splashApiEntity = SplashApiEntity.Response(
                responses[0] as BannerEntity.Response?,
                responses[1] as RemoteConfigEntity.Response,
                responses[2] as VersionEntity.Response,
                responses[3] as JsonObject,
            )

            emit(UiState.Success(splashApiEntity))
        }
    }.catch { e ->
        emit(UiState.Error(e))
    }

    /**
     * Drops banners whose exposureOS is "IOS", banners that are inactive and banners outside their
     * start and end dates, then shuffles the rest if the entity asks for it. The first survivor is
     * returned. For example, given an iOS banner, an inactive one and an active in-range one with
     * shuffle off, the third is returned; if nothing survives, the result is null.
     */
    private fun selectBanner(entity: BannerResultEntity<BannerEntity.Response>): BannerEntity.Response? {
        if (entity.items.isEmpty())
            return null

        return entity.items
            .filter { it.exposureOS != "IOS" }
            .filter { it.active && ScheduleHelper.isValidTimeRange(it.startDate, it.endDate) }
            .let { if (entity.shuffle) it.shuffled() else it }
            .firstOrNull()
    }
}
