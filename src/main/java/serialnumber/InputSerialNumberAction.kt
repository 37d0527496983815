/*
 * Lists the actions the serial number screen can receive as a sealed hierarchy, so handlers can
 * match them exhaustively.
 */
package serialnumber

import java.util.Arrays

sealed class SerialNumberAction {

    /**
     * 화면이 시작될 때
     */
    data object EnteredScreen : SerialNumberAction()

    /**
     * 시리얼넘버 입력 완료 버튼 클릭
     */
    data object OnClickInputCompleteButton : SerialNumberAction()

    /**
     * 시리얼 넘버 수정
     */
    data class OnEditedSerialNumber(val backNumber: CharArray) : SerialNumberAction() {
        /**
         * A generated equals would compare the CharArray by reference. This one compares its
         * characters instead, so two edits holding the same characters are equal and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as OnEditedSerialNumber

            return Arrays.equals(backNumber, other.backNumber)
        }

        override fun hashCode(): Int {
            return Arrays.hashCode(backNumber)
        }
    }

    data class OnClickBackSerialNumber(val id: String) : SerialNumberAction()

    data object OnClickCloseButton : SerialNumberAction()

    data object OnBackPressed : SerialNumberAction()

}
