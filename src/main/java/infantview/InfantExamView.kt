package infantview

import app.ui.error.MessageDialogView

/**
 * The infant examination screen as its presenter drives it: its views are set up, the submit
 * button's selected state, a message, leaving the screen, the guide and the examination editor.
 */
interface InfantExamView : MessageDialogView {
    fun setupViews()

    fun onNavigateBack()

    fun openBlog()

    fun submitInfantInfo(
        type: String, number: String, name: String,
        gender: String, birthDay: String,
        familyMemberId: String, examId: String?, reservationId: String?,
        hospitalId: String?, reservationDate: String?,
        version: String?
    )

    fun isAgreed(): Boolean

    fun setAgreed(isEnable: Boolean)

    fun showToast(message: String)
}
