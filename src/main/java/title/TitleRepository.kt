package title

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.title.TitleEntity
import kotlinx.coroutines.flow.Flow

/**
 * The service titles, as GetTitleUseCase reads them.
 */
interface TitleRepository {
    fun getTitle(): Flow<UiState<TitleEntity>>
}
