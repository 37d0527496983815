/*
 * Defines the messages the document action handler sends to PdfViewModel. UpdateAction items
 * describe changes that are reduced into State, and ViewerEvent items are one-off signals for the
 * UI. State holds the defaults the screen starts with.
 */
package app.checkup

import android.graphics.Bitmap

sealed interface ViewerContract {

    /**
     * State is nested here but does not implement ViewerContract, so the handler's flow cannot
     * emit it; its fields change only through UpdateAction.
     */
    data class State(
        val showLoading: Boolean = false,
        val dialog: Dialog = Dialog(),
        val url: String = "",
        val bitmaps: List<Bitmap> = listOf()
    ) {
        data class Dialog(
            val type: DialogType = DialogType.SINGLE_BUTTON,
            val visible: Boolean = false,
            val message: String = ""
        ) {
            enum class DialogType { SINGLE_BUTTON, DOUBLE_BUTTON }
        }
    }

    sealed interface UpdateAction : ViewerContract {
        data class UpdateLoadingVisible(val visible: Boolean) : UpdateAction
        data class UpdateDialog(val type: State.Dialog.DialogType, val visible: Boolean, val message: String) :
            UpdateAction
        data class UpdatePdfUrl(val url: String) : UpdateAction
        data class UpdatePdfBitmaps(val bitmaps: List<Bitmap>) : UpdateAction
    }

    sealed interface ViewerEvent : ViewerContract {
        data class ShowSnackBar(val message: String) : ViewerEvent
        data class SendPaperId(val paperId: String) : ViewerEvent
        data object OnCheckStoragePermission : ViewerEvent
        data object NavigateToBack : ViewerEvent
    }

}
