/*
 * Binds one direct-payment row: the payment's title goes into the label, and a click on the root
 * layout passes the current payment to the presenter function. The dirty bits are 0x1 for the
 * payment, 0x2 for the presenter and 0x4 for full invalidation. executeBindings sets the text
 * under mask 0x5 and attaches the click listener only under 0x4.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickHandler;

import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment;

import kotlin.jvm.functions.Function1;

public class DirectPaymentItemBinding extends WrappingPaymentBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by resource id; the two slots hold the root layout at index 0 and
        // the label at index 1.
        sViewsWithIds = null;
    }
    public final ConstraintLayout rootLayout;
    /**
     * A ClickHandler created once in the constructor with this binding and source id 1; onClick
     * ignores the source id it receives.
     */
    public final View.OnClickListener clickListener;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public DirectPaymentItemBinding(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 2, sIncludes, sViewsWithIds));
    }

    public DirectPaymentItemBinding(DataBindingComponent bindingComponent, View root_,
                                    Object[] bindings) {
        super(bindingComponent, root_, 0,
            (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root_);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x4, the only bit that attaches the click listener, so the listener is
                // attached on the first pass and after every full invalidation.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setPayment((WrappingPayment.Direct) variable);
        }
        else if (42 == variableId) {
            setPresenter((Function1) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPayment(@Nullable WrappingPayment.Direct Payment) {
        this.payment = Payment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 0x2 lies in neither mask, so a new presenter changes no view; onClick still uses it
     * because it reads this.presenter at click time.
     */
    @Override
    public void setPresenter(@Nullable Function1 Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String paymentTitle = null;
        WrappingPayment.Direct payment = this.payment;

        if ((dirtyFlags & 0x5L) != 0) {


            // With a null payment the title stays null, and null is what the label receives.
            if (payment != null) {
                // read payment.title
                paymentTitle = payment.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.label, paymentTitle);
        }
    }

    /**
     * Reads both fields at click time. A null presenter makes the click do nothing; otherwise the
     * presenter is invoked with the payment, even a null payment, and its result is discarded.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // payment
        WrappingPayment.Direct payment = this.payment;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter.invoke(payment)
        java.lang.Object presenterInvokePaymentResult = null;
        // presenter
        Function1 presenter = this.presenter;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenterInvokePaymentResult = presenter.invoke(payment);
        }
    }

}
