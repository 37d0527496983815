/*
 * Encrypts each person's SSN with a KMS token and saves the result under that person's id with the
 * QR_CODE scan mode. Failures are returned as a UiState rather than thrown.
 */
package user.qrcode

import app.remote.UserApi
import auth.verification.VerificationService
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.shared.model.base.UiState

class SsnEncryptor(
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val encryptKMSUseCase: EncryptKMSUseCase,
    private val getKmsTokenUseCase: GetKmsTokenUseCase
) {
    /**
     * Entries are handled one by one in map order. If any step throws, the remaining entries are
     * skipped, but the ones already saved stay saved. An empty map returns Success without calling
     * anything.
     */
    suspend fun encryptAndSaveSsns(ssns: Map<String, CharArray>): UiState<Unit> = try {
        ssns.forEach { (id, ssn) ->
            val ssnString = ssn.concatToString()
            // A fresh token is requested for every entry, always for the
            // NATIONAL_MEDICAL_EXAMINATION method.
            val token = getKmsTokenUseCase
                .invoke(VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION)
            val encrypted = encryptKMSUseCase.invoke(
                message = ssnString,
                awsToken = token,
                kmsId = "YOUR_KMS_KEY_ID"
            )

            saveEncryptSSNUseCase.invoke(
                id = id,
                value = encrypted,
                type = UserApi.ScanMode.QR_CODE
            )
        }

        // Reached only after every entry has been encrypted and saved.
        UiState.Success(Unit)

    } catch (throwable: Throwable) {
        UiState.Error(throwable)
    }
}
