/*
 * Implements TokenApi by forwarding the refresh arguments to updateReceiptStatus, and throws
 * NullPointerException when that call returns null.
 */
package app.reception.repository2

import app.remote.TokenApi
import reception2.ReceiptStatusService

class ReceptionRepository(
    private val receptionRemoteDataSource: ReceiptStatusService
) : TokenApi {

    override suspend fun refreshToken(clientId: String, refreshToken: String, scope: String): Any {
        return receptionRemoteDataSource.updateReceiptStatus(clientId, refreshToken, scope)!!
    }
}
