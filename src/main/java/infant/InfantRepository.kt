package infant

import com.valdevio.dallalia.shared.model.infant.InfantExamResultDataEntity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity

/**
 * The children's infant-checkup and vaccination records: reading both lists and sending a
 * checkup result, the checkup list and the vaccination list.
 */
interface InfantRepository {
    suspend fun loadInfants(): Any
    suspend fun loadInfantProfile(): Any
    suspend fun submitVaccination(request: VaccinationResultEntity.Request): Result<Any>
    suspend fun submitInfantExam(infantId: String, request: InfantExamResultDataEntity.Request): Result<Any>
    suspend fun submitInfantResult(request: InfantResultEntity.Request): Result<Any>
}
