/*
 * Implements InfantDataSource by forwarding each call to InfantApi. The two reads return the API
 * result directly, while the three saves run their API call inside runCatchingSuspend.
 */
package app.infant

import app.coroutine.runCatchingSuspend
import app.remote.api.InfantApi
import com.valdevio.dallalia.shared.model.infant.InfantExamResultDataEntity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import datasource.InfantDataSource

class InfantRepositoryImpl(
	private val infantService: InfantApi
) : InfantDataSource {
	/**
	 * The reads are not wrapped, so any exception thrown by InfantApi reaches the caller
	 * unchanged.
	 */
	override suspend fun getInfants() = infantService.getInfantExamTargets()
	override suspend fun getVaccinations() = infantService.getVaccinationTargets()
	override suspend fun saveVaccinations(request: VaccinationResultEntity.Request) = runCatchingSuspend {
		infantService.updateVaccinationTargets(request)
	}
	override suspend fun saveExamResult(id: String, request: InfantExamResultDataEntity.Request) = runCatchingSuspend {
		infantService.updateInfantExamResult(id, request)
	}

	override suspend fun saveInfantResult(request: InfantResultEntity.Request) = runCatchingSuspend {
		infantService.updateInfantExamTargets(request)
	}
}
