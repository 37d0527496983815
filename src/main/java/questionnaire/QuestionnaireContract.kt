package questionnaire

import android.view.View
import app.view.contract.ReceptionDetailView

/**
 * What the questionnaire screen takes from its presenter: the click listeners it binds to its
 * buttons, and the steps it starts (watching the answers, then binding the view and loading).
 */
interface QuestionnaireContract : ReceptionDetailView {
    val nextListener: View.OnClickListener
    val closeListener: View.OnClickListener
    val updateListener: View.OnClickListener
    val toggleListener: View.OnClickListener
    val confirmListener: View.OnClickListener

    fun bindView()

    fun observeAnswers()
}
