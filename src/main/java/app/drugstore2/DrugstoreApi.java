/*
 * Declares the drugstore operations: two lookups that stream UiState values, one request that
 * sends a change, and one submission that sends form fields as a string-to-string map.
 */
package app.drugstore2;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.base.UiState;
import com.valdevio.dallalia.shared.model.drugstore.BookMark;
import com.valdevio.dallalia.shared.model.drugstore.DrugStore;
import com.valdevio.dallalia.shared.model.drugstore.RequestChange;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;

/**
 * The fetch methods return Flow directly. The others take a continuation last.
 */
public interface DrugstoreApi {
    Flow<UiState<BookMark>> fetchDrugstores(String str, boolean flag);

    Flow<UiState<DrugStore.Detail>> fetchDrugstore(String str);

    /**
     * The returned Object follows the Kotlin suspend convention: either the result itself, or the
     * suspension marker with the result delivered later through the continuation.
     */
    Object requestChange(RequestChange requestChange, Continuation continuation);

    Object submitDrugstoreRequest(Map<String, String> map, Continuation continuation);
}
