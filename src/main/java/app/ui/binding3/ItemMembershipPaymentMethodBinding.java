/*
 * Finds the row's six child views once, in the constructor, and installs one click listener on the
 * root. The listener reads two fields that are set later: the callback from setOnItemClickListener
 * and the payment method from bindData. Because both are read at tap time, they can be set in
 * either order and replaced later. A tap before both are set does nothing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;
import com.valdevio.dallalia.shared.model.membership.ListItem;
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Binding of res/layout/item_membership_payment_method.xml (MembershipPaymentMethodAdapter's row): the views that the
 * row looks up, found by id. A tap on the row hands the bound payment method, as the picked item, and the row's
 * position to the click listener.
 */
public final class ItemMembershipPaymentMethodBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout constraintPromotion;
    public final ImageView ivPromotionBenefit;
    public final ImageView ivLatest;
    public final TextView tvPaymentMethodTitle;
    public final TextView tvPaymentMethodSideSubTitle;
    public final TextView tvPaymentMethodUnderSubTitle;

    /**
     * A Kotlin function called with the picked item and an Integer position; its Unit result is
     * ignored.
     */
    private Function2<ListItem, Integer, Unit> onItemClickListener;
    /**
     * The payment method last passed to bindData; it stays null until then.
     */
    private MembershipPaymentMethodEntity.Response data;

    private ItemMembershipPaymentMethodBinding(ConstraintLayout root) {
        this.rootView = root;
        this.constraintPromotion = root.findViewById(R.id.constraintPromotion);
        this.ivPromotionBenefit = root.findViewById(R.id.ivPromotionBenefit);
        this.ivLatest = root.findViewById(R.id.ivLatest);
        this.tvPaymentMethodTitle = root.findViewById(R.id.tvPaymentMethodTitle);
        this.tvPaymentMethodSideSubTitle = root.findViewById(R.id.tvPaymentMethodSideSubTitle);
        this.tvPaymentMethodUnderSubTitle = root.findViewById(R.id.tvPaymentMethodUnderSubTitle);
        // Installed once here, so later calls to the setters change what a tap delivers without
        // registering the listener again.
        root.setOnClickListener(view -> {
            if (onItemClickListener != null && data != null) {
                // Wraps the current data in ListItem.Selected and passes -1, autoboxed to Integer,
                // as the position argument.
                onItemClickListener.invoke(new ListItem.Selected<>(data), -1);
            }
        });
    }

    public static ItemMembershipPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_membership_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires a ConstraintLayout at the top of item_membership_payment_method.
        return new ItemMembershipPaymentMethodBinding((ConstraintLayout) root);
    }

    public void setOnItemClickListener(Function2<ListItem, Integer, Unit> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void bindData(MembershipPaymentMethodEntity.Response data) {
        // Only stores the item; no text or image is set on the views here.
        this.data = data;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
