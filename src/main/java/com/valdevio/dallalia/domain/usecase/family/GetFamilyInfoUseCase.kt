/*
 * Fetches the family list from the remote API, stores it in the user session, and returns it
 * wrapped in a UiState success or error.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.config.UserSession
import app.remote.FamilyApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyInfoEntity
import kotlinx.coroutines.CancellationException

class GetFamilyInfoUseCase(
    private val familyRepository: FamilyApi,
    private val userManagerInterceptor: UserSession
) {

    suspend operator fun invoke(): UiState<FamilyInfoEntity.Response> {
        val familyInfo = try {
            familyRepository.getFamilyList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Returning early means the session keeps its previous family info when the request
            // fails.
            return UiState.Error(e)
        }
        // The session is updated before Success is returned.
        userManagerInterceptor.updateFamilyInfo(familyInfo as FamilyInfoEntity.Response)

        return UiState.Success(familyInfo) as UiState<FamilyInfoEntity.Response>
    }
}
