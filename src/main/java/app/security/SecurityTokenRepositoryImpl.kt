/*
 * Supplies AWS security tokens for three verification methods, each backed by its own local store.
 * verify reads the stored token for the method and passes it to fetchToken. That method returns
 * the token while it has more than five minutes left; otherwise it fetches a new one remotely and
 * saves it to the matching store before returning it. clearVerification sets all three stores to
 * the EMPTY token, so the next verify for each method goes to the remote source.
 */
package app.security

import app.prefs.AwsInsuranceTokenStore
import app.prefs.AwsSsnTokenStore
import app.prefs.AwsTokenStore
import app.remote.AwsRemoteDataSource
import auth.verification.VerificationService
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import org.joda.time.DateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecurityTokenRepositoryImpl(
    private val awsRemoteDataSource: AwsRemoteDataSource,
    private val qrCodeLocalPreference: AwsTokenStore,
    private val solriViaLocalPreference: AwsSsnTokenStore,
    private val insuranceLocalPreference: AwsInsuranceTokenStore
) : VerificationService {

    /**
     * The when covers every method, and each branch reads only the store that storeLocally later
     * writes for that same method.
     */
    override suspend fun verify(method: VerificationService.VerificationMethod) = when (method) {
        VerificationService.VerificationMethod.QR_CODE -> fetchToken(
            qrCodeLocalPreference.getToken(),
            method
        )

        VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION -> fetchToken(
            solriViaLocalPreference.getSsnToken(),
            method
        )

        VerificationService.VerificationMethod.INSURANCE -> fetchToken(
            insuranceLocalPreference.getInsuranceToken(),
            method
        )
    }

    override fun clearVerification() {
        qrCodeLocalPreference.setToken(AwsSecurityTokenEntity.Response.EMPTY)
        solriViaLocalPreference.setSsnToken(AwsSecurityTokenEntity.Response.EMPTY)
        insuranceLocalPreference.setInsuranceToken(AwsSecurityTokenEntity.Response.EMPTY)
    }

    // Reuses the stored token unless it is empty or its expiration check fails; otherwise fetches a new one.
    private suspend fun fetchToken(
        token: AwsSecurityTokenEntity.Response,
        verificationMethod: VerificationService.VerificationMethod
    ): AwsSecurityTokenEntity.Response {
        // For example, at 10:00 a token expiring at 10:04 is not after 10:05, so it is refreshed,
        // while one expiring at 10:06 is reused.
        return if (token != AwsSecurityTokenEntity.Response.EMPTY &&
            DateTime(token.expiration).isAfter(DateTime.now().plusMinutes(5))
        ) {
            token
        } else {
            // The remote call and the store write both run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                // valueOf needs a DocumentType constant with exactly the method's name and throws
                // IllegalArgumentException if none exists.
                val newToken = awsRemoteDataSource.verify(
                    AwsRemoteDataSource.DocumentType.valueOf(verificationMethod.name)
                )
                // join makes the store write finish before the token is returned, so a following
                // verify finds the new token.
                launch { storeLocally(newToken, verificationMethod) }.join()
                newToken
            }
        }
    }

    private fun storeLocally(
        token: AwsSecurityTokenEntity.Response,
        verificationMethod: VerificationService.VerificationMethod
    ) {
        when (verificationMethod) {
            VerificationService.VerificationMethod.QR_CODE -> qrCodeLocalPreference.setToken(token)
            VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION -> solriViaLocalPreference.setSsnToken(
                token
            )

            VerificationService.VerificationMethod.INSURANCE -> insuranceLocalPreference.setInsuranceToken(token)
        }
    }
}
