package app.vaccination.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * ChildNameReference 클래스
 *
 * EditorViewModel의 onClickChildName 메서드를 참조하여 Function1<String, Unit>으로 사용할 수 있도록 하는 역할을 합니다.
 * 이 클래스는 EditorViewModel의 메서드를 간접적으로 호출하여 특정 작업을 수행할 수 있도록 FunctionReferenceImpl을 상속받습니다.
 *
 * @param receiver EditorViewModel 객체를 나타냅니다. EditorViewModel의 메서드 호출에 사용됩니다.
 */
class ChildNameReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        EditorViewModel::class.java,
        "onClickChildName",
        "onClickChildName(Ljava/lang/String;)V",
        0
    ), Function1<String, Any?> {

    /**
     * invoke 메서드
     *
     * 이 메서드는 호출될 때 EditorViewModel의 onClickChildName 메서드를 실행합니다.
     * 리시버를 EditorViewModel 타입으로 캐스팅한 후 onClickChildName 메서드를 호출하며,
     * 해당 메서드는 전달된 문자열(p0)을 인자로 받아 특정 작업을 수행합니다.
     *
     * @param p0 클릭된 자식의 이름이 전달됩니다.
     */
    override fun invoke(p0: String) {
        (receiver as EditorViewModel).selectChild(p0)
    }
}
