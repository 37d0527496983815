/*
 * Looks up a ViewModel by string key through the store and, on a miss, builds one with
 * createViewModel and passes it to store.d under the same key.
 */
package lifecycle.viewmodel

import androidx.lifecycle.d0_2
import androidx.lifecycle.g0_2
import androidx.lifecycle.h0_2
import keys.ViewModelKeys
import kotlin.reflect.KClass

class ViewModelProviderImpl(
    private val store: h0_2,
    private val factory: g0_2.c_2,
    private val extras: CreationExtras,
) {

    /**
     * key에 해당하는 ViewModel이 store에 있으면 재사용하고,
     * 없으면 factory로 생성하여 store에 저장한다.
     */
    fun <T : d0_2> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelKeys.defaultKey(modelClass)
    ): T {
        var viewModel = store.b(key)
        if (modelClass.isInstance(viewModel)) {
            if (factory is g0_2.e_2) {
                factory.d(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        // The caller's extras are copied, not changed, and the lookup key is added under
        // ViewModelKeys.ViewModelKey so the factory can read it. An object of another class under
        // that key is not returned; a new instance is created instead.
        val finalExtras = MutableCreationExtras(extras)
        finalExtras.put(ViewModelKeys.ViewModelKey, key)

        viewModel = createViewModel(
            factory, modelClass, finalExtras
        )

        store.d(key, viewModel)

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

}
