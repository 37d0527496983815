/*
 * Serves several content lists from one API. The promotion banners come back unfiltered as a
 * Single, the main event popup banners are filtered by platform and validity, and the survey list
 * is returned untyped as Any.
 */
package app.banner

import app.remote.api.AppContentApi
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import continuation.call.ContinuationRepository
import org.joda.time.DateTime
import date.isNotExpired
import date.isStarted
import io.reactivex.rxjava3.core.Single

internal class RxBannerRepository(
    private val cdnRemoteDataSource: AppContentApi
) : ContinuationRepository {

    override fun observeContinuations(): Single<BannerResultEntity<BannerEntity.Response>> {
        return cdnRemoteDataSource.getPromotionBanners()
    }

    override suspend fun saveContinuation(): BannerResultEntity<BannerEntity.Response> {
        // Items whose exposureOS is exactly "IOS" are dropped first, and the check is
        // case-sensitive. The remaining items then go through the same active, started and
        // not-expired check.
        return cdnRemoteDataSource.getMainEventPopupBanner().let { result ->
            result.copy(
                items = result.items
                    .filter { it.exposureOS != "IOS" }
                    .filter {
                        it.active &&
                                DateTime(it.startDate).isStarted() &&
                                DateTime(it.endDate).isNotExpired()
                    }
            )
        }
    }

    override suspend fun loadContinuation(): Any {
        return cdnRemoteDataSource.getSurveyList()
    }
}
