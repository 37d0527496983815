package app.vaccination.ui

import androidx.compose.ui.graphics.Color as n0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * ChildTimeEmitterWrapper 클래스
 *
 * 이 클래스는 VaccinationInquiryContract.State의 값을 n0_2로 감싸서 방출하는 역할을 합니다.
 *
 * @property collector 상태 변화를 수집할 Flow 수집기
 */
class ChildTimeEmitterWrapper(
    private val collector: FlowCollector<n0_2>
) : FlowCollector<VaccinationInquiryContract.State> {

    /**
     * FlowCollector 구현 메서드
     *
     * 주어진 VaccinationInquiryContract.State의 updateBtnTextColor 값을 n0_2로 감싸서 방출합니다.
     *
     * @param value VaccinationInquiryContract.State 값
     */
    override suspend fun emit(value: VaccinationInquiryContract.State) {
        // The text color goes to the collector as the Color (n0_2) it is.
        collector.emit(value.updateBtnTextColor)
    }
}
