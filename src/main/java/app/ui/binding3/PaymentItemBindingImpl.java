/*
 * Binds a payment row. The payment's item supplies the thumbnail URL and the nickname, card-number
 * and pay-method texts, and a click on the root calls the click handler with the current payment.
 * Setters mark bits in mDirtyFlags. k() snapshots and clears them, rereads the item only when the
 * payment bit or the initial bit is set, and attaches the one click listener only on the initial
 * pass. onClick reads both fields at click time, so a handler or payment set later takes effect
 * without rebinding.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fragment2.FamilyBindingAdapters;
import callback.ClickHandler;

import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity;
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment;

public class PaymentItemBindingImpl extends PaymentItemBinding implements
        ClickHandler.Listener {

    public static final w2.n_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds = null;
    // views
    public final ConstraintLayout rootLayout;

    public PaymentItemBindingImpl(w2.e_2 bindingComponent, View root) {
        // Five slots: 0 is the root layout and 1 to 4 are the image and the three texts.
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public PaymentItemBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter names: the nickname comes from slot 4, the card
        // number from slot 3 and the pay method from slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.thumbnailImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.cardNumberText.setTag(null);
        this.payMethodText.setTag(null);

        K(root);

        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // mCallback1 is final and assigned just above, ahead of w(). k() reads it when bit 0x4 is
        // set.
        w();
    }

    @Override
    public void w() {
        synchronized (this) {
                    // 0x4 is the initial-pass bit. The payment sets 0x1 and the click handler sets
                    // 0x2.
                    mDirtyFlags = 0x4L;
        }
        F();
    }

    @Override
    public boolean u() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean M(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 41 selects the payment and 42 the click handler. Other ids return false.
            if (41 == variableId) {
                setPayment((com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment.Payment) variable);
        }
        else if (42 == variableId) {
                setClickHandler((kotlin.jvm.functions.Function1) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayment(WrappingPayment.Payment Payment) {
        this.payment = Payment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        d(41);
        super.F();
    }

    @Override
    public void setClickHandler(kotlin.jvm.functions.Function1 ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // No mask in k() covers 0x2, so a new handler rewrites no views. onClick reads the
            // field directly instead.
            mDirtyFlags |= 0x2L;
        }
        d(42);
        super.F();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change callback ever marks this row dirty.
        return false;
    }

    @Override
    public void k() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock keeps bits that another setter ORs in while this pass
        // runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String paymentGetImageUrl = null;
        java.lang.String paymentNickName = null;
        WrappingPayment.Payment payment = this.payment;
        PaymentEntity.Response paymentItem = null;
        java.lang.String paymentGetCardNum4Print = null;
        java.lang.String paymentGetPayMethodName = null;

        // Mask 0x5 is the payment bit plus the initial bit. A null payment or a null item leaves
        // all four values null, and those nulls are still written below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (payment != null) {
                    // read payment.item
                    paymentItem = payment.getItem();
                }


                if (paymentItem != null) {
                    // read payment.item.imageUrl
                    paymentGetImageUrl = paymentItem.getImageUrl();
                    // read payment.item.cardNum4Print
                    paymentGetCardNum4Print = paymentItem.getCardNum4Print();
                    // read payment.item.nickName
                    paymentNickName = paymentItem.getNickName();
                    // read payment.item.payMethodName
                    paymentGetPayMethodName = paymentItem.getPayMethodName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The image and the three texts are written together, so any payment change resets all
            // four, even fields whose values stayed the same.
            FamilyBindingAdapters.loadImageNoCache(this.thumbnailImage, paymentGetImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, paymentNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardNumberText, paymentGetCardNum4Print);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payMethodText, paymentGetPayMethodName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on the initial pass (0x4), because the listener object never changes.
            this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    /**
     * The source id is ignored. With a null handler the click does nothing. A null payment is
     * passed to the handler as is, and the handler's result is not used afterwards.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // payment
        com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment.Payment payment = this.payment;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        kotlin.jvm.functions.Function1 clickHandler = this.clickHandler;
        // clickHandler.invoke(payment)
        kotlin.Unit clickHandlerInvokePaymentGetViewcallbackArg0;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            clickHandlerInvokePaymentGetViewcallbackArg0 = (kotlin.Unit) clickHandler.invoke(payment);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The single listener set on the root layout. It routes clicks back to onClick.
     */
    public final View.OnClickListener mCallback1;
}
