/*
 * Two request methods, each taking its matching Request model and returning an untyped RxJava
 * Single for the inspection receipt or reservation.
 */
package inspection2;

import com.valdevio.dallalia.data.model.inspection.InspectionReceiptData;
import com.valdevio.dallalia.data.model.inspection.InspectionReservationData;

import io.reactivex.rxjava3.core.Single;

public interface InspectionApi {
    Single requestInspectionReceipt(InspectionReceiptData.Request request);

    Single requestInspectionReservation(InspectionReservationData.Request request);
}
