/*
 * Declares suspend-style prescription calls for listing, counting, detail, search, memo and status
 * updates, and image upload. Each call returns the result or the suspension marker and resumes
 * through the continuation.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 처방전 관련 API
 * - 목록 조회, 상세 조회, 요청, 업로드, 상태 관리 등
 */
public interface PrescriptionApi {
    Object deletePrescription(String id, Continuation continuation);
    Object getPrescriptionCount(Continuation continuation);
    Object getPrescriptionDetail(String id, Continuation continuation);
    Object getPrescriptionList(Continuation continuation);
    Object getPrescriptionSummary(Continuation continuation);
    Object getPrescriptionsByPeriod(int period, Continuation continuation);
    Object requestPrescription(DdocdocPrescriptionEntity.Request request, Continuation continuation);
    /**
     * Takes an int, two strings and a long time, all by position.
     */
    Object searchPrescriptions(int number, String first, String second, long time, Continuation continuation);
    Object updatePrescriptionMemo(String id, DdocdocPrescriptionEntity.MemoRequest request, Continuation continuation);
    /**
     * The leading Boolean is boxed and may be null. The status is a plain int.
     */
    Object updatePrescriptionStatus(Boolean flag, String id, int status, Continuation continuation);
    /**
     * The raw List does not constrain the element type of the images.
     */
    Object uploadPrescriptionImages(String first, String second, List images, Continuation continuation);
}
