/*
 * Implements PenaltyRepository by forwarding each fetch, with its penalty id, to PenaltyService
 * and returning that result unchanged.
 */
package app.penalty

import app.remote.api.PenaltyService
import app.repository.PenaltyRepository

class PenaltyServiceAdapter(
    private val penaltyService: PenaltyService,
) : PenaltyRepository {

    override suspend fun fetchPenalty(penaltyId: String): Any? {
        return penaltyService.fetchPenalty(penaltyId)
    }

    override suspend fun fetchPenaltyDetail(penaltyId: String): Any? {
        return penaltyService.fetchPenaltyDetail(penaltyId)
    }
}
