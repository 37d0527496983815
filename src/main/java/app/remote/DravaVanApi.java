/*
 * Declares suspend-style calls for certification and for submitting information without a login
 * session.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.user.DravaVanEntity;

import kotlin.coroutines.Continuation;

/**
 * 휴면 사용자 관련 API
 * - 비로그인 인증, 정보 제출
 */
public interface DravaVanApi {
    /**
     * Uses the same query type as verifyNonLoginCertification, which also takes an id.
     */
    Object checkNonLoginCertification(DravaVanEntity.NonLoginCertificationQuery query, Continuation continuation);
    Object requestNonLoginCertification(String id, DravaVanEntity.NonLoginRequestBody body, Continuation continuation);
    /**
     * Takes five strings and a double by position only, so any change to argument order must match
     * implementations.
     */
    Object submitDravaVanInfo(String first, String second, String third, String fourth, double value, String fifth, Continuation continuation);
    Object verifyNonLoginCertification(String id, DravaVanEntity.NonLoginCertificationQuery query, Continuation continuation);
}
