/*
 * Fetches the main bottom banner list and keeps only the items that are flagged active, whose
 * startDate passes isStarted and whose endDate passes isNotExpired. The other fields are kept
 * through copy, and invokeContinuation forwards to handleContinuation.
 */
package app.banner

import app.remote.api.AppContentApi
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import continuation.call.ContinuationHandler
import org.joda.time.DateTime
import date.isNotExpired
import date.isStarted

internal class CdnBannerRepository(
    private val cdnRemoteDataSource: AppContentApi
) : ContinuationHandler {

    override suspend fun handleContinuation(): BannerResultEntity<BannerEntity.Response> {
        return cdnRemoteDataSource.getMainBottomBanner().let { result ->
            result.copy(
                items = result.items.filter {
                    it.active &&
                            DateTime(it.startDate).isStarted() &&
                            DateTime(it.endDate).isNotExpired()
                }
            )
        }
    }

    override suspend fun invokeContinuation(): Any = handleContinuation()
}
