package app.vaccination.ui

import T0.n0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * ChildTimeEmitterWrapper 클래스
 *
 * 이 클래스는 VaccinationListMutate.State의 값을 n0_2로 감싸서 방출하는 역할을 합니다.
 *
 * @property collector 상태 변화를 수집할 Flow 수집기
 */
class ChildTimeEmitterWrapper(
    private val collector: FlowCollector<n0_2>
) : FlowCollector<VaccinationListMutate.State> {

    /**
     * FlowCollector 구현 메서드
     *
     * 주어진 VaccinationListMutate.State의 updateBtnTextColor 값을 n0_2로 감싸서 방출합니다.
     *
     * @param value VaccinationListMutate.State 값
     */
    override suspend fun emit(value: VaccinationListMutate.State) {
        // The text color is passed through n0_2.g first, so the collector receives an n0_2 rather
        // than the raw updateBtnTextColor.
        collector.emit(n0_2.g(value.updateBtnTextColor))
    }
}
