package app.vaccination.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * ScrollToIndexReference 클래스
 *
 * EditorViewModel의 onClickScrollToIndex 메서드를 참조하여
 * Function1<VaccinationListMutate.State.CurrentVaccinationUiData, Unit>으로 사용할 수 있도록 하는 역할을 합니다.
 * 이 클래스는 FunctionReferenceImpl을 상속받아 EditorViewModel의 메서드를 간접적으로 호출할 수 있게 합니다.
 *
 * @param receiver EditorViewModel 객체를 나타냅니다. EditorViewModel의 메서드를 호출할 때 사용됩니다.
 */
class ScrollToIndexReference(receiver: Any?) :
    FunctionReferenceImpl(1, receiver, EditorViewModel::class.java, "onClickScrollToIndex", "onClickScrollToIndex(Lcom/valdevio/dallalia/feature/childScheduleCare/vaccination/VaccinationListMutate\$State\$CurrentVaccinationUiData;)V", 0),
    Function1<VaccinationInquiryContract.State.CurrentVaccinationUiData, Any?> {

    /**
     * invoke 메서드
     *
     * 이 메서드는 호출될 때 EditorViewModel의 onClickScrollToIndex 메서드를 실행합니다.
     * 리시버를 EditorViewModel 타입으로 캐스팅한 후, 클릭한 항목의 데이터(data)를 전달하여 onClickScrollToIndex 메서드를 호출합니다.
     *
     * @param data 클릭한 항목의 CurrentVaccinationUiData가 전달됩니다.
     */
    override fun invoke(data: VaccinationInquiryContract.State.CurrentVaccinationUiData) {
        (receiver as EditorViewModel).selectItem(data)
    }
}
