package app.remote;

import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity;

import kotlin.coroutines.Continuation;

/**
 * 병원 알림 설정 API
 * - 병원 알림 수신 설정 등록, 조회, 수정
 */
public interface HospitalPushApi {
    /**
     * Create and update take the same request type, so one body can feed either call.
     */
    Object createHospitalPushSetting(HospitalPushSettingEntity.Request request, Continuation continuation);
    Object getHospitalPushSetting(Continuation continuation);
    Object updateHospitalPushSetting(HospitalPushSettingEntity.Request request, Continuation continuation);
}
