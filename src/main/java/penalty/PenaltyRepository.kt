package penalty

import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import kotlinx.coroutines.flow.Flow

/**
 * The user's reception-penalty history, by penalty type: read once, or as a flow; and the
 * current penalty state for a medical type.
 */
interface PenaltyRepository {
    suspend fun fetchPenaltyHistory(type: String): PenaltyHistoryEntity.Response
    fun observePenaltyHistory(type: String): Flow<PenaltyHistoryEntity.Response>
    suspend fun getPenaltyState(type: String): PenaltyStateEntity.Response
}
