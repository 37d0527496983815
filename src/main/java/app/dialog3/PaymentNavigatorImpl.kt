package app.dialog3

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.EditText
import com.valdevio.dallalia.ui.view.payment.TossPaymentWebViewActivity

/**
 * The payment list's navigator: adding a method opens the Toss registration web page; the nickname
 * editor is a plain text dialog that hands the typed name on, or reports its dismissal.
 */
class PaymentNavigatorImpl : PaymentNavigator {
    override fun navigate(context: Context, hospitalId: String, onResult: (String) -> Unit, onDismiss: () -> Unit) {
        val input = EditText(context)
        AlertDialog.Builder(context)
            .setTitle("별명설정")
            .setView(input)
            .setPositiveButton("확인") { _, _ -> onResult(input.text.toString()) }
            .setNegativeButton("취소") { _, _ -> onDismiss() }
            .setOnCancelListener { onDismiss() }
            .show()
    }

    override fun createIntent(context: Context): Intent = Intent(context, TossPaymentWebViewActivity::class.java)
}
