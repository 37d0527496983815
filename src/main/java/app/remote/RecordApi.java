/*
 * Declares paged record listing by page and size, plus detail lookup, both suspend-style.
 */
package app.remote;

import kotlin.coroutines.Continuation;

/**
 * 기록 조회 API
 */
public interface RecordApi {
    Object getRecordPage(int page, int size, Continuation continuation);
    Object getRecordDetail(int number, String id, Continuation continuation);
}
