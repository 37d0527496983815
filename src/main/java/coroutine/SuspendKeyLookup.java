package coroutine;

import kotlin.coroutines.Continuation;

/**
 * The result comes back as a plain Object, so callers must cast it.
 */
public interface SuspendKeyLookup {

    /**
     * 키로 데이터를 조회합니다.
     *
     * @param key 조회할 키
     * @return 조회된 데이터
     */
    Object fetchByKey(String key, Continuation continuation);
}
