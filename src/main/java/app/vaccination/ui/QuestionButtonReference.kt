package app.vaccination.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * QuestionButtonReference 클래스
 *
 * EditorViewModel의 onClickQuestion 메서드를 참조하여 Function0<Unit>으로 사용할 수 있도록 하는 역할을 합니다.
 * 이 클래스는 FunctionReferenceImpl을 상속받아 EditorViewModel의 메서드를 간접적으로 호출할 수 있게 합니다.
 *
 * @param receiver EditorViewModel 객체를 나타냅니다. EditorViewModel의 메서드를 호출할 때 사용됩니다.
 */
class QuestionButtonReference(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, EditorViewModel::class.java, "onClickQuestion", "onClickQuestion()V", 0),
    Function0<Any?> {

    /**
     * invoke 메서드
     *
     * 이 메서드는 호출될 때 EditorViewModel의 onClickQuestion 메서드를 실행합니다.
     * 리시버를 EditorViewModel 타입으로 캐스팅한 후, onClickQuestion 메서드를 호출합니다.
     */
    override fun invoke() {
        (receiver as EditorViewModel).onClose()
    }
}
