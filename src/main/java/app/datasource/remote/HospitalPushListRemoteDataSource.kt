package app.datasource.remote

import com.valdevio.dallalia.data.model.crm.TorroVelExistResultData
import com.valdevio.dallalia.shared.model.hospital.notice.NoticeEntity
import io.reactivex.rxjava3.core.Single

/** The messages that hospitals sent the user, and their unread badge. */
interface HospitalPushListRemoteDataSource {
    suspend fun sendPushData(first: String?, second: String?): NoticeEntity.Response

    suspend fun deleteUnreadBadge(): Result<Unit>

    fun checkUnreadBadge(): Single<TorroVelExistResultData>
}
