/*
 * Implements SplashRepository by turning each source into an Rx type: the Play services check
 * through Single.fromCallable, the suspend content and version calls through rxSingle, and the log
 * and home services' results passed on as they come. The fromCallable and rxSingle ones do their
 * work only when subscribed, once per subscriber.
 */
package data.repository

import android.content.Context
import app.remote.api.AppContentApi
import app.remote.api.IntelligenceVersionApi
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.valdevio.dallalia.domain.entity.splash.AdvertiseIdEntity
import com.valdevio.dallalia.presentation.common.network.HomeService
import com.valdevio.dallalia.presentation.common.network.LogService
import com.valdevio.dallalia.presentation.model.AdvertiseId
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import repository.SplashRepository

/**
 * The splash's calls: whether Google Play services are usable on the device, and registering the
 * advertising id with the log API.
 */
class SplashRepositoryImpl(
    private val context: Context,
    private val logService: LogService,
    private val appContentApi: AppContentApi,
    private val versionApi: IntelligenceVersionApi,
    private val homeService: HomeService
) : SplashRepository {

    override fun checkGooglePlayService(): Single<Boolean> = Single.fromCallable {
        // Any status other than SUCCESS, such as a missing or outdated services install, gives
        // false.
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Copies the entity's auid and platform into the AdvertiseId that the log service takes.
     */
    override fun registerAdvertiseId(params: AdvertiseIdEntity): Completable =
        logService.registerAdvertiseId(AdvertiseId(params.auid, params.platform))

    /**
     * A failure thrown by the suspend call reaches the subscriber as onError.
     */
    override fun getRemoteConfig() = rxSingle { appContentApi.getRemoteConfig() }

    override fun getVersion(version: String) = rxSingle { versionApi.getVersion(version) }

    override fun getRegion() = homeService.getSearchRegion()

    override fun getReceptionMessage() = rxSingle { appContentApi.getReceptionMessages() }

    override fun getReviewSatisfactionInfo() = rxSingle { appContentApi.getSatisfactionInfo() }
}
