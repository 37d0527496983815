/*
 * Declares coroutine-style calls to read and update push settings with a
 * HospitalPushSettingEntity.Request body, and to fetch the settings list without a body. Each
 * result arrives through the trailing Continuation.
 */
package remote;

import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity;

import kotlin.coroutines.Continuation;

public interface HospitalPushSettingService {
    Object getPushSetting(HospitalPushSettingEntity.Request body,
                   final Continuation continuation);

    Object updatePushSetting(HospitalPushSettingEntity.Request body,
                             final Continuation continuation);

    Object getPushSettingList(final Continuation continuation);

}
