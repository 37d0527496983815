package app.infant.exam

import android.view.View

/**
 * What the infant examination screen takes from its presenter: the close and submit buttons'
 * listeners, and the steps it starts (loading, watching the header's answers, reloading).
 */
interface InfantExamContract {
    val closeClickListener: View.OnClickListener
    val submitClickListener: View.OnClickListener

    fun start()

    fun observeUpdates()

    fun reloadIfRadioChecked()
}
