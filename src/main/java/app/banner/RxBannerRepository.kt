package app.banner

import cdn.CdnRepository
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import continuation.call.ContinuationRepository
import date.LocalDate2
import io.reactivex.rxjava3.core.Single

internal class RxBannerRepository(
    private val cdnRemoteDataSource: CdnRepository
) : ContinuationRepository<BannerResultEntity> {

    override fun observeContinuations(): Single<BannerResultEntity> {
        return cdnRemoteDataSource.observeBanners()
    }

    override suspend fun saveContinuation(): BannerResultEntity {
        return cdnRemoteDataSource.fetchAllBanners().let { result ->
            result.copy(
                items = result.items
                    .filter { it.exposureOS != "IOS" }
                    .filter {
                        it.active &&
                                LocalDate2(it.startDate).isStarted() &&
                                LocalDate2(it.endDate).isNotExpired()
                    }
            )
        }
    }

    override suspend fun loadContinuation(): BannerResultEntity {
        // Returned as the data source gives it; none of the filters in saveContinuation apply
        // here.
        return cdnRemoteDataSource.loadBanners()
    }
}
