/*
 * Small LiveData helpers: one makes a MediatorLiveData recompute from several sources, the other
 * observes tied to a fragment's view lifecycle.
 */
package app.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> MediatorLiveData<T>.mergeSources(
    vararg sources: LiveData<*>,
    onChange: () -> T,
) {
    // A change in any source reruns onChange, and its result replaces value.
    sources.forEach { addSource(it) { value = onChange() } }
}

fun <T> Fragment.observeInFragment(
    value: LiveData<T>,
    block: (T) -> Unit,
) {
    value.observe(viewLifecycleOwner, block)
}
