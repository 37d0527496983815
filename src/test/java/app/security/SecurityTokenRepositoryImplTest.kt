/*
 * Tests SecurityTokenRepositoryImpl with a remote source that records each requested document type
 * and always returns a token valid for another hour. The three real token stores share one
 * preference store. In these tests QR code is served from the plain token store and the national
 * medical examination from the SSN store. A token with thirty minutes left is returned without a
 * remote call. One with two minutes left is fetched again for its type and written back, and
 * clearing forces the next verify to fetch.
 */
package app.security

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.AwsInsuranceTokenStore
import app.prefs.AwsSsnTokenStore
import app.prefs.AwsTokenStore
import app.remote.AwsRemoteDataSource
import auth.verification.VerificationService.VerificationMethod
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import preference.SharedPreferenceStore

/** The KMS token is reused while it has more than five minutes left, else fetched again and stored. */
@RunWith(PhoneTestRunner::class)
class SecurityTokenRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = SharedPreferenceStore(context)
    private val requested = mutableListOf<AwsRemoteDataSource.DocumentType>()
    /**
     * Its expiration is fixed when the test instance is built, one hour from then.
     */
    private val fresh = token("fresh", DateTime.now().plusHours(1))
    private val remote = object : AwsRemoteDataSource {
        override suspend fun verify(type: AwsRemoteDataSource.DocumentType): AwsSecurityTokenEntity.Response {
            requested += type
            return fresh
        }
    }
    private val repository = SecurityTokenRepositoryImpl(remote, AwsTokenStore(prefs), AwsSsnTokenStore(prefs), AwsInsuranceTokenStore(prefs))

    /**
     * The expiration is kept as DateTime.toString text.
     */
    private fun token(key: String, expiration: DateTime) =
        AwsSecurityTokenEntity.Response(key, "secret", "session", expiration.toString())

    @Test
    fun aStoredTokenWithTimeLeftIsReused() {
        val stored = token("stored", DateTime.now().plusMinutes(30))
        AwsTokenStore(prefs).setToken(stored)

        // Thirty minutes is beyond the five-minute margin, so the stored token comes back as it
        // is.
        assertEquals(stored, runBlocking { repository.verify(VerificationMethod.QR_CODE) })
        assertEquals(emptyList<AwsRemoteDataSource.DocumentType>(), requested)
    }

    @Test
    fun aTokenAboutToExpireIsFetchedForItsKindAndStored() {
        // Two minutes is inside the five-minute margin, so this token counts as about to expire.
        AwsSsnTokenStore(prefs).setSsnToken(token("stale", DateTime.now().plusMinutes(2)))

        assertEquals(fresh, runBlocking { repository.verify(VerificationMethod.NATIONAL_MEDICAL_EXAMINATION) })
        assertEquals(listOf(AwsRemoteDataSource.DocumentType.NATIONAL_MEDICAL_EXAMINATION), requested)
        // The fetched token replaces the stale one in the SSN store.
        assertEquals(fresh, AwsSsnTokenStore(prefs).getSsnToken())
    }

    @Test
    fun clearingForcesTheNextVerifyToFetch() {
        AwsTokenStore(prefs).setToken(token("stored", DateTime.now().plusMinutes(30)))
        // After clearing, the stored token is not reused even though it still has thirty minutes
        // left.
        repository.clearVerification()

        assertEquals(fresh, runBlocking { repository.verify(VerificationMethod.QR_CODE) })
        assertEquals(listOf(AwsRemoteDataSource.DocumentType.QR_CODE), requested)
    }
}
