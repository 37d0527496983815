package app.event2

/**
 * QR 생성 섹션의 사용자 인터랙션 이벤트를 정의합니다.
 */
sealed class QRCreateAction {
    /** 초기 단계의 로직을 정의합니다. */
    object OnLoad: QRCreateAction()

    /** 이전 단계로 돌아가는 로직을 진행합니다. */
    object OnPrevious: QRCreateAction()

    /** 현재 진행중인 동의, SSN 입력 단계가 정상인지 검증 후 다음 단계로 이동합니다. */
    object OnNext: QRCreateAction()

    /** 이전 과정 정상 시, 인증에 대한 로직을 실행합니다. */
    object OnSubmit: QRCreateAction()

    /**
     * 성공적으로 QR이 만들어졌을때 호출되는 이벤트로 QR 사진을 갤러리에 저장후 해당 화면을 종료합니다.
     * */
    object OnFinish: QRCreateAction()

    /** QR 생성을 취소하거나 화면을 종료할 때 사용됩니다. */
    object OnCancel: QRCreateAction()

    /** QR 생성 과정에서 오류 발생 시 동일한 작업을 재시도할 때 사용됩니다. */
    object OnRetry: QRCreateAction()

    /**
     * 사용자의 정보 동의 여부를 업데이트합니다.
     *
     * @param isAgree 사용자가 정보 제공에 동의했는지를 나타내는 플래그
     */
    data class OnUpdatePolicyAgree(val isAgree: Boolean): QRCreateAction()

    /**
     * QR 생성을 위해 입력된 사용자 주민등록번호를 갱신합니다.
     *
     * @param ssn 사용자의 주민등록번호를 나타내는 CharArray입니다.
     */
    data class OnUpdateSSN(val ssn: CharArray) : QRCreateAction() {
        // 배열은 참조가 아닌 내용으로 비교합니다.
        override fun equals(other: Any?): Boolean {
            // Arrays must be compared by content, so equal inputs count as the same action.
            if (this === other) return true
            // Null or any other class is unequal, which makes the cast below safe to run.
            if (javaClass != other?.javaClass) return false
            other as OnUpdateSSN
            return ssn.contentEquals(other.ssn)
        }

        /**
         * Must agree with equals: default data class hashing would use the array's identity, so
         * equal instances could hash differently.
         */
        override fun hashCode(): Int = ssn.contentHashCode()
    }
}
