/*
 * Declares two RxJava Single calls, one for reservation and one for receipt. Each takes its own
 * request entity and emits a single untyped result.
 */
package app.remote;

import com.valdevio.dallalia.domain.entity.inspection.InspectionReceiptEntity;
import com.valdevio.dallalia.domain.entity.inspection.InspectionReservationEntity;

import io.reactivex.rxjava3.core.Single;

/**
 * 검사 관련 API
 * - 예약, 접수
 */
public interface InspectionApi {
    Single reserveInspection(InspectionReservationEntity.Request request);
    Single receiveInspection(InspectionReceiptEntity.Request request);
}
