/*
 * Holds references to a card layout's divider, image, label and value views. The two-argument
 * inflate inflates the card layout with no parent and no attachment. The one-argument overload
 * forwards to it with a null component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class CardBinding3 extends ViewDataBinding {
    public final View divider;
    public final TextView label;
    public final ImageView image;
    public final TextView value;

    /**
     * Without a parent the root is detached, and the cast holds only if the card layout id maps to
     * a CardBinding3 subclass.
     */
    public static CardBinding3 inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (CardBinding3) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutCard, null, false, bindingComponent);
    }

    /**
     * Constructor order is divider, image, label, value, which differs from the field declaration
     * order.
     */
    public CardBinding3(Object component, View view, int localFieldCount, View divider,
                        ImageView image, TextView label, TextView value) {
        super(component, view, localFieldCount);
        this.divider = divider;
        this.image = image;
        this.label = label;
        this.value = value;
    }

    public static CardBinding3 inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }
}
