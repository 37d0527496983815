package repository

import com.google.gson.JsonObject
import com.valdevio.dallalia.domain.entity.splash.AdvertiseIdEntity
import com.valdevio.dallalia.presentation.app.search.region.model.RegionList
import com.valdevio.dallalia.shared.model.review.ReviewSatisfactionInfoEntity
import com.valdevio.dallalia.shared.model.setting.VersionEntity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The splash screen's device checks and registrations, as the splash use cases call them.
 */
interface SplashRepository {
    fun checkGooglePlayService(): Single<Boolean>
    fun registerAdvertiseId(params: AdvertiseIdEntity): Completable

    /** The five start requests that SplashApiUseCase zips. */
    fun getRemoteConfig(): Single<RemoteConfigEntity.Response>
    fun getVersion(version: String): Single<VersionEntity.Response>
    fun getRegion(): Single<RegionList>
    fun getReceptionMessage(): Single<JsonObject>
    fun getReviewSatisfactionInfo(): Single<ReviewSatisfactionInfoEntity.Response>
}
