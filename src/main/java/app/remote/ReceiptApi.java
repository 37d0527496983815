package app.remote;

import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity;
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity;

import io.reactivex.rxjava3.core.Single;

import kotlin.coroutines.Continuation;

/**
 * 접수 관련 API
 * - 제출, 상세, 삭제, 진료실 조회 등
 */
public interface ReceiptApi {
    /**
     * Only the list lookup returns a Single. The rest are suspend calls.
     */
    Single getReceiptList(String first, String second);
    Object submitReceipt(ReceptionEntity.Request.Receipt receipt, Continuation continuation);
    /**
     * Takes two string keys, the same shape as getReceiptList.
     */
    Object getReceiptDetail(String first, String second, Continuation continuation);
    Object submitBulkReceipts(ReceptionEntity.BulkRequest request, Continuation continuation);
    /**
     * Shares TelvoLinEntity.Request with the doctor office schedule lookup in ReservationApi.
     */
    Object registerTelvoLin(TelvoLinEntity.Request request, Continuation continuation);
    Object deleteReceipt(String id, Continuation continuation);
}
