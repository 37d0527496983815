package app.period.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData

/**
 * Base of the filter sheets' view models: the close, reset and confirm clicks become single
 * events that the sheet observes through its LiveDataBindings.
 */
abstract class BaseViewModel : ViewModel() {
    private val dismiss = SingleEventLiveData<Unit>()
    private val reset = SingleEventLiveData<Unit>()
    private val confirm = SingleEventLiveData<Unit>()

    fun dismissEvent(): SingleEventLiveData<Unit> = dismiss
    fun resetEvent(): SingleEventLiveData<Unit> = reset
    fun confirmEvent(): SingleEventLiveData<Unit> = confirm

    /** The sheet's close, reset and confirm clicks, each turned into its event. */
    protected val clickEvents: ClickListener = object : ClickListener {
        override fun dismiss() {
            dismissEvent().call()
        }

        override fun onResetClick() {
            resetEvent().call()
        }

        override fun onConfirmClick() {
            confirmEvent().call()
        }
    }

    interface ClickListener {
        fun dismiss()
        fun onResetClick()
        fun onConfirmClick()
    }

    interface LiveDataBindings {
        fun dismiss(): LiveData<*>
        fun resetData(): LiveData<*>
        fun confirmData(): LiveData<*>
    }
}
