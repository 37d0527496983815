/*
 * Declares continuation-style calls to send a prescription request for a device id, and to fetch a
 * status or cancel through given URLs; each returns Object.
 */
package prescription.send;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState;

public interface PrescriptionSender {
    Object sendPrescription(String deviceId, SendPrescriptionState.Request body, Continuation continuation);
    Object fetchPrescriptionStatus(String sendStatusUrl, Continuation continuation);
    Object cancelPrescription(String sendCancelUrl, Continuation continuation);
}
