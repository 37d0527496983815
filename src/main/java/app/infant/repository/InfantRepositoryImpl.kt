/*
 * Adapts InfantDataSource to the InfantRepository interface, passing each call straight through to
 * one data-source method. Loads return untyped results, and submits hand back the data source's
 * Result unchanged.
 */
package app.infant.repository

import com.valdevio.dallalia.shared.model.infant.InfantExamResultDataEntity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import datasource.InfantDataSource

internal class InfantRepositoryImpl(
    private val infantDataSource: InfantDataSource
): InfantRepository {


    override suspend fun loadInfants(): Any {
        return infantDataSource.getInfants()
    }

    /**
     * Returns the data source's vaccination data as the profile.
     */
    override suspend fun loadInfantProfile(): Any {
        return infantDataSource.getVaccinations()
    }

    /**
     * There is no error mapping here; success or failure comes straight from saveVaccinations.
     */
    override suspend fun submitVaccination(request: VaccinationResultEntity.Request): Result<Any>  {
        return infantDataSource.saveVaccinations(request)
    }

    override suspend fun submitInfantExam(
        infantId: String,
        request: InfantExamResultDataEntity.Request
    ): Result<Any> {
        // The infant id is passed separately from the request body.
        return infantDataSource.saveExamResult(infantId, request)
    }

    override suspend fun submitInfantResult(request: InfantResultEntity.Request): Result<Any> {
        return infantDataSource.saveInfantResult(request)
    }
}
