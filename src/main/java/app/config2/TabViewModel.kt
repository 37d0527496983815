/*
 * Holds a tab's fixed icon and name plus two observable flags, enabled and selected, which both
 * start false and change only through the two setters.
 */
package app.config2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TabViewModel(
    val tabIcon: String,
    val tabName: String,
) : ViewModel() {
    private val _enabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean>
        get() = _enabled

    private val _selected = MutableLiveData<Boolean>()
    val selected: LiveData<Boolean>
        get() = _selected

    init {
        _enabled.value = false
        _selected.value = false
    }
    /**
     * Assigns through value, so this and setSelected must be called on the main thread.
     */
    fun setEnabled(isEnabled: Boolean) {
        _enabled.value = isEnabled
    }

    fun setSelected(isSelected: Boolean) {
        _selected.value = isSelected
    }

}
