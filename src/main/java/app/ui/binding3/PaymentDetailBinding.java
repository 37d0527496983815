/*
 * Abstract data-binding base for a payment detail layout. It holds the root ConstraintLayout, a
 * divider, two images, a RoundedButton and six TextViews that a subclass constructor supplies. No
 * variables are declared, so a subclass only locates views. inflate passes a null parent and false
 * for attaching, and inflateInternal forwards those with the layout id to ViewDataBinding.
 * ViewDataBinding returns the binding class registered for that layout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.component.RoundedButton;

public abstract class PaymentDetailBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final RoundedButton buttonAction;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final TextView textFifth;
    @NonNull
    public final TextView textSixth;

    public PaymentDetailBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootView, View divider, ImageView imageFirst, ImageView imageSecond, RoundedButton buttonAction, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth, TextView textSixth) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.divider = divider;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.buttonAction = buttonAction;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
    }

    @NonNull
    public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, null);
    }

    @NonNull
    public static PaymentDetailBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Without a parent the inflated root gets no layout params from a container until a caller
        // adds it.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.paymentDetail, null, false, bindingComponent);
    }
}
