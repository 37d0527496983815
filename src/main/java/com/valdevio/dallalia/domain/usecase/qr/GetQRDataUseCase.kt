package com.valdevio.dallalia.domain.usecase.qr

import app.remote.UserApi
import com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the security number kept for a user or family member, for the QR card: the QR lookup
 * first, the hospital one when that yields nothing. An empty decryptSsn means none is kept.
 */
class GetQRDataUseCase(
    private val getEncryptSSNUseCase: GetEncryptSSNUseCase
) {
    suspend operator fun invoke(userId: String): Result = withContext(Dispatchers.IO) {
        var ssn = getEncryptSSNUseCase.invoke(userId, UserApi.ScanMode.QR_CODE)
        if (ssn.isEmpty())
            ssn = getEncryptSSNUseCase.invoke(userId, UserApi.ScanMode.HOSPITAL_NME)
        Result(decryptSsn = ssn)
    }

    data class Result(val decryptSsn: String)
}
