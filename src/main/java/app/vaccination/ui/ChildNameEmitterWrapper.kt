package app.vaccination.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * ChildNameEmitterWrapper 클래스
 *
 * 이 클래스는 VaccinationInquiryContract.State에서 Int 값을 꺼내어 방출하는 역할을 합니다.
 *
 * @property collector 상태 변화를 수집할 Flow 수집기
 */
class ChildNameEmitterWrapper(
    private val collector: FlowCollector<Int>
) : FlowCollector<VaccinationInquiryContract.State> {

    /**
     * FlowCollector 구현 메서드
     *
     * 주어진 VaccinationInquiryContract.State의 userImageRes 값을 방출합니다.
     *
     * @param value VaccinationInquiryContract.State 값
     */
    override suspend fun emit(value: VaccinationInquiryContract.State) {
        // Despite the class name, this forwards userImageRes; every incoming state produces
        // exactly one emission, repeats included.
        collector.emit(value.userImageRes)
    }
}
