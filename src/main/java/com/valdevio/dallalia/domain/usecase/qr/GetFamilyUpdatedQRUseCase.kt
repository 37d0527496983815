/*
 * Rebuilds a family member with fresh QR data and reports the result as a UI state flow. It loads
 * QR data by member id; when the decrypted SSN is non-empty, it maps the member to QR user info
 * and encrypts it, and otherwise it leaves the encrypted field empty. The copy keeps the member's
 * subtype, and exceptions become an error state rather than a throw to the collector.
 */
package com.valdevio.dallalia.domain.usecase.qr

import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.entity.family.mapToQRUserInfo
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetFamilyUpdatedQRUseCase(
    private val getQRDataUseCase: GetQRDataUseCase,
    private val getEncryptQRUserInfoUseCase: GetEncryptQRUserInfoUseCase
) {
    /**
     * Cold flow: nothing is loaded or encrypted until a collector starts it, and each collection
     * repeats the lookup and encryption.
     */
    suspend operator fun invoke(family: Family, kmsId: String) = flow<UiState<Family>> {
        val res = getQRDataUseCase.invoke(family.member.id)
        val newMber = when (family) {
            is Family.Parent -> {
                // An empty decrypted SSN skips the token fetch and the KMS call, so encryptQRUser
                // is stored empty.
                val qrSSN = if (res.decryptSsn.isEmpty()) {
                    ""
                } else {
                    val qrInfo = family.mapToQRUserInfo(res)
                    getEncryptQRUserInfoUseCase.invoke(qrInfo, kmsId).value
                }
                // Parent keeps isMainParent and hasPartner; the other subtypes are rebuilt from
                // member and gender only.
                Family.Parent(
                    family.member.copy(decryptSsn = res.decryptSsn, encryptQRUser = qrSSN),
                    Family.Gender(family.gender),
                    family.isMainParent,
                    family.hasPartner,
                )
            }

            is Family.Child -> {
                val qrSSN = if (res.decryptSsn.isEmpty()) {
                    ""
                } else {
                    val qrInfo = family.mapToQRUserInfo(res)
                    getEncryptQRUserInfoUseCase.invoke(qrInfo, kmsId).value
                }
                Family.Child(
                    family.member.copy(decryptSsn = res.decryptSsn, encryptQRUser = qrSSN),
                    Family.Gender(family.gender)
                )
            }

            is Family.Senior -> {
                val qrSSN = if (res.decryptSsn.isEmpty()) {
                    ""
                } else {
                    val qrInfo = family.mapToQRUserInfo(res)
                    getEncryptQRUserInfoUseCase.invoke(qrInfo, kmsId).value
                }
                Family.Senior(
                    family.member.copy(decryptSsn = res.decryptSsn, encryptQRUser = qrSSN),
                    Family.Gender(family.gender)
                )
            }

            is Family.None -> {
                val qrSSN = if (res.decryptSsn.isEmpty()) {
                    ""
                } else {
                    val qrInfo = family.mapToQRUserInfo(res)
                    getEncryptQRUserInfoUseCase.invoke(qrInfo, kmsId).value
                }
                Family.None(
                    family.member.copy(decryptSsn = res.decryptSsn, encryptQRUser = qrSSN),
                    Family.Gender(family.gender)
                )
            }

            is Family.Third -> {
                // Third follows the same rule; any other subtype reaches the else branch and
                // throws, which catch turns into an error state.
                val qrSSN = if (res.decryptSsn.isEmpty()) {
                    ""
                } else {
                    val qrInfo = family.mapToQRUserInfo(res)
                    getEncryptQRUserInfoUseCase.invoke(qrInfo, kmsId).value
                }
                Family.Third(
                    family.member.copy(decryptSsn = res.decryptSsn, encryptQRUser = qrSSN),
                    Family.Gender(family.gender)
                )
            }

            else -> throw IllegalArgumentException()
        }

        // Emitted once, and only after the member has been rebuilt.
        emit(UiState.Success(newMber))
    }.catch {
        // Any exception from the lookup, the encryption or an unknown subtype ends the flow with
        // this single error state.
        emit(UiState.Error(it))
    }
}
