/*
 * Forwards hospital push-setting calls to HospitalPushApi. getPushSetting calls the create
 * endpoint and updatePushSetting calls the update endpoint, and each is wrapped in
 * CoroutineRunner.runCatchingSuspend so its outcome comes back as a Result. getPushSettingList
 * returns the API value directly, without that wrapper.
 */
package app.auth.repository

import app.coroutine.CoroutineRunner
import app.remote.HospitalPushApi
import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity
import remote.HospitalPushSettingService

class HospitalPushRepository(private val crmService: HospitalPushApi) :
  HospitalPushSettingService {
  override suspend fun getPushSetting(request: HospitalPushSettingEntity.Request?): Result<Unit> =
    CoroutineRunner.runCatchingSuspend {
      crmService.createHospitalPushSetting(request)
    }

  override suspend fun updatePushSetting(request: HospitalPushSettingEntity.Request?): Result<Unit> =
    CoroutineRunner.runCatchingSuspend {
      crmService.updateHospitalPushSetting(request)
    }

  override suspend fun getPushSettingList() = crmService.getHospitalPushSetting()
}
