package base

import android.content.DialogInterface
import android.view.View
import app.fragment2.BaseActivity2
import app.helpers.ErrorHandler
import app.ui.error.MessageDialogView
import com.valdevio.dallalia.presentation.model.Error
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Base of the screens whose presenter talks to them through [MessageDialogView]: progress, error
 * messages, message dialogs and leaving the screen go to the host activity (a [BaseActivity2]).
 * The presenters call hideLoading as a load starts, dismissDialog as it ends, and showLoading to
 * leave the screen.
 */
abstract class MessageDialogFragment : BaseFragment(), MessageDialogView {

    private val host: BaseActivity2?
        get() = activity as? BaseActivity2

    override fun hideLoading() {
        host?.showProgress()
    }

    override fun dismissDialog() {
        host?.hideProgress()
    }

    override fun showLoading() {
        finish()
    }

    override fun getNetworkErrorMsg(e: Throwable, prefix: String?): String =
        host?.getErrorMessage(e, prefix) ?: ErrorHandler.messageFor(e, prefix)

    override fun setError(error: Throwable, prefix: String?): Error? = host?.setError(error, prefix)

    /** Kept until the view is destroyed ([RxBus.unsubscribe] with this screen disposes them). */
    override fun addDisposable(disposable: Disposable) {
        RxBus.getDisposables().getOrPut(this) { CompositeDisposable() }.add(disposable)
    }

    override fun showSimpleMessageDialog(
        title: String?,
        content: String?,
        contentClickListener: View.OnClickListener?,
        leftLabel: String?,
        leftClickListener: View.OnClickListener?,
        isError: Boolean?,
        icon: Int?
    ) {
        host?.showSimpleMessageDialog(title, content, contentClickListener, leftLabel, leftClickListener)
    }

    override fun showCancelableMessageDialog(
        title: String?,
        content: String?,
        middle: String?,
        contentClickListener: View.OnClickListener?,
        leftLabel: String?,
        leftClickListener: View.OnClickListener?,
        cancelClickListener: DialogInterface.OnCancelListener?,
        isError: Boolean?
    ) {
        host?.showSimpleMessageDialog(title, content, middle, contentClickListener, leftLabel, leftClickListener, cancelClickListener, true)
    }
}
