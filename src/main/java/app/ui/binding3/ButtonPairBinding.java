/*
 * Holds the two DDSButton views and the message TextView of a button-pair layout, and creates
 * instances through two static inflate overloads. The three-argument overload fills in
 * DataBindingUtil's default component and hands off to the four-argument one, which is the only
 * one that calls inflateInternal.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.core_design.component.DDSButton;

public abstract class ButtonPairBinding extends w2.n_2 {
    public final DDSButton negativeButton;
    public final DDSButton positiveButton;
    public final TextView messageView;

    public ButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DDSButton negativeButton, DDSButton positiveButton, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.messageView = messageView;
    }

    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component, so callers that
        // have no component get the same result as the four-argument form given that default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates LayoutIds.buttonPair under the caller's root with the caller's attachToRoot,
        // then casts the result to ButtonPairBinding.
        return (ButtonPairBinding) inflateInternal(inflater, LayoutIds.buttonPair, root, attachToRoot, bindingComponent);
    }
}
