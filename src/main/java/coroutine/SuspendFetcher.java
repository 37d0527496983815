package coroutine;

import kotlin.coroutines.Continuation;

/**
 * The return type is Object, so callers cast the fetched value themselves.
 */
public interface SuspendFetcher {
    
    /**
     * 데이터를 가져옵니다.
     *
     * @param continuation 코루틴 continuation
     * @return 가져온 데이터
     */
    Object execute(Continuation continuation);
}
