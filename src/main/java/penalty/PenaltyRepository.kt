package penalty

import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * The user's reception-penalty history, by penalty type: read once, or as a flow.
 */
interface PenaltyRepository {
    suspend fun fetchPenaltyHistory(type: String): PenaltyHistoryEntity.Response
    fun observePenaltyHistory(type: String): Flow<PenaltyHistoryEntity.Response>
}
