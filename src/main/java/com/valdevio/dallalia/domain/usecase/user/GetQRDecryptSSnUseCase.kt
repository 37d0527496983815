/*
 * Fetches an encrypted SSN for an id in QR mode, retries in hospital mode when that returns an
 * empty string, and decrypts the result with the given AWS token on the IO dispatcher.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.common.AwsSecurityTokenEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQRDecryptSSnUseCase(
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase,
    private val userRepository: UserApi
) {
    suspend operator fun invoke(
        id: String,
        awsToken: AwsSecurityTokenEntity.Response
    ) = try {
        withContext(Dispatchers.IO) {
            var ssn = getEncryptSSNUseCase.invoke(id, UserApi.ScanMode.QR_CODE)
            // Fall back to the hospital mode when the QR lookup yields nothing
            if (ssn.isEmpty())
                ssn = getEncryptSSNUseCase.invoke(id, UserApi.ScanMode.HOSPITAL_NME)

            userRepository.decryptUserMessage(ssn, awsToken)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
