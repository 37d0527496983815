/*
 * Implements LogApi by forwarding each call, with the same argument, to the LogRepository data
 * source. It adds no logic of its own.
 */
package app.log.repository

import app.log2.LogRepository
import app.remote.LogApi
import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import com.valdevio.dallalia.shared.model.log.LogEventEntity
import com.valdevio.dallalia.shared.model.log.RecommendClickEntity
import io.reactivex.rxjava3.core.Completable

class LogRepositoryImpl(
    private val logDataSource: LogRepository,
) : LogApi {
    override suspend fun sendBannerImpression(request: LogBannerEntity.Request) {
        logDataSource.sendBannerLog(request)
    }

    override suspend fun sendBannerClick(request: LogBannerEntity.Request) {
        logDataSource.sendBannerClickLog(request)
    }

    override suspend fun sendEventLog(request: LogEventEntity.Request) {
        logDataSource.sendEventLog(request)
    }

    /**
     * Returns the data source's Completable without subscribing to it, so the caller decides when
     * and whether to subscribe.
     */
    override fun sendRecommendClick(body: RecommendClickEntity.Body): Completable {
        return logDataSource.sendRecommendClick(body)
    }
}
