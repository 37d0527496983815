package app.fragment2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import base.BaseFragment
import app.global.MessageViewModel
import app.ui.showToast
import com.valdevio.dallalia.presentation.model.ActivityResultEvent

/**
 * Base of the fragments that hold a data binding and a [MessageViewModel]. A subclass assigns
 * [binding] in onCreateView before calling super, which returns the binding's root.
 */
abstract class BaseBindingFragment<B : ViewDataBinding, VM : MessageViewModel> : BaseFragment() {

    lateinit var binding: B

    abstract val viewModel: VM

    /** The host activity, the context the screen hands to its adapters and dialogs. */
    val fragmentContext: Context
        get() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layouts bind LiveData, which updates the views only with a lifecycle owner.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    @JvmName("assignBinding")
    fun setBinding(binding: B) {
        this.binding = binding
    }

    /** The same as [setBinding]: the binding that onCreateView returns the root of. */
    fun initBinding(binding: B) {
        this.binding = binding
    }

    fun requireBinding(): B = binding

    val requireBinding: B
        get() = binding

    open fun withBinding(body: (B) -> Unit) {
        body(binding)
    }

    /**
     * A result that the host activity received for a screen it started (FragmentLauncher's
     * launchForResult starts them from the activity), while this screen's view is up.
     */
    open fun onSecondEvent(event: ActivityResultEvent) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model's messages (a missing pick, a refused request) show as a toast.
        // Screens that share one view model and stand at once (the claim steps' pages, the home's two banners)
        // toast its message once: the first of them to hear it in this turn of the main loop.
        val model = viewModel
        model.message.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty() || toasted[model] === it) return@observe
            toasted[model] = it
            Handler(Looper.getMainLooper()).post { toasted.remove(model) }
            requireContext().showToast(it)
        }
        val results = (activity as? BaseActivity2)?.activityResultEvents?.subscribe { onSecondEvent(it) } ?: return
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) results.dispose()
        })
    }

    /** Runs [body] on this screen's [viewModel]. */
    fun withViewModel(body: VM.() -> Unit) {
        viewModel.body()
    }

    private companion object {
        /** The message each view model's screens toasted in the current turn of the main loop. */
        val toasted = HashMap<MessageViewModel, String>()
    }
}
