/*
 * Declares five drugstore request calls in their Java form of Kotlin suspend functions: each takes
 * its arguments plus a Continuation and returns Object, either the result or the coroutine
 * suspension marker.
 */
package app.drugstore.api;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.data.model.drugstore.DrugStoreData;
import com.valdevio.dallalia.shared.model.drugstore.DrugStore;
import com.valdevio.dallalia.shared.model.drugstore.DrugstoreResult;
import com.valdevio.dallalia.shared.model.drugstore.RequestChange;

import java.util.Map;

/**
 * 약국 요청 API.
 * 각 메서드는 suspend 함수이며 마지막 인자로 {@link Continuation} 을 받는다.
 */
public interface DrugstoreRequestApi {

    /**
     * Only this call and fetchDrugstoreDetail type their Continuation; the other three leave the
     * result type unstated.
     */
    Object submitDrugstoreQuery(Map<String, String> body, Continuation<? super DrugstoreResult<DrugStoreData.Response>> continuation);

    Object submitRequestChange(RequestChange request, Continuation continuation);

    Object fetchDrugstoreDetail(String drugStoreId, Continuation<? super DrugStore.Detail> continuation);

    Object fetchDrugstoreStatus(String x_family_id, Continuation continuation);

    Object cancelDrugstoreRequest(String x_family_id, Continuation continuation);
}
