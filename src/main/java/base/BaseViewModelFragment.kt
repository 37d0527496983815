/*
 * Keeps the binding and view model that a subclass supplies, plus an RxJava disposable bag. The
 * subclass sets binding, directly or through setBinding, before calling super.onCreateView, and
 * every accessor reads that same field. Subscriptions added with addDisposable last until
 * onDestroy, so they outlive a destroyed and recreated view.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the screens that hold a data binding and a view model. A subclass assigns [binding]
 * in onCreateView before calling super, which returns the binding's root.
 */
abstract class BaseViewModelFragment<B : ViewDataBinding, VM> : BaseFragment() {

    lateinit var binding: B

    abstract val viewModel: VM

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws UninitializedPropertyAccessException when the subclass has not assigned binding
        // first.
        return binding.root
    }

    /**
     * The JVM name is changed because the public lateinit property already produces a setBinding
     * setter with this signature.
     */
    @JvmName("assignBinding")
    fun setBinding(binding: B) {
        this.binding = binding
    }

    fun requireBinding(): B = binding

    val requireBinding: B
        get() = binding

    open fun withBinding(body: (B) -> Unit) {
        body(binding)
    }

    fun getHostActivity(): FragmentActivity = requireActivity()

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        // Once disposed, the bag immediately disposes anything added to it later.
        disposables.dispose()
        super.onDestroy()
    }
}
