package app.claim

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.global.MessageViewModel
import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType

/**
 * The claim pager's step: which page is shown, moved on by clickListener, and the leave-the-flow
 * message dialog.
 */
class MainPagerViewModel : MessageViewModel() {

    private val fragmentTypeLiveData = MutableLiveData<FragmentType>()

    interface TypeProvider {
        val fragmentType: LiveData<FragmentType>
    }

    val typeProvider = object : TypeProvider {
        override val fragmentType: LiveData<FragmentType> = fragmentTypeLiveData
    }

    interface ClickListener {
        fun navigate(type: FragmentType?)
    }

    val clickListener = object : ClickListener {
        override fun navigate(type: FragmentType?) {
            type?.let { fragmentTypeLiveData.value = it }
        }
    }

    /** The flow opens on its first page, the insurance company choice. */
    fun init() {
        clickListener.navigate(FragmentType.FRAGMENT_INSURANCE_SELECT)
    }

    fun setMessage(
        title: String,
        message: String,
        button: String,
        positiveBlock: (View) -> Unit,
        negativeButton: String,
    ) {
        showSimpleMessageDialog(
            title = title,
            message = message,
            positive = button,
            positiveListener = View.OnClickListener(positiveBlock),
            negative = negativeButton,
        )
    }
}
