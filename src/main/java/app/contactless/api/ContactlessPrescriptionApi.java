package app.contactless.api;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState;

/**
 * 처방전 보내기 API.
 * 각 메서드는 suspend 함수이며 마지막 인자로 {@link Continuation} 을 받는다.
 */
public interface ContactlessPrescriptionApi
{
    /**
     * Each suspend function returns either the result or the suspended marker; the continuation
     * receives the result when resumed.
     */
    Object fetchPrescriptionState(String familyId, Continuation continuation);

    Object submitPrescription(String familyId, SendPrescriptionState.Request body, Continuation continuation);

    Object cancelPrescription(String familyId, Continuation continuation);
}
