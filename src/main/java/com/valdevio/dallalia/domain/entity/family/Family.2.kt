package com.valdevio.dallalia.domain.entity.family

import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase

/**
 * familyId falls back to the member's own id when parentId is empty; ssnDecrypt comes from qrData.
 */
fun Family.mapToQRUserInfo(qrData: GetQRDataUseCase.Result): Family.QRUserInfo{
    return Family.QRUserInfo(
        familyId = this.member.parentId.takeIf{it.isNotEmpty()} ?:this.member.id,
        anotherPartyCodeId = this.member.id,
        name = this.member.name,
        birthYYYYMMDD = this.member.birthDate,
        gender = this.gender,
        ssnDecrypt = qrData.decryptSsn,
        cellNumber = this.member.phone,
        address = this.member.address
    )
}
