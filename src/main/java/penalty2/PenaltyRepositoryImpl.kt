/*
 * Implements the medical-record repository contract by delegating every call to the reception data
 * source. Only the penalty-info call converts its result, mapping the data model to a domain
 * entity through a shared mapper. The other calls return the data source's results directly, typed
 * as Any or Single of any type.
 */
package penalty2

import app.mapper.penalty.toPenaltyInfoEntity
import com.valdevio.dallalia.data.model.reception.penalty.PenaltyInfoData
import com.valdevio.dallalia.domain.entity.reception.penalty.PenaltyInfoEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import reception.ReceptionRepositoryContract

class PenaltyRepositoryImpl(private val medicalRecordDataSource: ReceptionRepositoryContract) :
    repository.MedicalRecordRepository {
    override fun getMessageSettings(): Single<PenaltyInfoEntity> {
        // The data source's Single is mapped element by element, and errors pass through
        // unchanged.
        return medicalRecordDataSource.getPenaltyInfo()
            .map(PenaltyInfoMapper)
    }

    /**
     * The incoming map is cast to a string-keyed, string-valued map before being handed to
     * createReception.
     */
    override fun updateMessageSettings(param: Map<*, *>): Single<out Any> {
        @Suppress("UNCHECKED_CAST")
        return medicalRecordDataSource.createReception(param as Map<String, String>)
    }

    /**
     * These suspend functions return the data source's raw results without conversion.
     */
    override suspend fun deleteMessage(id: String): Any = medicalRecordDataSource.cancelReception(id)
    override suspend fun readMessage(id: String): Any = medicalRecordDataSource.updateReception(id)
    override suspend fun getNotificationList(cursor: String): Any = medicalRecordDataSource.getWaitings(cursor)
    override suspend fun getUnreadCount(): Any = medicalRecordDataSource.getPenaltyState()

    /**
     * A single shared mapper instance, reused on every getMessageSettings call.
     */
    private object PenaltyInfoMapper : Function<PenaltyInfoData, PenaltyInfoEntity> {
        override fun apply(info: PenaltyInfoData): PenaltyInfoEntity = info.toPenaltyInfoEntity()
    }
}
