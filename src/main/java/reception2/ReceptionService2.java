/*
 * Reception operations for receipts and receptions. Five of the six methods are suspend-style,
 * each taking a trailing Kotlin Continuation and returning Object, while observeReceptions returns
 * an RxJava Single.
 */
package reception2;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.reception.ReceptionEntity;

import io.reactivex.rxjava3.core.Single;

public interface ReceptionService2 {
    Object submitReceipt(ReceptionEntity.Request.Receipt receipt, Continuation continuation);

    Object fetchReceptionStatus(String hospitalId, String receptionId, Continuation continuation);

    Object submitBulkReceipts(ReceptionEntity.BulkRequest bulkRequest, Continuation continuation);

    /**
     * The only non-suspending member here; callers subscribe to the Single rather than awaiting a
     * coroutine.
     */
    Single observeReceptions(String hospitalId, String receptionId);

    Object cancelReception(String hospitalId, String receptionId, Continuation continuation);

    Object fetchReceptionDetail(String receptionId, Continuation continuation);
}
