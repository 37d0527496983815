/*
 * Fetches the main top banner list and returns it with only the items that are flagged active,
 * whose startDate passes isStarted and whose endDate passes isNotExpired. invokeContinuation
 * simply returns that same filtered result, typed as Any.
 */
package app.banner

import app.remote.api.AppContentApi
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import continuation.call.ContinuationDispatcher
import org.joda.time.DateTime
import date.isNotExpired
import date.isStarted

internal class BannerListRepository(
    private val cdnRemoteDataSource: AppContentApi
) : ContinuationDispatcher {

    override suspend fun dispatchContinuation(): BannerResultEntity<BannerEntity.Response> {
        return cdnRemoteDataSource.getMainTopBanner().let { result ->
            result.copy(
                items = result.items.filter {
                    it.active &&
                            DateTime(it.startDate).isStarted() &&
                            DateTime(it.endDate).isNotExpired()
                }
            )
        }
    }

    override suspend fun invokeContinuation(): Any = dispatchContinuation()
}
