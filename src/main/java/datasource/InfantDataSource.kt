package datasource

import com.valdevio.dallalia.shared.model.infant.InfantExamResultDataEntity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity

/**
 * The children's national checkup and vaccination records on the server, as the infant repository
 * reads and writes them (app.infant.InfantRepositoryImpl serves them from InfantApi).
 */
interface InfantDataSource {
    suspend fun getInfants(): InfantResultEntity.Response

    suspend fun getVaccinations(): VaccinationResultEntity.Response

    suspend fun saveVaccinations(request: VaccinationResultEntity.Request): Result<Unit>

    suspend fun saveExamResult(id: String, request: InfantExamResultDataEntity.Request): Result<Unit>

    suspend fun saveInfantResult(request: InfantResultEntity.Request): Result<Unit>
}
