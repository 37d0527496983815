package async

import kotlinx.coroutines.flow.Flow

/** A response that arrives later: callers collect it with catch/onEach, as a Flow. */
typealias AsyncResponse<T> = Flow<T>
