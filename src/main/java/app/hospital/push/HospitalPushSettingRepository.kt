package app.hospital.push

import app.coroutine.runCatchingSuspend
import app.remote.HospitalPushApi
import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity
import app.remote.api.HospitalPushApi as HospitalPushService

/**
 * The hospital push settings that the setting use cases read and write, over the push service: a write
 * answers Result<Unit> (the use cases fold it), the list is the service's answer.
 */
class HospitalPushSettingRepository(private val service: HospitalPushService) : HospitalPushApi {
    override suspend fun createHospitalPushSetting(request: HospitalPushSettingEntity.Request?): Any? =
        runCatchingSuspend { service.createHospitalPushSetting(request) }

    override suspend fun updateHospitalPushSetting(request: HospitalPushSettingEntity.Request?): Any? =
        runCatchingSuspend { service.updateHospitalPushSetting(request) }

    override suspend fun getHospitalPushSetting(): Any? = service.getHospitalPushSetting()
}
