/*
 * Four suspending operations keyed by a user id or a query object: request, verify and confirm a
 * certification, and register a user's name, phone, birth date, version and email.
 */
package app.dormant.api;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.user.DravaVanEntity;

public interface DravaVanApi {
    Object requestCertification(String userId, DravaVanEntity.NonLoginRequestBody body, Continuation continuation);

    Object verifyCertification(DravaVanEntity.NonLoginCertificationQuery query, Continuation continuation);

    Object confirmCertification(String userId, DravaVanEntity.NonLoginCertificationQuery query, Continuation continuation);

    Object registerDravaVan(String userId, String name, String phone, String birthDate, double version, String email, Continuation continuation);
}
