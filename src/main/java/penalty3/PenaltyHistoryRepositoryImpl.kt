/*
 * Forwards penalty queries to the remote data source without caching or mapping. The history fetch
 * and the state lookup are one-shot suspend calls. observePenaltyHistory calls a different
 * data-source method, getPenaltyHistory, and wraps its result in a cold flow that emits once per
 * collection; a failure surfaces to the collector.
 */
package penalty3

import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import repository.PenaltyRepository
import datasource.PenaltyRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PenaltyHistoryRepositoryImpl(
    private val penaltyRemoteDataSource: PenaltyRemoteDataSource
) : PenaltyRepository {
    override suspend fun fetchPenaltyHistory(type: String): PenaltyHistoryEntity.Response {
        return penaltyRemoteDataSource.fetchPenaltyHistory(type)
    }

    override fun observePenaltyHistory(type: String): Flow<PenaltyHistoryEntity.Response> = flow {
        emit(penaltyRemoteDataSource.getPenaltyHistory(type))
    }

    override suspend fun getPenaltyState(type: String): PenaltyStateEntity.Response =
        penaltyRemoteDataSource.getPenaltyState(type)
}
