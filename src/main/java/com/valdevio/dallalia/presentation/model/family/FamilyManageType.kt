package com.valdevio.dallalia.presentation.model.family

/**
 * QR 보여주기 또는 스캔하기 등 현재 시트에서 보여진 정보의 타입을 담습니다.
 */
sealed class FamilyManageType {
    /**
     * Each branch has its own Mine and Family, so match on both levels.
     */
    sealed class WithQR : FamilyManageType() {
        object Mine : WithQR()
        object Family : WithQR()
    }

    sealed class WithoutQR : FamilyManageType() {
        object Mine : WithoutQR()
        object Family : WithoutQR()
    }
}
