/*
 * Reports whether the current user or any listed family member has an empty decrypted SSN,
 * fetching each one through the QR data use case.
 */
package intelligence

import app.config.UserSession
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase

class FamilySsnChecker(
    private val userManagerInterceptor: UserSession,
    private val getQrDataUseCase: GetQRDataUseCase
) {
    suspend fun checkSsnMissing(): Boolean {
        val myUserId = userManagerInterceptor.userId.orEmpty()
        val isMySsnMissing = getQrDataUseCase(myUserId).decryptSsn.isEmpty()

        // Members are checked in list order, and the first empty one returns true at once, so
        // later members are never fetched. A null user info or member list skips the loop.
        userManagerInterceptor.getUserInfo()?.familyMembers?.let {
            if (it.isNotEmpty()) {
               for (familyMember in it) {
                   val isFamilySsnMissing = getQrDataUseCase(familyMember.id).decryptSsn.isEmpty()
                   if(isFamilySsnMissing) return true
               }
            }
        }

        // A null userId was looked up as an empty string.
        return isMySsnMissing
    }
}
