package app.period.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData

/**
 * The family filter of the medical records list. The family sheet (FilterFamilyBottomSheetDialog)
 * selects a family (null = all) and commits it; the list observes the committed family and a
 * refresh.
 */
class FamilyDetailViewModel : BaseViewModel() {
    private val pendingFamily = MutableLiveData<FamilyParcelable?>()
    private val selectedFamily = MutableLiveData<FamilyParcelable?>()
    private val refresh = SingleEventLiveData<Unit>()

    val listener: ClickListener = clickEvents

    inner class LiveDataBindingsImpl : LiveDataBindings {
        override fun dismiss(): LiveData<Unit> = dismissEvent()
        override fun resetData(): LiveData<Unit> = resetEvent()
        override fun confirmData(): LiveData<Unit> = confirmEvent()

        // The sheet's confirm click: it then selects and commits the family.
        fun applyEvent(): LiveData<Unit> = confirmEvent()
    }

    val liveDataBindings = LiveDataBindingsImpl()

    inner class Selection {
        fun select(family: FamilyParcelable?) {
            pendingFamily.value = family
        }

        // The selected family becomes the list's filter, and the list reloads.
        fun commit() {
            selectedFamily.value = pendingFamily.value
            refresh.call()
        }
    }

    private val selection = Selection()

    fun selection(): Selection = selection

    inner class Output {
        val refreshEvent: LiveData<Unit> = refresh
        val selectedFamily: LiveData<FamilyParcelable?> = this@FamilyDetailViewModel.selectedFamily
    }

    val output = Output()

    inner class Input {
        // Sets the list's family (null = all) without a reload.
        fun setSelectedItemFamily(family: FamilyParcelable?) {
            pendingFamily.value = family
            selectedFamily.value = family
        }
    }

    val input = Input()
}
