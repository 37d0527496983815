package app.banner

import cdn.CdnRepository
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import continuation.call.ContinuationHandler
import date.LocalDate2

internal class CdnBannerRepository(
    private val cdnRemoteDataSource: CdnRepository
) : ContinuationHandler<BannerResultEntity> {

    override suspend fun handleContinuation(): BannerResultEntity {
        return cdnRemoteDataSource.fetchBanners().let { result ->
            result.copy(
                items = result.items.filter {
                    // A banner is kept only if it is active and passes both the isStarted check on
                    // startDate and the isNotExpired check on endDate.
                    it.active &&
                            LocalDate2(it.startDate).isStarted() &&
                            LocalDate2(it.endDate).isNotExpired()
                }
            )
        }
    }
}
