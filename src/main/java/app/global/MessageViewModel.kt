/*
 * Base ViewModel that screens extend to publish UI state. Each state is a MutableLiveData paired
 * with a read-only LiveData view of the same object, and one-shot signals go through
 * SingleEventLiveData. Rx subscriptions are kept in composite disposables that are emptied in
 * onCleared. The helper methods only write values or fire events for the screen's observers.
 */
package app.global

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.helpers.ErrorHandler
import com.valdevio.dallalia.presentation.common.entity.SimpleMessageDialogEntity
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.ListStatus
import com.valdevio.dallalia.presentation.model.ResultState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class MessageViewModel : ViewModel() {

    val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable
    val resultMutable = MutableLiveData<Any?>()
    val result: LiveData<Any?> = resultMutable
    val errorMutable = MutableLiveData<Any?>()
    val error: LiveData<Any?> = errorMutable
    val progressMutable = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = progressMutable
    val refreshMutable = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean> = refreshMutable

    val messageDialogMutable = MutableLiveData<SimpleMessageDialogEntity>()
    val messageDialog: LiveData<SimpleMessageDialogEntity> = messageDialogMutable
    val navigationMutable = MutableLiveData<Any?>()
    val navigation: LiveData<Any?> = navigationMutable

    val messageMutable = MutableLiveData<String>()
    val message: LiveData<String> = messageMutable
    val finishMutable = MutableLiveData<Any?>()
    val finish: LiveData<Any?> = finishMutable
    val backMutable = MutableLiveData<Any?>()
    val back: LiveData<Any?> = backMutable

    /**
     * onRetry and onClose fire retryEvent and closeEvent through call(); errorEvent and
     * navigateEvent are not fired in this class.
     */
    val closeEvent = SingleEventLiveData<Any?>()
    val errorEvent = SingleEventLiveData<Any?>()
    val retryEvent = SingleEventLiveData<Any?>()
    val navigateEvent = SingleEventLiveData<Any?>()

    /**
     * addDisposable fills this container, and compositeDisposable returns the same instance.
     */
    val disposables = CompositeDisposable()
    val compositeDisposable: CompositeDisposable get() = disposables
    /**
     * addDisposable does not add here, but onCleared still clears it.
     */
    val pendingDisposables = CompositeDisposable()

    val statusMutable = MutableLiveData<Any?>()

    /** The paged list screens' state (AbsListForViewModelFragment observes both). */
    val listStatus = MutableLiveData<ListStatus>()
    val resultState = MutableLiveData<ResultState>()

    fun showSimpleMessageDialog(
        title: String? = null,
        message: String,
        positive: String,
        positiveListener: View.OnClickListener? = null,
        negative: String? = null,
        negativeListener: View.OnClickListener? = null,
        cancelListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean? = null
    ) {
        // LiveData keeps its last value, so an observer that starts later still receives the most
        // recent dialog.
        messageDialogMutable.value = SimpleMessageDialogEntity(
            title,
            message,
            positive,
            positiveListener,
            negative,
            negativeListener,
            cancelListener,
            cancelable
        )
    }

    /**
     * Writes progress, not loading; setting value must happen on the main thread.
     */
    fun showLoading() {
        progressMutable.value = true
    }

    fun hideLoading() {
        progressMutable.value = false
    }

    fun showMessage(message: String?) {
        messageMutable.value = message
    }

    /**
     * clear() disposes every held subscription but leaves both containers reusable; super runs
     * after both are emptied.
     */
    public override fun onCleared() {
        disposables.clear()
        pendingDisposables.clear()
        super.onCleared()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun onRetry() {
        retryEvent.call()
    }

    fun onClose() {
        closeEvent.call()
    }

    /**
     * javaClass.name is the runtime subclass name, so ErrorHandler sees the concrete ViewModel;
     * the text goes to message, not error.
     */
    fun showError(throwable: Throwable) {
        messageMutable.value =
            ErrorHandler.messageFor(throwable, javaClass.name)
    }

    /**
     * Takes the same path as showError.
     */
    fun showErrorToast(throwable: Throwable) = showError(throwable)
}
