/*
 * Binds one payment method row from a Response and a two-argument select callback. setResponse
 * sets bit 0x1 and invalidateAll sets 0x4. executeBindings refreshes the main image, badge,
 * description and title when 0x1 or 0x4 is set, and attaches the row's click listener only on 0x4.
 * setSelectListener sets 0x2, which no mask in executeBindings checks, so the callback is read
 * only when the row is clicked. A click passes the response's id and payment method type to the
 * callback.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;
import callback.ClickHandler;

@SuppressWarnings("unchecked")
public class PaymentMethodItemBinding extends PaymentMethodBaseBinding implements ClickHandler.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.paymentSideImageView, 5);
        sViewsWithIds.put(ResourceIds.paymentNameTextView, 6);
        sViewsWithIds.put(ResourceIds.paymentLabelTextView, 7);
        sViewsWithIds.put(ResourceIds.paymentNoteTextView, 8);
        sViewsWithIds.put(ResourceIds.paymentCheckImageView, 9);
        // Slots 5 to 10 are found by id. Slots 1 to 4 come from binding tags and are cleared after
        // mapping.
        sViewsWithIds.put(ResourceIds.paymentContentLayout, 10);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.view.View.OnClickListener clickListener;

    public PaymentMethodItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public PaymentMethodItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order handed to super must follow the base constructor's parameters. Several
        // slots share a view type, so a mismatch would bind the wrong view without a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.imageView.setTag(null);
        this.badgeView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Only one ClickHandler exists, so onClick never looks at sourceId.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and 0x4 masks, so the first pass binds the texts and
                // images and also attaches the click listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than these two return false, so the caller can tell the variable is not part
        // of this layout.
        if (41 == variableId) {
            setResponse((com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity.Response) variable);
        } else if (57 == variableId) {
            setSelectListener((kotlin.jvm.functions.Function2<java.lang.String,java.lang.String,kotlin.Unit>) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResponse(@Nullable com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity.Response Response) {
        this.response = Response;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setSelectListener(@Nullable kotlin.jvm.functions.Function2<java.lang.String,java.lang.String,kotlin.Unit> SelectListener) {
        this.selectListener = SelectListener;
        synchronized(this) {
            // 0x2 lies outside both masks (0x2 & 0x5 and 0x2 & 0x4 are 0), so the next
            // executeBindings only clears the flag. The new listener takes effect on the next
            // click.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Both fields are read once into locals. If either is still null, the click is dropped
        // without a call.
        com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity.Response Response = response;
        kotlin.jvm.functions.Function2<java.lang.String,java.lang.String,kotlin.Unit> SelectListener = selectListener;

        if (SelectListener != null && Response != null) {
            SelectListener.invoke(Response.getId(), Response.getPaymentMethodType());
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String ResponseImageUrl = null;
        java.lang.String PromotionDescription = null;
        com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity.Response Response = this.response;
        com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity.Response.Promotion Promotion = null;
        java.lang.String PromotionTag = null;
        java.lang.String PromotionTitle = null;

        // With no response, all four values stay null. With a response but no promotion, only the
        // image URL is set, and the badge, description and title get null.
        if ((dirtyFlags & 0x5L) != 0) {


            // read response
            if (Response != null) {
                // read response.imageUrl
                ResponseImageUrl = Response.getImageUrl();
                // read response.promotion
                Promotion = Response.getPromotion();
            }


            // read response.promotion.description
            if (Promotion != null) {
                PromotionDescription = Promotion.getDescription();
            }
            // read response.promotion.title
            if (Promotion != null) {
                PromotionTitle = Promotion.getTitle();
            }
            // read response.promotion.tag
            if (Promotion != null) {
                PromotionTag = Promotion.getTag();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                    app.fragment2.FamilyBindingAdapters.loadImageIfEmpty(this.imageView, ResponseImageUrl);
                    app.fragment2.FamilyBindingAdapters.loadImageIfEmpty(this.badgeView, PromotionTag);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, PromotionDescription);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, PromotionTitle);
        }
        // Example: setResponse alone leaves flags at 0x1. The views above are refreshed, but this
        // block is skipped and the attached click listener stays.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
    }
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): response
        flag 1 (0x2L): selectListener
        flag 2 (0x4L): null
    flag mapping end*/
}
