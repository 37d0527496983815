/*
 * Declares the data-binding holder for a refund row with a checkbox and a status icon. It also
 * declares two bindable variables: the refund response and a click callback, whose setters
 * subclasses implement. The static methods inflate LayoutIds.layoutMembershipRefund through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import com.valdevio.dallalia.shared.model.membership.MembershipRefundEntity;
import databinding.ViewDataBinding;
import kotlin.jvm.functions.Function1;

public abstract class MembershipRefundBinding extends ViewDataBinding {


    /**
     * Written by the subclass setter. MembershipRefundItemBinding reads it both to bind the
     * checkbox text and, at click time, to supply the id.
     */
    public MembershipRefundEntity.Response response;
    /**
     * Raw Function1, so neither the argument type nor the return type is checked at compile time.
     * MembershipRefundItemBinding invokes it with the response id.
     */
    public Function1 onRefundClick;

    public final AppCompatCheckBox checkBox;
    public final ImageView statusIcon;
    public abstract void setResponse(MembershipRefundEntity.Response response);

    public abstract void setOnRefundClick(Function1 function1);


    /**
     * obj, view and i go straight to the base class. The checkbox and the status icon must be
     * passed in that order.
     */
    public MembershipRefundBinding(Object obj, View view, int i, AppCompatCheckBox appCompatCheckBox, ImageView imageView) {
        super(obj, view, i);
        this.checkBox = appCompatCheckBox;
        this.statusIcon = imageView;
    }

    public static MembershipRefundBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Only inflate initializes DataBindingUtil. Callers of inflateInternal must already have done
        // it.
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(layoutInflater, viewGroup, attachToParent, (Object) null);
    }

    /**
     * viewGroup and attachToParent are forwarded unchanged. The ViewBinding classes here instead
     * inflate detached and add the view themselves.
     */
    public static MembershipRefundBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (MembershipRefundBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutMembershipRefund, viewGroup, attachToParent, obj);
    }

}
