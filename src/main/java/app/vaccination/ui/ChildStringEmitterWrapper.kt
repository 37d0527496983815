package app.vaccination.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * ChildStringEmitterWrapper 클래스
 *
 * 이 클래스는 VaccinationInquiryContract.State의 특정 String 속성을
 * FlowCollector의 collector로 넘기는 역할을 합니다.
 *
 * @property collector String 값을 처리할 FlowCollector
 */
class ChildStringEmitterWrapper(
    private val collector: FlowCollector<String>
) : FlowCollector<VaccinationInquiryContract.State> {

    /**
     * FlowCollector 구현 메서드
     *
     * 주어진 VaccinationInquiryContract.State의 userBirthDate 값을 collector로 넘깁니다.
     *
     * @param value VaccinationInquiryContract.State 값
     */

    override suspend fun emit(value: VaccinationInquiryContract.State) {
        // Only userBirthDate is forwarded, and every state is emitted, so an unchanged date still
        // reaches the collector again.
        collector.emit(value.userBirthDate)
    }
}
