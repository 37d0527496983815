/*
 * Static forwarder that hands a binding, a local field id and a LiveData to the binding's P
 * method.
 */
package databinding;

import androidx.lifecycle.LiveData;

/** ViewDataBinding.updateLiveDataRegistration, called from outside the binding. */
public final class LiveDataBinder {

    private LiveDataBinder() {
    }

    public static boolean updateLiveData(ViewDataBinding binding, int localFieldId, LiveData<?> data) {
        return binding.P(localFieldId, data);
    }
}
