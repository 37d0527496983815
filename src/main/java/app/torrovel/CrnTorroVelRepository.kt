/*
 * A remote data source that forwards push and unread-badge calls to HospitalPushApi. sendPushData
 * passes straight through. deleteUnreadBadge wraps its call in runCatchingSuspend.
 * checkUnreadBadge maps each TorroVelResponse to TorroVelExistResultData through
 * toExistResultData.
 */
package app.torrovel

import app.coroutine.runCatchingSuspend
import app.mapper.toExistResultData
import app.remote.api.HospitalPushApi
import com.valdevio.dallalia.data.model.crm.TorroVelExistResultData
import com.valdevio.dallalia.remote.network.model.response.common.TorroVelResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.datasource.remote.HospitalPushListRemoteDataSource

class CrnTorroVelRepository(
    private val crnService: HospitalPushApi,
) : HospitalPushListRemoteDataSource {

    override suspend fun sendPushData(first: String?, second: String?) =
        crnService.sendPushData(first, second)

    override suspend fun deleteUnreadBadge() = runCatchingSuspend {
        crnService.deleteBadge()
    }

    override fun checkUnreadBadge(): Single<TorroVelExistResultData> {
        return crnService.checkUnreadBadge().map(TorroVelMapper)
    }

    /**
     * This stateless object is shared by every checkUnreadBadge call as its RxJava map function.
     */
    private object TorroVelMapper : Function<TorroVelResponse, TorroVelExistResultData> {
        override fun apply(t: TorroVelResponse): TorroVelExistResultData {
            return t.toExistResultData()
        }
    }
}
