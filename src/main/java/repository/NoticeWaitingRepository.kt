package repository

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.waiting.WaitingEntity
import kotlinx.coroutines.flow.Flow

/**
 * The waiting notice behind a notice link's uuid (app.waiting2.WaitingRepositoryImpl implements it
 * as routing.Router).
 */
interface NoticeWaitingRepository {
    fun resolveRoute(uuid: String): Flow<UiState<WaitingEntity.Response>>
}
