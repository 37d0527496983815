package app.vaccination.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * ChildStringEmitterWrapper2 클래스
 *
 * 이 클래스는 VaccinationInquiryContract.State의 특정 String 속성을
 * FlowCollector의 collector로 넘기는 역할을 합니다.
 *
 * @property collector String 값을 처리할 FlowCollector
 */
class ChildStringEmitterWrapper2(
    private val collector: FlowCollector<String>
) : FlowCollector<VaccinationInquiryContract.State> {

    /**
     * FlowCollector 구현 메서드
     *
     * 주어진 VaccinationInquiryContract.State의 updateDateTime 값을 collector로 넘깁니다.
     *
     * @param value VaccinationInquiryContract.State 값
     */
    override suspend fun emit(value: VaccinationInquiryContract.State) {
        // Forwards updateDateTime; emit suspends this caller until the downstream collector has
        // finished handling the value.
        collector.emit(value.updateDateTime)
    }
}
