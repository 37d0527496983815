package app.vaccination.ui

import N1.f_2
import N1.g_2
import N1.t_2
import N1.v_2

/**
 * ConstraintBlock 클래스
 *
 * 이 클래스는 f_2 제약 범위에서 요소의 앵커를 부모와 참조 요소(ref)에 연결하고
 * 크기 규칙을 설정합니다.
 *
 * @property ref 앵커를 연결할 참조 요소
 */
class ConstraintBlock(private val ref: g_2) : Function1<f_2, Unit> {

    /**
     * 제약 범위를 기반으로 제약 조건을 설정하는 메서드
     *
     * 첫 번째 앵커는 부모의 앵커에, 두 번째 앵커는 ref의 앵커에 연결하고,
     * t_2에서 얻은 크기 규칙을 적용합니다.
     *
     * @param scope 제약 조건 설정에 사용되는 범위 객체
     */
    fun applyConstraints(scope: f_2) {
        // The scope.k() anchor links to the parent's anchor and the scope.f() anchor links to ref,
        // both with zero offsets.
        v_2.a_2.a(scope.k(), scope.i().e(), 0.0f, 0.0f, 6, null)
        v_2.a_2.a(scope.f(), ref.e(), 0.0f, 0.0f, 6, null)
        // The size rule is applied only after both anchors are linked.
        scope.p(t_2.a_7.a())
    }

    /**
     * invoke 메서드
     *
     * 호출될 때 내부적으로 applyConstraints 메서드를 실행합니다.
     *
     * @param p1 제약 조건과 관련된 설정을 적용하기 위한 범위 객체
     */
    override fun invoke(p1: f_2) {
        applyConstraints(p1)
    }
}
