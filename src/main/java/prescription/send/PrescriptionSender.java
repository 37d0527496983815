package prescription.send;

import Pp.d_2;

import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState;

public interface PrescriptionSender {
    /**
     * Each call takes the continuation last and returns its result as Object.
     */
    Object sendPrescription(String deviceId, SendPrescriptionState.Request body, d_2 continuation);
    Object fetchPrescriptionStatus(String sendStatusUrl, d_2 continuation);
    Object cancelPrescription(String sendCancelUrl, d_2 continuation);
}
