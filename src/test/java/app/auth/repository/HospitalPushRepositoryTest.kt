/*
 * Tests HospitalPushRepository against a hand-written HospitalPushApi object. Create and update
 * calls are recorded as strings in sent, and failWrites makes both of them throw. The tests check
 * that writes come back as Result values (success, or failure carrying the thrown message) and
 * that the list read returns the very object the API gave.
 */
package app.auth.repository

import app.remote.HospitalPushApi
import com.valdevio.dallalia.shared.model.hospital.push.HospitalPushSettingEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The repository's mapping of the API's answers: writes become Result, the list passes through. */
class HospitalPushRepositoryTest {
    /**
     * Each write adds "create:" or "update:" followed by the request's items and isChecked, so one
     * assertion checks both the call order and the mapped payload.
     */
    private val sent = mutableListOf<String>()
    /**
     * When true, both write methods throw before recording anything, so sent stays empty.
     */
    private var failWrites = false
    private val list = HospitalPushSettingEntity.Response(
        listOf(HospitalPushSettingEntity.Response.Item("h1", "Clinic", "Seoul", true)), false, 1
    )

    private val api = object : HospitalPushApi {
        override suspend fun createHospitalPushSetting(request: HospitalPushSettingEntity.Request?): Any? {
            if (failWrites) throw IllegalStateException("server down")
            sent += "create:${request?.items}:${request?.isChecked}"
            return Unit
        }

        // Returns the same instance every time, so assertSame can show the repository neither
        // copies nor maps it.
        override suspend fun getHospitalPushSetting(): Any? = list

        override suspend fun updateHospitalPushSetting(request: HospitalPushSettingEntity.Request?): Any? {
            if (failWrites) throw IllegalStateException("server down")
            sent += "update:${request?.items}:${request?.isChecked}"
            return Unit
        }
    }

    private val repository = HospitalPushRepository(api)

    @Test
    fun writesReachTheApiAndSucceed() = runBlocking {
        // getPushSetting reaches createHospitalPushSetting, as the "create:" entry in sent shows.
        val first = repository.getPushSetting(HospitalPushSettingEntity.Request(listOf("h1"), true))
        val second = repository.updatePushSetting(HospitalPushSettingEntity.Request(listOf("h1", "h2"), false))

        assertTrue(first.isSuccess)
        assertTrue(second.isSuccess)
        assertEquals(listOf("create:[h1]:true", "update:[h1, h2]:false"), sent)
    }

    @Test
    fun failedWriteBecomesAFailureResult() = runBlocking {
        failWrites = true

        val result = repository.updatePushSetting(HospitalPushSettingEntity.Request(listOf("h1"), true))

        assertTrue(result.isFailure)
        assertEquals("server down", result.exceptionOrNull()?.message)
    }

    @Test
    fun listIsPassedThroughUnchanged() = runBlocking {
        assertSame(list, repository.getPushSettingList())
    }
}
