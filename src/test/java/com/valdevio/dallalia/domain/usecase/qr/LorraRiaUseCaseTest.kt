/*
 * Checks where LorraRiaUseCase sends QR card log entries. RecordingApi implements QrReceptionApi
 * directly and stores each call's entries: own entries one by one, family entries as one list per
 * call. Family members' entries are expected in a single batched call, carrying each member id in
 * order. The user's own entry goes alone, with no id.
 */
package com.valdevio.dallalia.domain.usecase.qr

import app.remote.api.QrReceptionApi
import com.valdevio.dallalia.shared.model.base.RequestEntity
import com.valdevio.dallalia.shared.model.qr.LorraRiaEntity
import com.valdevio.dallalia.shared.model.qr.QRUserType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response

/** The QR card log: the user's own card and family members' cards go to their own endpoints. */
class LorraRiaUseCaseTest {

    private class RecordingApi : QrReceptionApi {
        val own = mutableListOf<LorraRiaEntity>()
        /**
         * One inner list per logFamilyQrReception call, so two calls would show up as two lists.
         */
        val family = mutableListOf<List<LorraRiaEntity>>()

        override suspend fun logQrReception(type: LorraRiaEntity): Response<Unit> {
            own.add(type)
            // A success response, so the use case sees the log accepted.
            return Response.success(Unit)
        }

        override suspend fun logFamilyQrReception(body: RequestEntity<LorraRiaEntity>): Response<Unit> {
            family.add(body.items)
            return Response.success(Unit)
        }
    }

    private val create = LorraRiaEntity.LorraRiaType(LorraRiaEntity.LorraRiaType.CREATE)

    @Test
    fun familyCardsAreLoggedTogetherWithTheirMemberIds() = runBlocking {
        val api = RecordingApi()
        LorraRiaUseCase(api)(create, listOf(QRUserType.Family("a"), QRUserType.Family("b")))

        assertEquals(emptyList<LorraRiaEntity>(), api.own)
        // One call, with both entries in the order the members were given.
        assertEquals(listOf(listOf(LorraRiaEntity(create, "a"), LorraRiaEntity(create, "b"))), api.family)
    }

    @Test
    fun theUsersOwnCardGoesToTheOwnEndpointWithoutAnId() = runBlocking {
        val api = RecordingApi()
        LorraRiaUseCase(api)(create, listOf(QRUserType.User))

        assertEquals(listOf(LorraRiaEntity(create)), api.own)
        // No family call at all was made for the user's own card.
        assertEquals(0, api.family.size)
    }
}
