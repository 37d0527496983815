/*
 * Abstract data-binding base for a phone number item with one variable, phoneNumber, whose setter
 * a subclass implements. Unlike the parentless inflate methods in the other bindings here, this
 * inflate takes a parent and an attach flag. It passes both, with the default
 * DataBindingComponent, through inflateInternal to ViewDataBinding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.shared.model.payment.PhoneNumberEntity;

public abstract class PhoneNumberItemBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass setPhoneNumber stores a value.
     */
    public PhoneNumberEntity phoneNumber;

    public PhoneNumberItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPhoneNumber(@Nullable PhoneNumberEntity phoneNumber);
    @NonNull
    public static PhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // A non-null parent lets the root pick up layout params, and with attachToParent true the
        // root is also added to parent.
        return inflateInternal(inflater, parent, attachToParent, component);
    }

    @NonNull
    public static PhoneNumberItemBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.phoneNumberItem, parent, attachToParent, bindingComponent);
    }
}
