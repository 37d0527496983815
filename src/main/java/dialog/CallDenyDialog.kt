/*
 * Builds the decline-call dialog in code: a title, a message naming the hospital and the unit, and
 * cancel and decline buttons. Declining sends the APP_DENY state for the call's id through the
 * reception service. Whether that request succeeds or fails, finish then closes the dialog and
 * runs onDeny. The request is kept in a CompositeDisposable that is cleared in onStop, so if the
 * dialog stops before the answer comes, onDeny is not run from it. The file also gives every
 * Dialog a size extension.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.ChangeUntactVideoState
import com.valdevio.dallalia.presentation.model.UntactDto
import io.reactivex.disposables.CompositeDisposable
import reactive.applySchedulers

/**
 * Asks whether to decline the hospital's video call. Declining tells the hospital (signal APP_DENY
 * on the call) and then runs [onDeny]; cancelling runs [onCancel] and leaves the call ringing.
 */
class CallDenyDialog(
    context: Context,
    private val untactDto: UntactDto,
    private val onDeny: () -> Unit,
    private val onCancel: () -> Unit = {},
) : Dialog(context) {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val title = TextView(context).apply {
            id = R.id.tvDenyTitle
            text = context.getString(R.string.untact_deny_title)
            textSize = 17f
        }
        val content = TextView(context).apply {
            // The string's two format arguments are the hospital title and then the unit title.
            text = context.getString(R.string.untact_deny_content, untactDto.hospitalTitle, untactDto.unitTitle)
        }
        val cancel = Button(context).apply {
            id = R.id.btnDenyCancel
            text = context.getString(R.string.untact_deny_cancel)
            setOnClickListener {
                // Closes first and then runs onCancel; the call itself is not touched.
                dismiss()
                onCancel()
            }
        }
        val deny = Button(context).apply {
            id = R.id.btnDenyConfirm
            text = context.getString(R.string.untact_deny_confirm)
            setOnClickListener { deny() }
        }
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.END
            addView(cancel)
            addView(deny)
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(content)
            addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    private fun deny() {
        val callId = untactDto.callId
        // With no call id there is nothing to report, so the dialog only closes and onDeny runs.
        if (callId == null) {
            finish()
            return
        }
        // Success and error both call finish, so on this side a failed request still ends as a
        // decline.
        disposables.add(
            Retro.instance.receptionService.putChangeReceptionUntactState(callId, ChangeUntactVideoState("APP_DENY"))
                .applySchedulers()
                .subscribe({ finish() }, { finish() })
        )
    }

    private fun finish() {
        // Dismisses before onDeny, so onDeny runs with the dialog already closing.
        dismiss()
        onDeny()
    }

    override fun onStop() {
        // clear disposes the pending request but leaves the container usable, so a dialog shown
        // again can add a new one.
        disposables.clear()
        super.onStop()
    }
}

/** Sets the dialog window's width (and height) in pixels. */
fun Dialog.size(width: Int, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
    // Height defaults to WRAP_CONTENT; the values are pixels or layout-param constants.
    window?.setLayout(width, height)
}
