package w2;

import kotlinx.coroutines.flow.Flow;

/** androidx.databinding.ViewDataBindingKtx under the name the generated bindings use. */
public final class ViewDataBindingKtx {

    private ViewDataBindingKtx() {
    }

    public static boolean updateStateFlowRegistration(androidx.databinding.ViewDataBinding binding,
            int localFieldId, Flow<?> observable) {
        return androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(binding,
                localFieldId, observable);
    }
}
