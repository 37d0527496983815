package app.banner

import cdn.CdnRepository
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import continuation.call.ContinuationDispatcher
import date.LocalDate2

internal class BannerListRepository(
    private val cdnRemoteDataSource: CdnRepository
) : ContinuationDispatcher<BannerResultEntity> {

    override suspend fun dispatchContinuation(): BannerResultEntity {
        return cdnRemoteDataSource.fetchBannerList().let { result ->
            result.copy(
                items = result.items.filter {
                    // Same rule: keep only active banners that pass isStarted on startDate and
                    // isNotExpired on endDate.
                    it.active &&
                            LocalDate2(it.startDate).isStarted() &&
                            LocalDate2(it.endDate).isNotExpired()
                }
            )
        }
    }
}
